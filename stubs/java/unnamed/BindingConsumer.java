/* Stand-in for the MVVM base library's command consumer. */
package unnamed;

public interface BindingConsumer<T> {
    void call(T t);
}
