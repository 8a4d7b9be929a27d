/* Stand-in for the MVVM base library's Rx transformers. */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtils {
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        // Wraps in a plain Exception; the library maps errors to its ResponseThrowable with a
        // code.
        return upstream -> upstream.onErrorResumeNext(e -> Observable.error(
                new Exception(e.getMessage() != null ? e.getMessage() : e.toString(), e)));
    }
}
