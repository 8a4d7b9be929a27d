/* Stand-in for the MVVM base library's command consumer. */
package unnamed;

public interface z63<T> {
    void call(T t);
}
