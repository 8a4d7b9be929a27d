/* Stand-in for the MVVM base library's command consumer: a call with one parameter. */
package unnamed;

public interface z63<T> {
    void call(T t);
}
