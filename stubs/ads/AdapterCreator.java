// Stand-in for the mobile ads SDK: creates mediation adapters (there are none).
package ads;

public class AdapterCreator {
}
