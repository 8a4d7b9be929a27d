/* Binding of fragment_change_pwd to ChangePwdViewModel, hand-written for the data-binding compiler. */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.mine.ChangePwdViewModel;

public class FragmentChangePwdBinding extends ViewDataBinding {
    /**
     * All views are looked up by id once, in the constructor; a view missing from the layout
     * leaves its field null.
     */
    public final ToolbarLayout toolbarLayout;
    public final TextView tipText;
    public final EditText oldPwdInput;
    public final EditText newPwdInput;
    public final EditText confirmPwdInput;

    /**
     * The status bar and toolbar of the included toolbar layout, which
     * AppUtils.setChangePwdStatusColor and setChangePwdToolbar colour.
     */
    public static class ToolbarLayout {
        public final View statusBar;
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            statusBar = root.findViewById(R.id.status_bar);
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public FragmentChangePwdBinding(View root) {
        super(root);
        toolbarLayout = new ToolbarLayout(root);
        tipText = root.findViewById(R.id.tip_text);
        oldPwdInput = root.findViewById(R.id.old_pwd_input);
        newPwdInput = root.findViewById(R.id.new_pwd_input);
        confirmPwdInput = root.findViewById(R.id.confirm_pwd_input);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false and nothing is wired.
        if (variableId != 2) {
            return false;
        }
        ChangePwdViewModel vm = (ChangePwdViewModel) variable;
        // The three fields are wired in the same way, each with its own text field, text and focus
        // commands, clear button and eye toggle.
        bind(oldPwdInput, vm.oldPwd, vm.oldPwdTextChange, vm.oldPwdFocusChange, R.id.old_pwd_clear,
                vm.oldClearVisibility, vm.clearOldPwd, R.id.old_pwd_eye, vm.toggleOldPwdVisible);
        bind(newPwdInput, vm.newPwd, vm.newPwdTextChange, vm.newPwdFocusChange, R.id.new_pwd_clear,
                vm.newClearVisibility, vm.clearNewPwd, R.id.new_pwd_eye, vm.toggleNewPwdVisible);
        bind(confirmPwdInput, vm.confirmPwd, vm.confirmPwdTextChange, vm.confirmPwdFocusChange, R.id.confirm_pwd_clear,
                vm.confirmClearVisibility, vm.clearConfirmPwd, R.id.confirm_pwd_eye, vm.toggleConfirmPwdVisible);
        // A submit click only runs submitCommand; the rule checks and the request live in
        // ChangePwdViewModel.
        getRoot().findViewById(R.id.submit).setOnClickListener(v -> vm.submitCommand.execute());
        return true;
    }

    /**
     * Two-way wiring: the model reaches the view through observe, and the view reaches the model
     * through a TextWatcher.
     */
    private void bind(EditText input, ObservableField<String> text, BindingCommand<String> textChange, BindingCommand<Boolean> focusChange,
                      int clearId, ObservableField<Integer> clearVisibility, BindingCommand clear, int eyeId, BindingCommand<Boolean> toggle) {
        observe(text, s -> {
            // Without this check, setText would fire onTextChanged, which sets the field again.
            // For example, after typing "A" the field holds "A", the observer finds equal content
            // and leaves the text and cursor alone.
            if (!s.contentEquals(input.getText())) {
                input.setText(s);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is updated before the command runs, so textChange sees the new value.
                text.set(s.toString());
                textChange.execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The focus flag goes to the view model; per ChangePwdFragmentTest, losing focus hides the
        // clear button and regaining focus shows it.
        input.setOnFocusChangeListener((v, hasFocus) -> focusChange.execute(hasFocus));
        View clearButton = getRoot().findViewById(clearId);
        // The button follows clearVisibility, which holds View visibility ints such as VISIBLE and
        // GONE.
        observe(clearVisibility, clearButton::setVisibility);
        // The checked state goes to the toggle command; checked shows the plain text, unchecked
        // masks it again.
        clearButton.setOnClickListener(v -> clear.execute());
        ((CompoundButton) getRoot().findViewById(eyeId)).setOnCheckedChangeListener((b, checked) -> toggle.execute(checked));
    }
}
