/* Binding of fragment_mine to MineViewModel, hand-written for the data-binding compiler. */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.mine.MineViewModel;

public class FragmentMineBinding extends ViewDataBinding {
    /**
     * The views are found by id in the constructor and kept for the page's own use.
     */
    public final View statusBar;
    public final TextView titleText;
    public final ImageView bgImage;
    public final ImageView headImage;

    public FragmentMineBinding(View root) {
        super(root);
        statusBar = root.findViewById(R.id.status_bar);
        titleText = root.findViewById(R.id.title_text);
        bgImage = root.findViewById(R.id.bg_image);
        headImage = root.findViewById(R.id.head_image);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted; any other id returns false without wiring.
        if (variableId != 2) {
            return false;
        }
        MineViewModel vm = (MineViewModel) variable;
        // The user-name view follows vm.userName, so it is filled once getUserInfo succeeds.
        observe(vm.userName, ((TextView) getRoot().findViewById(R.id.user_name))::setText);
        // The clicks only run the view model's commands: reading the ID card, and opening the
        // change-password screen through the start-fragment event.
        getRoot().findViewById(R.id.read_id_card).setOnClickListener(v -> vm.readIdCardCommand.execute());
        getRoot().findViewById(R.id.change_pwd).setOnClickListener(v -> vm.changePwdCommand.execute());
        return true;
    }
}
