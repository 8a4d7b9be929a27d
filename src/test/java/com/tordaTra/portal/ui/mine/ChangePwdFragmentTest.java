/* Tests of the change-password screen's jobs. */
package com.tordaTra.portal.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.AppTestBase;
import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.vo.EncryptVo;
import com.tordaTra.portal.view.ChangePwdTipView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppRepository;

public class ChangePwdFragmentTest extends AppTestBase {
    /**
     * Each row holds the input, eye toggle and clear button ids of one field, in the order old,
     * new, confirm.
     */
    private static final int[][] FIELDS = {{R.id.old_pwd_input, R.id.old_pwd_eye, R.id.old_pwd_clear},
            {R.id.new_pwd_input, R.id.new_pwd_eye, R.id.new_pwd_clear},
            {R.id.confirm_pwd_input, R.id.confirm_pwd_eye, R.id.confirm_pwd_clear}};
    private ChangePwdFragment screen;

    @Before
    public void openScreen() throws Exception {
        // Waits until MineViewModel has cached the user in the repository before opening the
        // screen.
        idleUntil(() -> AppRepository.getInstance().getUserInfo() != null);
        view(page, R.id.change_pwd).performClick();
        // BaseFragment.startFragment adds the screen to the same manager, so it is fragment 1.
        idleUntil(() -> pages().size() == 2);
        screen = (ChangePwdFragment) pages().get(1);
    }

    private void submit(String oldPwd, String newPwd, String confirmPwd) {
        // Each setText passes through the binding's TextWatcher into the view model's fields
        // before submit is clicked.
        this.<EditText>view(screen, R.id.old_pwd_input).setText(oldPwd);
        this.<EditText>view(screen, R.id.new_pwd_input).setText(newPwd);
        this.<EditText>view(screen, R.id.confirm_pwd_input).setText(confirmPwd);
        view(screen, R.id.submit).performClick();
    }

    @Test
    public void screenOpensStyledAndBackArrowCloses() throws Exception {
        Spanned tip = (Spanned) this.<TextView>view(screen, R.id.tip_text).getText();
        // Expects the tip's first colour span to be the red one, covering exactly "8-16".
        ForegroundColorSpan red = tip.getSpans(0, tip.length(), ForegroundColorSpan.class)[0];
        assertEquals("8-16", tip.subSequence(tip.getSpanStart(red), tip.getSpanEnd(red)).toString());
        assertEquals(ContextCompat.getColor(screen.requireContext(), R.color.image_color_red), red.getForegroundColor());
        Toolbar toolbar = view(screen, R.id.toolbar);
        // theme_color_1 is expected because local_theme is unset, and AppUtils falls back to theme
        // 1.
        assertEquals(ContextCompat.getColor(screen.requireContext(), R.color.theme_color_1), ((ColorDrawable) toolbar.getBackground()).getColor());
        // Child 0 is taken to be the navigation arrow; clicking it pops the screen and shows the
        // page again.
        toolbar.getChildAt(0).performClick();
        idleUntil(() -> pages().size() == 1 && !page.isHidden());
    }

    @Test
    public void eyeTogglesShowAndMaskTheirField() {
        // For each field, checking the eye shows the text with the cursor kept at the end (3 for
        // "Abc"), and unchecking masks it again.
        for (int[] field : FIELDS) {
            EditText input = view(screen, field[0]);
            input.setText("Abc");
            this.<CompoundButton>view(screen, field[1]).setChecked(true);
            assertTrue(!(input.getTransformationMethod() instanceof PasswordTransformationMethod));
            assertEquals(3, input.getSelectionEnd());
            this.<CompoundButton>view(screen, field[1]).setChecked(false);
            assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    @Test
    public void clearButtonsShowWithTextAndEmptyTheirField() {
        // The clear button shows while the field has text and focus, hides when focus is lost, and
        // clicking it empties the field and hides it.
        for (int[] field : FIELDS) {
            EditText input = view(screen, field[0]);
            View clear = view(screen, field[2]);
            input.setText("Abc");
            assertEquals(View.VISIBLE, clear.getVisibility());
            input.getOnFocusChangeListener().onFocusChange(input, false);
            assertEquals(View.GONE, clear.getVisibility());
            input.getOnFocusChangeListener().onFocusChange(input, true);
            assertEquals(View.VISIBLE, clear.getVisibility());
            clear.performClick();
            assertEquals("", input.getText().toString());
            assertEquals(View.GONE, clear.getVisibility());
        }
    }

    @Test
    public void submitShowsTheFirstFailedRuleInOneTip() {
        // Each case is old, new, confirm, then the expected prefix of the tip, one case per rule
        // in the order they are checked. "Abc@123" has 7 characters, below 8; "Abcdefgh@12345678"
        // has 17, above 16; a CJK character or an ideographic full stop is refused; the
        // confirmation is checked last.
        String[][] cases = {{"", "", "", "请输入原"}, {"o", "", "", "请输入新"}, {"o", "Abc@123", "", "密码长度不足"},
                {"o", "Abcdefgh@12345678", "", "密码长度超过"}, {"o", "abcdefgh1", "", "密码必须"},
                {"o", "Abcdefg1中", "", "密码不能"}, {"o", "Abcdefg1\u3002", "", "密码不能"},
                {"o", "Abcdefg1", "", "请再次"}, {"o", "Abcdefg1", "abcdefg1", "两次"}};
        // The content view holds the page, the screen and, once shown, the tip popup.
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            ChangePwdTipView tip = (ChangePwdTipView) content.getChildAt(content.getChildCount() - 1);
            assertTrue(((TextView) tip.getChildAt(0)).getText().toString().startsWith(c[3]));
            // The count stays 3 after all nine submissions, so one popup is reused instead of a
            // new one being added each time.
            assertEquals(3, content.getChildCount());
        }
    }

    @Test
    public void submitChangesThePasswordOrShowsTheError() throws Exception {
        // Three phases: a wrong old password gives the server's message, a stopped server gives
        // the connection error, and after a restart the correct "Portal@2024" succeeds and returns
        // to the page.
        submit("Wrong@2024", "Abcdefg1", "Abcdefg1");
        idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        stopServer();
        submit("Portal@2024", "Abcdefg1", "Abcdefg1");
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        startServer();
        submit("Portal@2024", "Abcdefg1", "Abcdefg1");
        idleUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()) && !page.isHidden());
    }

    @Test
    public void publicKeyFillsEncryptVoOnlyOnSuccess() throws Exception {
        // The provider is scoped to the screen, so it returns the view model stored for that
        // fragment.
        ChangePwdViewModel viewModel = new ViewModelProvider(screen).get(ChangePwdViewModel.class);
        viewModel.getPublicKey();
        idleUntil(() -> viewModel.encryptVo != null);
        EncryptVo key = viewModel.encryptVo;
        stopServer();
        viewModel.getPublicKey();
        // After the server stops, the failed request is given 500 ms and one looper pass;
        // encryptVo must still be the same object, so a failure never overwrites or clears it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(key, viewModel.encryptVo);
    }
}
