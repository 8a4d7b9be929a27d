/* Stand-in for the data-binding runtime's base binding. */
package androidx.databinding;

import android.view.View;

import java.util.function.Consumer;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object variable);

    /**
     * Not in the library: this pushes each change at once, where real bindings rebind on a later
     * frame.
     */
    protected static <T> void observe(ObservableField<T> field, Consumer<T> target) {
        target.accept(field.get());
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                target.accept(field.get());
            }
        });
    }
}
