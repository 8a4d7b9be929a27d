/*
 * Hosts the change-password screen: the layout binds to ChangePwdViewModel, and this fragment only
 * reacts to what the view model publishes through uiEvents. Each visibility flag switches one of
 * the three password inputs between masked and plain text. Each non-empty toast message replaces
 * any open ChangePwdTipView with a new one. onViewCreated styles the status bar, the toolbar and
 * the red-highlighted tip text, and onDestroyView closes any tip still open so it does not outlive
 * the view.
 */
package com.tordaTra.portal.ui.mine;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaTra.portal.R;
import com.tordaTra.portal.view.ChangePwdTipView;

import unnamed.AppUtils;
import unnamed.AppViewModelFactory;
import unnamed.BackPressedHandler;
import unnamed.FragmentChangePwdBinding;
import androidx.lifecycle.ViewModelProvider;
import unnamed.XPopup;
import androidx.core.content.ContextCompat;
import unnamed.BaseFragment;
import androidx.lifecycle.Observer;

public class ChangePwdFragment extends BaseFragment<FragmentChangePwdBinding, ChangePwdViewModel> implements BackPressedHandler {

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }

    /**
     * Holds only the most recently shown tip; the toast observer and onDestroyView both dismiss
     * and null it, so at most one tip is open at a time.
     */
    private ChangePwdTipView popupView;


    @Override
    public void initViewObservable() {
        super.initViewObservable();

        /*显示隐藏密码*/
        viewModel.uiEvents.oldPwdVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean show) {
                // The length is read before the transformation swap so the cursor can be put back
                // at the end afterwards; with an empty field c is 0 and setSelection is skipped.
                int c = binding.oldPwdInput.getText().length();
                if (show){
                    binding.oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    binding.oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (c > 0){
                    binding.oldPwdInput.setSelection(c);
                }
            }
        });

        // Same masking and cursor logic as the old password field, applied to the new password
        // input.
        viewModel.uiEvents.newPwdVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean show) {
                int c = binding.newPwdInput.getText().length();
                if (show){
                    binding.newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    binding.newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (c > 0){
                    binding.newPwdInput.setSelection(c);
                }
            }
        });

        viewModel.uiEvents.confirmPwdVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean show) {
                int c = binding.confirmPwdInput.getText().length();
                if (show){
                    binding.confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    binding.confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (c > 0){
                    binding.confirmPwdInput.setSelection(c);
                }
            }
        });

        /*提示*/
        viewModel.uiEvents.toastMessage.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Null or empty messages are ignored, so an empty event value never opens a blank
                // tip.
                if (!TextUtils.isEmpty(message)){

                    if (popupView != null && popupView.isShow()){
                        popupView.dismiss();
                        popupView = null;
                    }

                    ChangePwdTipView tipView = new ChangePwdTipView(requireActivity());
                    // The shown popup is kept for later dismissal; setTip runs after show on the
                    // same tipView instance that was passed to asCustom.
                    ChangePwdFragment.this.popupView = (ChangePwdTipView) new XPopup.Builder(requireActivity()).asCustom(tipView).show();
                    tipView.setTip(message);
                }
            }
        });

    }

    // Status bar color is set in onViewCreated
    @Override
    public void changeStatusBarColor() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the tip here keeps it from staying on screen after the fragment's view is gone.
        if (popupView != null && popupView.isShow()){
            popupView.dismiss();
            popupView = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置状态栏颜色
        AppUtils.setChangePwdStatusColor(this, binding.toolbarLayout.statusBar);
        //设置toolbar 颜色
        AppUtils.setChangePwdToolbar(this, binding.toolbarLayout.toolbar);

        SpannableString spannableString1 = new SpannableString(getString(R.string.change_pwd_tip1));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.image_color_red));
        // Colors the four characters at indexes 7 to 10 of change_pwd_tip1 red, because the end
        // index 11 is exclusive; the string must have at least 11 characters or setSpan throws
        // IndexOutOfBoundsException.
        spannableString1.setSpan(foregroundColorSpan, 7, 7+4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tipText.setText(spannableString1);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_change_pwd;
    }

    // data binding variable id of the view model
    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public ChangePwdViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // getActivity() is dereferenced here, so the view model can only be created while the
        // fragment is attached.
        return new ViewModelProvider(this, factory).get(ChangePwdViewModel.class);
    }
}
