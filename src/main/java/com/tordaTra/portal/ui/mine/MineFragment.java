/*
 * Shows the user's own page. The view model loads user info and the photo, and this fragment
 * renders the avatar, sets a background for each theme, and shows view model messages as snackbars
 * or an ID card dialog. The fragment registers with EventBus.getDefault() when its view is created and
 * unregisters when the view is destroyed, so the @Subscribe onEvent handlers for theme and head image
 * changes run only while the view exists. Data is loaded again whenever the fragment becomes
 * visible through a show transaction.
 */
package com.tordaTra.portal.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.AppViewModelFactory;
import unnamed.FragmentMineBinding;
import unnamed.HeadImageEvent;
import unnamed.IdCardReader;
import unnamed.ThemeChangeEvent;
import androidx.lifecycle.ViewModelProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.lifecycle.Observer;

public class MineFragment extends ViVhBaseFragment<FragmentMineBinding, MineViewModel> {

    public int iconSize;

    /**
     * Reset to false each time the view is created.
     */
    public boolean flag = false;

    @Override
    public View getStatusbarView() {
        return binding.statusBar;
    }

    @Override
    public TextView getTitleView() {
        return binding.titleText;
    }


    @Override
    public void onDestroyView() {
        // The serial ID card read is stopped before super.onDestroyView and before binding is
        // cleared; the snackbar helpers check binding for null because it is cleared here.
        IdCardReader.stopSerialIdCardRead();
        super.onDestroyView();
        binding = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ThemeChangeEvent event) {
        int localTheme = ViVhApplication.getApp().getLocalTheme();
        AppUtils.setTransparentStatusbar(this);
        AppUtils.changeTitleColor(this);

        // Themes 1, 2 and 3 each pick their own background; any other value keeps the current
        // image.
        if (localTheme == 1){
            binding.bgImage.setImageResource(R.mipmap.mine_bg_1);
        }else if (localTheme == 2){
            binding.bgImage.setImageResource(R.mipmap.mine_bg_2);
        }else if (localTheme == 3){
            binding.bgImage.setImageResource(R.mipmap.mine_bg_3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions call onHiddenChanged rather than onResume, so this is where
        // data is refreshed when the page is shown again.
        if (!hidden){
            viewModel.initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        flag = false;
        iconSize = getResources().getDimensionPixelSize(R.dimen.dp_60);
        // Registered here and unregistered in onDestroyView, so each view creation registers
        // exactly once.
        EventBus.getDefault().register(this);
        AppUtils.setTransparentStatusbar(this);

        viewModel.getUserInfo();
        viewModel.getPhoto();

        /*头像*/
        viewModel.headImagePath.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-empty value is a path appended to ApiConfig.IMAGE_BASE_URL, e.g. "u/1.png"
                // becomes the base URL followed by "u/1.png"; head_icon shows while loading and on
                // error, and an empty value loads head_icon directly.
                if (!TextUtils.isEmpty(s)){
                    Glide.with(MineFragment.this)
                            .load(ApiConfig.IMAGE_BASE_URL+ s)
                            .error(R.mipmap.head_icon)
                            .placeholder(R.mipmap.head_icon)
                            .into(binding.headImage);
                }else {
                    Glide.with(MineFragment.this)
                            .load(R.mipmap.head_icon)
                            .into(binding.headImage);
                }
            }
        });

        viewModel.infoMessage.observe(getViewLifecycleOwner(), this::showSnackbar);

        viewModel.statusMessage.observe(getViewLifecycleOwner(), this::showSnackbarMessage);
        viewModel.idCardMessage.observe(getViewLifecycleOwner(), this::showIdCardDialog);

        // Applies the current theme once at startup with a fresh event, using the same handler
        // that serves later theme changes.
        onEvent(new ThemeChangeEvent());
    }

    private void showSnackbar(String message){
        if (!TextUtils.isEmpty(message) && binding != null){
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
        }
    }

    private void showSnackbarMessage(String message){
        if (!TextUtils.isEmpty(message) && binding != null){
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
        }
    }

    private void showIdCardDialog(String message) {
        // isAdded is checked first because requireContext throws IllegalStateException when the
        // fragment is not attached.
        if (!TextUtils.isEmpty(message) && isAdded()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireContext());
            builder.setTitle(R.string.id_card_dialog_title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    // data binding variable id of the view model
    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MineViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(MineViewModel.class);
    }



    @Subscribe
    public void onEvent(HeadImageEvent event) {
        if (binding.headImage != null) {
            // Unlike the headImagePath observer, this loads the event's path as given, without the
            // image base URL and without a placeholder.
            Glide.with(requireActivity())
                    .load(event.getPath())
                    .error(R.mipmap.head_icon)
                    .into(binding.headImage);
        }
    }
}
