/*
 * Holds the state and commands for the change-password screen and checks the new password before
 * sending it to the repository. Text-change and focus commands show a field's clear button only
 * while that field holds text, and the clear commands empty the field. The toggle commands pass
 * the show flag to uiEvents for the fragment to apply. submitCommand checks the fields in a fixed
 * order, stops at the first failure with one message on uiEvents.toastMessage, and only then calls
 * model.changePwd, raising the base class's back-pressed event on success.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.EncryptVo;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.AppRepository;
import unnamed.AppUtils;
import unnamed.RxUtils;
import unnamed.ToastUtils;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.SingleLiveEvent;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;

public class ChangePwdViewModel extends BaseViewModel<AppRepository> {

    /**
     * Filled by getPublicKey from a successful response; it stays null until then and is left
     * unchanged on failure.
     */
    public EncryptVo encryptVo;

    /*密码文本清除按钮*/
    public ObservableField<Integer> oldClearVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> newClearVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> confirmClearVisibility = new ObservableField<>(View.GONE);

    /*密码*/
    public ObservableField<String> oldPwd = new ObservableField<>("");
    public ObservableField<String> newPwd = new ObservableField<>("");
    public ObservableField<String> confirmPwd = new ObservableField<>("");

    public ChangePwdViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    //封装一个界面发生改变的观察者
    public UiEvents uiEvents = new UiEvents();

    /**
     * Holds the fields the fragment observes; the view model only sets their values and never
     * touches views directly.
     */
    public class UiEvents {
        public SingleLiveEvent<Boolean> oldPwdVisible = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> newPwdVisible = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> confirmPwdVisible = new SingleLiveEvent<>();
        public SingleLiveEvent<String> toastMessage = new SingleLiveEvent<>();
    }

    //监听文字改变事件
    public BindingCommand<String> oldPwdTextChange = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Any non-empty text shows the old-password clear button and empty text hides it, e.g.
            // "a" shows it and "" hides it.
            if (s.length() > 0){
                oldClearVisibility.set(View.VISIBLE);
            }else {
                oldClearVisibility.set(View.GONE);
            }
        }
    });
    //监听文字改变事件
    public BindingCommand<String> newPwdTextChange = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (s.length() > 0){
                newClearVisibility.set(View.VISIBLE);
            }else {
                newClearVisibility.set(View.GONE);
            }
        }
    });

    public BindingCommand<Boolean> toggleOldPwdVisible = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean show) {
            uiEvents.oldPwdVisible.setValue(show);
        }
    });

    public BindingCommand<Boolean> toggleNewPwdVisible = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean show) {
            uiEvents.newPwdVisible.setValue(show);
        }
    });

    public BindingCommand<Boolean> toggleConfirmPwdVisible = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean show) {
            uiEvents.confirmPwdVisible.setValue(show);
        }
    });

    //监听文字改变事件
    public BindingCommand<String> confirmPwdTextChange = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (s.length() > 0){
                confirmClearVisibility.set(View.VISIBLE);
            }else {
                confirmClearVisibility.set(View.GONE);
            }
        }
    });

    /*获取密码焦点*/
    public BindingCommand<Boolean> oldPwdFocusChange = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean focus) {
            // Losing focus always hides the button; gaining focus shows it only when the field
            // already holds text, so an empty focused field keeps it hidden.
            if (focus){
                if (!TextUtils.isEmpty(oldPwd.get())){
                    oldClearVisibility.set(View.VISIBLE);
                }else {
                    oldClearVisibility.set(View.GONE);
                }
            }else {
                oldClearVisibility.set(View.GONE);
            }
        }
    });
    public BindingCommand<Boolean> newPwdFocusChange = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean focus) {
            if (focus){
                if (!TextUtils.isEmpty(newPwd.get())){
                    newClearVisibility.set(View.VISIBLE);
                }else {
                    newClearVisibility.set(View.GONE);
                }
            }else {
                newClearVisibility.set(View.GONE);
            }
        }
    });
    public BindingCommand<Boolean> confirmPwdFocusChange = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean focus) {
            if (focus){
                if (!TextUtils.isEmpty(confirmPwd.get())){
                    confirmClearVisibility.set(View.VISIBLE);
                }else {
                    confirmClearVisibility.set(View.GONE);
                }
            }else {
                confirmClearVisibility.set(View.GONE);
            }
        }
    });

    /*清除*/
    public BindingCommand clearOldPwd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only the value is reset here; clear-button visibility is left to the text-change and
            // focus commands.
            oldPwd.set("");
        }
    });

    public BindingCommand clearNewPwd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            newPwd.set("");
        }
    });

    public BindingCommand clearConfirmPwd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmPwd.set("");
        }
    });

    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            // Checks run in this order and the first failure ends the command, so each tap shows
            // only one message; the confirmation field is examined only after the new password has
            // passed every rule.
            if (TextUtils.isEmpty(oldPwd.get())){
                uiEvents.toastMessage.setValue(getApplication().getString(R.string.please_input_old_pwd));
                return;
            }
            String newPsd = newPwd.get();
            if (TextUtils.isEmpty(newPsd)){
                uiEvents.toastMessage.setValue(getApplication().getString(R.string.please_input_new_pwd));
                return;
            }
            // Allowed lengths are 8 to 16 inclusive, counted in UTF-16 chars: 7 is rejected as too
            // short, 8 and 16 pass, and 17 is rejected as too long.
            if (newPsd.length() < 8) {
                uiEvents.toastMessage.setValue("密码长度不足8个字符，请重新输入！");
                return;
            }

            if (newPsd.length() > 16) {
                uiEvents.toastMessage.setValue("密码长度超过16个字符，请重新输入！");
                return;
            }

            // i counts how many of the four character classes appear. "abcDEF12" has upper, lower
            // and digit, so i is 3 and it passes; "abcdefg1" gives i = 2 and is rejected.
            int i = 0;
            if (containsUp(newPsd))
                ++i;
            if (containsSmall(newPsd))
                ++i;
            if (containsNumber(newPsd))
                ++i;
            if (containsSpecialChar(newPsd))
                ++i;
            if (i < 3) {
                uiEvents.toastMessage.setValue("密码必须包含大写字母、小写字母、数字、特殊字符中的3种及以上，请重新输入！");
                return;
            }

            // These checks come after the class count, so a Chinese character that
            // containsSpecialChar already counted as special is still rejected here.
            if (containsChinese(newPsd)) {
                uiEvents.toastMessage.setValue("密码不能包含汉字及全角字符，请重新输入！");
                return;
            }

            if (containsFullWidthChar(newPsd)) {
                uiEvents.toastMessage.setValue("密码不能包含汉字及全角字符，请重新输入！");
                return;
            }

            if (TextUtils.isEmpty(confirmPwd.get())){
                uiEvents.toastMessage.setValue(getApplication().getString(R.string.please_input_new_pwd_again));
                return;
            }

            // The comparison is exact and case-sensitive: "Abcdef12" and "abcdef12" count as
            // different.
            if (!newPwd.get().equals(confirmPwd.get())) {
                uiEvents.toastMessage.setValue("两次输入的密码不一致，请重新输入！");
                return;
            }

            // The user id comes from the repository's stored user info, so getUserInfo() must
            // return a non-null object at this point.
            String userId = model.getUserInfo().getUpcUserId();

            // Arguments are passed as user id, new password, then old password; addSubscribe ties
            // the request to the view model's lifetime.
            addSubscribe(model.changePwd(userId, newPsd, oldPwd.get())
                    .compose(RxUtils.exceptionTransformer())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<EasyInfo.EasyResp<Void>>() {
                        @Override
                        public void accept(EasyInfo.EasyResp<Void> resp) throws Throwable {
                            // Success needs both the success flag and non-null data; then
                            // ToastUtils.showLong gets change_pwd_success and the back-pressed event is
                            // raised. Any other response goes to AppUtils.processErr together with
                            // the repository.
                            if (resp.success() && resp.getData() != null){
                                ToastUtils.showLong(R.string.change_pwd_success);
                                getUC().getOnBackPressedEvent().setValue(null);
                            }else {
                                //统一处理错误返回
                                AppUtils.processErr(resp, model);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            throwable.printStackTrace();
                            // Failures from the stream show the throwable's message through
                            // ToastUtils.showLong instead of uiEvents, so the tip popup is not used for
                            // them.
                            ToastUtils.showLong(throwable.getMessage());
                        }
                    }));

        }
    });

    /**
     * Character.isDigit accepts any Unicode decimal digit, not only '0' to '9'; the method returns
     * false for null or empty input and true at the first digit found.
     */
    private boolean containsNumber(String string) {
        AtomicBoolean found = new AtomicBoolean(false);
        if (TextUtils.isEmpty(string)) {
            return found.get();
        }
        for (int i = 0, len = string.length(); i < len; i++) {
            char c = string.charAt(i);
            if (Character.isDigit(c)) {
                found.set(true);
                break;
            }
        }
        return found.get();
    }



    /**
     * Only ASCII 'a' to 'z' count, so accented lowercase letters do not; the loop stops at the
     * first match.
     */
    private boolean containsSmall(String string) {
        AtomicBoolean found = new AtomicBoolean(false);
        if (TextUtils.isEmpty(string)) {
            return found.get();
        }
        for (int i = 0, len = string.length(); i < len; i++) {
            char c = string.charAt(i);
            if (c >= 'a' && c <= 'z') {
                found.set(true);
                break;
            }
        }
        return found.get();
    }



    /**
     * Only ASCII 'A' to 'Z' count; null or empty input returns false.
     */
    private boolean containsUp(String string) {
        AtomicBoolean found = new AtomicBoolean(false);
        if (TextUtils.isEmpty(string)) {
            return found.get();
        }
        for (int i = 0, len = string.length(); i < len; i++) {
            char c = string.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                found.set(true);
                break;
            }
        }
        return found.get();
    }

    /**
     * The pattern matches one character in U+4E00 to U+9FA5, the common CJK ideographs; the first
     * find returns true, so a single such character is enough.
     */
    public boolean containsChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        while (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * 功能：判断是否包含全角字符
     */
    public boolean containsFullWidthChar(String str) {
        // Scans for chars in U+3000 to U+303F, the CJK symbols and punctuation block that includes
        // the ideographic space, and for the full-width forms U+FF01 to U+FF5E and U+FFE0 to
        // U+FFE6 (letters, digits, signs); null returns false.
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '\u3000' && c <= '\u303F' || c >= '\uFF01' && c <= '\uFF5E'
                    || c >= '\uFFE0' && c <= '\uFFE6') {
                return true;
            }
        }
        return false;
    }


    /**
     * 检查字符串中是否包含特殊字符
     *
     * @param str 待检查的字符串
     * @return 如果包含特殊字符返回true，否则返回false
     */
    public boolean containsSpecialChar(String str) {
        // Any character outside ASCII letters and digits counts, including spaces, underscores and
        // non-Latin letters, e.g. "abc_1" returns true; str must not be null, because matcher
        // would throw.
        String regex = "[^a-zA-Z0-9]"; // 定义正则表达式，匹配除字母和数字以外的所有字符
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find(); // 使用find()方法查找是否存在与正则表达式匹配的子串
    }



    public void getPublicKey() {


        addSubscribe(model.getPublicKey()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<EasyInfo.EasyResp<EncryptVo>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<EncryptVo> resp) throws Throwable {
                        if (resp.success()){
                            // Only a success response replaces encryptVo, using getData() of its
                            // data.
                            encryptVo = resp.getData().getData();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // errors are ignored
                    }
                }));
    }
}
