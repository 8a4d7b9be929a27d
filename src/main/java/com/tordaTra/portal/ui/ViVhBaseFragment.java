/* Base of the app's themed pages: names the status bar and title views that AppUtils styles. */
package com.tordaTra.portal.ui;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.BaseFragment;

public abstract class ViVhBaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
    public abstract View getStatusbarView();

    public abstract TextView getTitleView();
}
