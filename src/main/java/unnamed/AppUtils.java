/* Styles pages for the local theme and shows the server's error answers. */
package unnamed;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.ui.ViVhBaseFragment;

public class AppUtils {
    /**
     * Maps theme 2 to theme_color_2, 3 to theme_color_3 and anything else (1, the unset default,
     * 4, …) to theme_color_1. requireContext throws if the fragment is not attached.
     */
    public static int themeColor(Fragment fragment) {
        int localTheme = ViVhApplication.getApp().getLocalTheme();
        return ContextCompat.getColor(fragment.requireContext(),
                localTheme == 2 ? R.color.theme_color_2 : localTheme == 3 ? R.color.theme_color_3 : R.color.theme_color_1);
    }

    public static void setTransparentStatusbar(ViVhBaseFragment<?, ?> fragment) {
        // The window's bar is made transparent so that the page's own status-bar view, painted in
        // the theme colour, shows through.
        fragment.requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        fragment.getStatusbarView().setBackgroundColor(themeColor(fragment));
    }

    public static void changeTitleColor(ViVhBaseFragment<?, ?> fragment) {
        fragment.getTitleView().setTextColor(themeColor(fragment));
    }

    /**
     * Used on the change-password screen, which paints the window's bar and its own bar view the
     * same colour instead of using transparency.
     */
    public static void setChangePwdStatusColor(Fragment fragment, View statusBar) {
        int color = themeColor(fragment);
        fragment.requireActivity().getWindow().setStatusBarColor(color);
        statusBar.setBackgroundColor(color);
    }

    public static void setChangePwdToolbar(Fragment fragment, Toolbar toolbar) {
        toolbar.setBackgroundColor(themeColor(fragment));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The arrow goes through the activity's back dispatcher, the same path as the back key, so
        // it pops the back-stack entry that BaseFragment.startFragment added.
        toolbar.setNavigationOnClickListener(v -> fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    public static void processErr(EasyInfo.EasyResp<?> resp, AppRepository model) {
        // Shows only the response's message, as a long toast.
        ToastUtils.showLong(resp.getMsg());
    }
}
