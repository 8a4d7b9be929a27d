/* State and commands of the mine page: loads the user's info and photo path from the server, reads
 * the ID card, and opens the change-password screen. */
package com.tordaTra.portal.ui.mine;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.tordaTra.portal.R;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.AppRepository;
import unnamed.IdCardReader;
import unnamed.a83;
import unnamed.n73;
import unnamed.y63;

public class MineViewModel extends BaseViewModel<AppRepository> {
    public MutableLiveData<String> headImagePath = new MutableLiveData<>();
    public n73<String> infoMessage = new n73<>();
    public n73<String> statusMessage = new n73<>();
    public n73<String> idCardMessage = new n73<>();
    public ObservableField<String> userName = new ObservableField<>("");

    public y63 readIdCardCommand = new y63(() -> {
        statusMessage.setValue(getApplication().getString(R.string.id_card_reading));
        IdCardReader.startSerialIdCardRead(idCardMessage::postValue, statusMessage::postValue);
    });

    public y63 changePwdCommand = new y63(() -> startFragment(ChangePwdFragment.class.getCanonicalName()));

    public MineViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    public void initData() {
        getUserInfo();
        getPhoto();
    }

    public void getUserInfo() {
        addSubscribe(model.loadUserInfo()
                .compose(a83.schedulersTransformer())
                .compose(a83.exceptionTransformer())
                .subscribe(resp -> {
                    if (resp.success()) {
                        model.saveUserInfo(resp.getData());
                        userName.set(resp.getData().getUserName());
                    } else {
                        infoMessage.setValue(resp.getMsg());
                    }
                }, e -> infoMessage.setValue(e.getMessage())));
    }

    public void getPhoto() {
        addSubscribe(model.getPhoto()
                .compose(a83.schedulersTransformer())
                .compose(a83.exceptionTransformer())
                .subscribe(resp -> {
                    if (resp.success()) {
                        headImagePath.setValue(resp.getData());
                    } else {
                        infoMessage.setValue(resp.getMsg());
                    }
                }, e -> infoMessage.setValue(e.getMessage())));
    }
}
