// Stand-in for the mobile ads SDK.
package ads;

public class Flag {
    public final Boolean value;

    public Flag(Boolean value) { this.value = value; }
}
