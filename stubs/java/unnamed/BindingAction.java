/* Stand-in for the MVVM base library's command action. */
package unnamed;

public interface BindingAction {
    void call();
}
