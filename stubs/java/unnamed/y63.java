/* Stand-in for the MVVM base library's binding command. */
package unnamed;

public class y63<T> {
    private x63 action;
    private z63<T> consumer;

    public y63(x63 action) {
        this.action = action;
    }

    public y63(z63<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (action != null) {
            action.call();
        }
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
