/* Tests of the mine page's jobs. */
package com.tordaTra.portal.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.AppTestBase;
import com.tordaTra.portal.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import unnamed.ApiConfig;
import unnamed.AppRepository;
import unnamed.HeadImageEvent;
import unnamed.ThemeChangeEvent;

public class MineFragmentTest extends AppTestBase {
    private int color(int id) {
        return ContextCompat.getColor(page.requireContext(), id);
    }

    @Test
    public void startShowsTheSignedInUser() throws Exception {
        // "张三" is the name the test server returns for user/info.
        idleUntil(() -> "张三".contentEquals(this.<TextView>view(page, R.id.user_name).getText()));
    }

    @Test
    public void openingStylesThePageAndLoadsUserAndAvatar() throws Exception {
        // The background's top-left pixel and the title colour are checked for theme 1, the
        // default.
        assertEquals(0xFFBBDEFB, pixel(view(page, R.id.bg_image)));
        assertEquals(color(R.color.theme_color_1), this.<TextView>view(page, R.id.title_text).getCurrentTextColor());
        // The head photo from user/photo has the top-left pixel 0xFF3366CC. The repository then
        // caches the user id "10001".
        idleUntil(() -> pixel(view(page, R.id.head_image)) == 0xFF3366CC);
        assertEquals("10001", AppRepository.getInstance().getUserInfo().getUpcUserId());

        // With the server stopped, a fresh user request ends as a snackbar with the connection
        // error. The server is restarted so that tearDown has one to stop.
        stopServer();
        new ViewModelProvider(page).get(MineViewModel.class).getUserInfo();
        idleUntil(() -> snackbar() != null && snackbar().startsWith("Failed to connect"));
        startServer();
    }

    @Test
    public void themeChangeSwapsBackgroundAndTitleColour() throws Exception {
        // commit writes synchronously, and the restyle is asserted right after post without
        // idling, so the page handles the event on the posting thread.
        page.requireContext().getSharedPreferences("portal", 0).edit().putInt("local_theme", 3).commit();
        EventBus.getDefault().post(new ThemeChangeEvent());
        assertEquals(0xFFFFE0B2, pixel(view(page, R.id.bg_image)));
        assertEquals(color(R.color.theme_color_3), this.<TextView>view(page, R.id.title_text).getCurrentTextColor());

        // Theme 4 has no colour of its own; only the background is asserted, and it stays the
        // theme-3 image.
        page.requireContext().getSharedPreferences("portal", 0).edit().putInt("local_theme", 4).commit();
        EventBus.getDefault().post(new ThemeChangeEvent());
        assertEquals(0xFFFFE0B2, pixel(view(page, R.id.bg_image)));
    }

    @Test
    public void headImageEventLoadsItsPath() throws Exception {
        ImageView head = view(page, R.id.head_image);
        idleUntil(() -> pixel(head) == 0xFF3366CC);
        // A path the server does not have ends as the grey fallback, 0xFF9E9E9E.
        EventBus.getDefault().post(new HeadImageEvent(ApiConfig.IMAGE_BASE_URL + "missing.png"));
        idleUntil(() -> pixel(head) == 0xFF9E9E9E);
    }

    @Test
    public void shownAgainReloadsUserInfo() throws Exception {
        TextView name = view(page, R.id.user_name);
        idleUntil(() -> "张三".contentEquals(name.getText()));
        // The name is cleared by hand, so it can only come back if showing the page again requests
        // user/info once more.
        name.setText("");
        page.getParentFragmentManager().beginTransaction().hide(page).commitNow();
        page.getParentFragmentManager().beginTransaction().show(page).commitNow();
        idleUntil(() -> "张三".contentEquals(name.getText()));
    }

    @Test
    public void readIdCardShowsTheCardOrTheFailure() throws Exception {
        // "portal.idcard.port" points IdCardReader at a temp file holding one line: six fields
        // give a dialog with the card, two fields give the default failure, and a path that does
        // not exist gives the "读卡失败" prefix.
        File port = File.createTempFile("ttyS", null);
        Files.writeString(port.toPath(), "李四|男|汉|1990-01-01|北京市东城区|110101199001011234\n");
        System.setProperty("portal.idcard.port", port.getPath());
        view(page, R.id.read_id_card).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("姓名：李四\n性别：男"));

        Files.writeString(port.toPath(), "李四|男\n");
        view(page, R.id.read_id_card).performClick();
        idleUntil(() -> "无法识别身份证数据".equals(snackbar()));
        System.setProperty("portal.idcard.port", port.getPath() + ".none");
        view(page, R.id.read_id_card).performClick();
        idleUntil(() -> snackbar().startsWith("读卡失败"));
    }

    @Test
    public void changePasswordRowOpensTheScreenAndBackReturns() throws Exception {
        view(page, R.id.change_pwd).performClick();
        // The page stays in the manager but hidden, and the screen is fragment 1; back pops it and
        // shows the page again.
        idleUntil(() -> page.isHidden() && pages().get(1) instanceof ChangePwdFragment);
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        idleUntil(() -> pages().size() == 1 && !page.isHidden());
    }
}
