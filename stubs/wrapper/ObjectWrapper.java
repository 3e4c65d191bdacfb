// Stand-in for the mobile ads SDK: wraps an object passed to the client.
package wrapper;

public class ObjectWrapper<T> {
    public final T value;

    public ObjectWrapper(T value) { this.value = value; }
}
