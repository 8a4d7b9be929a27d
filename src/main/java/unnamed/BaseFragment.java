/* Base fragment: binds the layout to the view model and handles its back and open-fragment events. */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.ParameterizedType;

import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies the layout params.
        View root = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
        // Takes the binding class from the first type argument of the direct superclass. The
        // fragment's class must therefore extend a parameterized BaseFragment or ViVhBaseFragment
        // directly, and the binding must have a public (View) constructor, as FragmentMineBinding
        // does.
        Class<V> type = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = type.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the view model must exist before setVariable wires it to the views,
        // and the events and subclass hooks come after that.
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        // Observers are tied to the view's lifecycle, so they stop once the view is destroyed.
        viewModel.getUC().getOnBackPressedEvent().observe(getViewLifecycleOwner(),
                v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        viewModel.getUC().getStartFragmentEvent().observe(getViewLifecycleOwner(), this::startFragment);
        initViewObservable();
        changeStatusBarColor();
    }

    private void startFragment(String canonicalName) {
        FragmentManager manager = getParentFragmentManager();
        Fragment fragment = manager.getFragmentFactory().instantiate(requireContext().getClassLoader(), canonicalName);
        // Hides this page and adds the new one to the same container with a back-stack entry;
        // pressing back pops it and shows this page again, which the tests check as pages().size()
        // == 1 and not hidden.
        manager.beginTransaction().hide(this).add(getId(), fragment).addToBackStack(null).commit();
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The variable id passed to binding.setVariable; both bindings here accept only 2.
     */
    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initViewObservable() {
    }

    public void changeStatusBarColor() {
    }
}
