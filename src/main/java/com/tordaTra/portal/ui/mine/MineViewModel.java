/* State and commands of the mine page. */
package com.tordaTra.portal.ui.mine;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.AppRepository;
import unnamed.IdCardReader;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.BindingCommand;

/**
 * Fetches the user and the head photo through AppRepository and publishes the results in fields
 * that FragmentMineBinding and the page observe; it also starts ID card reads and opens the
 * change-password screen.
 */
public class MineViewModel extends BaseViewModel<AppRepository> {
    public MutableLiveData<String> headImagePath = new MutableLiveData<>();
    /**
     * Receives the server's message when a response is not successful, or the exception message
     * when a request fails, for example "Failed to connect…" when the server is down.
     */
    public SingleLiveEvent<String> infoMessage = new SingleLiveEvent<>();
    public SingleLiveEvent<String> statusMessage = new SingleLiveEvent<>();
    public SingleLiveEvent<String> idCardMessage = new SingleLiveEvent<>();
    public ObservableField<String> userName = new ObservableField<>("");

    /**
     * The status is set directly because the command runs on the main thread; the reader's
     * callbacks use postValue because IdCardReader calls them from its own background thread.
     */
    public BindingCommand readIdCardCommand = new BindingCommand(() -> {
        statusMessage.setValue(getApplication().getString(R.string.id_card_reading));
        IdCardReader.startSerialIdCardRead(idCardMessage::postValue, statusMessage::postValue);
    });

    /**
     * startFragment passes the canonical class name through the UC start-fragment event, and
     * BaseFragment.startFragment instantiates the screen from that name.
     */
    public BindingCommand changePwdCommand = new BindingCommand(() -> startFragment(ChangePwdFragment.class.getCanonicalName()));

    public MineViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    public void initData() {
        // Both requests start at once and finish independently, so neither result waits for the
        // other.
        getUserInfo();
        getPhoto();
    }

    public void getUserInfo() {
        load(model.loadUserInfo(), user -> {
            // The user is cached in the shared repository before the name is shown, so other view
            // models can read it through getUserInfo.
            model.saveUserInfo(user);
            userName.set(user.getUserName());
        });
    }

    public void getPhoto() {
        load(model.getPhoto(), headImagePath::setValue);
    }

    /**
     * Every request goes through this: the RxUtils transformers are applied, the subscription is
     * registered with addSubscribe, and on success only the data reaches onData; on any failure
     * onData is not called.
     */
    private <T> void load(Observable<EasyInfo.EasyResp<T>> request, Consumer<T> onData) {
        addSubscribe(request.compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(resp -> {
                    if (resp.success()) {
                        onData.accept(resp.getData());
                    } else {
                        infoMessage.setValue(resp.getMsg());
                    }
                }, e -> infoMessage.setValue(e.getMessage())));
    }
}
