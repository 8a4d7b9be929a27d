/* Makes the app's view models, each with the application and the repository. */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * getInstance creates a new factory on each call. Each view model it makes gets the application it
 * holds and the shared AppRepository.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;

    private AppViewModelFactory(Application application) {
        this.application = application;
    }

    public static AppViewModelFactory getInstance(Application application) {
        return new AppViewModelFactory(application);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // getConstructor finds only public constructors, so a view model needs a public
            // (Application, AppRepository) constructor.
            return modelClass.getConstructor(Application.class, AppRepository.class)
                    .newInstance(application, AppRepository.getInstance());
        } catch (ReflectiveOperationException e) {
            // A missing constructor or a constructor that throws is rethrown as
            // IllegalArgumentException, with the reflective cause kept.
            throw new IllegalArgumentException(e);
        }
    }
}
