/* Stand-in for the MVVM base library's view model, with the base fragment's UI events. */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.n73;

public class BaseViewModel<M> extends AndroidViewModel {
    protected M model;
    private final UIChangeLiveData uc = new UIChangeLiveData();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    public void startFragment(String canonicalName) {
        uc.startFragmentEvent.setValue(canonicalName);
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    public static final class UIChangeLiveData {
        private final n73<Void> onBackPressedEvent = new n73<>();
        private final n73<String> startFragmentEvent = new n73<>();

        public n73<Void> getOnBackPressedEvent() {
            return onBackPressedEvent;
        }

        public n73<String> getStartFragmentEvent() {
            return startFragmentEvent;
        }
    }
}
