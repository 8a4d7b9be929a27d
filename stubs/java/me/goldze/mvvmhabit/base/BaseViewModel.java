/* Stand-in for the MVVM base library's view model, with the base fragment's UI events. */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.SingleLiveEvent;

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
        // Only clears subscriptions; the library's version also calls the model's onCleared, which
        // an unbounded M cannot offer here.
        disposables.clear();
    }

    public static final class UIChangeLiveData {
        private final SingleLiveEvent<Void> onBackPressedEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<String> startFragmentEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Void> getOnBackPressedEvent() {
            return onBackPressedEvent;
        }

        public SingleLiveEvent<String> getStartFragmentEvent() {
            return startFragmentEvent;
        }
    }
}
