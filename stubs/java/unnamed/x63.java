/* Stand-in for the MVVM base library's command action: a call without a parameter. */
package unnamed;

public interface x63 {
    void call();
}
