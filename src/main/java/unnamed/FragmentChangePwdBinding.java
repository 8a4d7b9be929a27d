/* Binding of fragment_change_pwd, written by hand in place of the data-binding compiler's: finds the
 * views and wires ChangePwdViewModel (variable 2) to them, each password field with its text (both
 * ways), focus, clear button and eye toggle. */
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
    public final ToolbarLayout toolbarLayout;
    public final TextView tipText;
    public final EditText oldPwdInput;
    public final EditText newPwdInput;
    public final EditText confirmPwdInput;
    public final View oldPwdClear;
    public final View newPwdClear;
    public final View confirmPwdClear;
    public final CompoundButton oldPwdEye;
    public final CompoundButton newPwdEye;
    public final CompoundButton confirmPwdEye;
    public final View submit;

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
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        tipText = root.findViewById(R.id.tip_text);
        oldPwdInput = root.findViewById(R.id.old_pwd_input);
        newPwdInput = root.findViewById(R.id.new_pwd_input);
        confirmPwdInput = root.findViewById(R.id.confirm_pwd_input);
        oldPwdClear = root.findViewById(R.id.old_pwd_clear);
        newPwdClear = root.findViewById(R.id.new_pwd_clear);
        confirmPwdClear = root.findViewById(R.id.confirm_pwd_clear);
        oldPwdEye = root.findViewById(R.id.old_pwd_eye);
        newPwdEye = root.findViewById(R.id.new_pwd_eye);
        confirmPwdEye = root.findViewById(R.id.confirm_pwd_eye);
        submit = root.findViewById(R.id.submit);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 2) {
            return false;
        }
        ChangePwdViewModel viewModel = (ChangePwdViewModel) variable;
        bindPassword(oldPwdInput, viewModel.oldPwd, viewModel.oldPwdTextChange, viewModel.oldPwdFocusChange,
                oldPwdClear, viewModel.oldClearVisibility, viewModel.clearOldPwd, oldPwdEye, viewModel.toggleOldPwdVisible);
        bindPassword(newPwdInput, viewModel.newPwd, viewModel.newPwdTextChange, viewModel.newPwdFocusChange,
                newPwdClear, viewModel.newClearVisibility, viewModel.clearNewPwd, newPwdEye, viewModel.toggleNewPwdVisible);
        bindPassword(confirmPwdInput, viewModel.confirmPwd, viewModel.confirmPwdTextChange, viewModel.confirmPwdFocusChange,
                confirmPwdClear, viewModel.confirmClearVisibility, viewModel.clearConfirmPwd, confirmPwdEye,
                viewModel.toggleConfirmPwdVisible);
        submit.setOnClickListener(v -> viewModel.submitCommand.execute());
        return true;
    }

    private static void bindPassword(EditText input, ObservableField<String> text, y63<String> textChange,
                                     y63<Boolean> focusChange, View clear, ObservableField<Integer> clearVisibility,
                                     y63 clearCommand, CompoundButton eye, y63<Boolean> toggle) {
        observe(text, s -> {
            if (!s.equals(input.getText().toString())) {
                input.setText(s);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text.set(s.toString());
                textChange.execute(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnFocusChangeListener((v, hasFocus) -> focusChange.execute(hasFocus));
        observe(clearVisibility, clear::setVisibility);
        clear.setOnClickListener(v -> clearCommand.execute());
        eye.setOnCheckedChangeListener((button, checked) -> toggle.execute(checked));
    }
}
