// Stand-in for the mobile ads SDK.
package wrapper;

public class ObjectWrapper<T> {
    public final T value;

    public ObjectWrapper(T value) { this.value = value; }
}
