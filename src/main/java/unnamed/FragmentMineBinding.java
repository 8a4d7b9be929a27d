/* Binding of fragment_mine, written by hand in place of the data-binding compiler's: finds the
 * views and wires MineViewModel (variable 2) to them. */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.mine.MineViewModel;

public class FragmentMineBinding extends ViewDataBinding {
    public final View statusBar;
    public final TextView titleText;
    public final ImageView bgImage;
    public final ImageView headImage;
    public final TextView userName;
    public final View readIdCard;
    public final View changePwd;

    public FragmentMineBinding(View root) {
        super(root);
        statusBar = root.findViewById(R.id.status_bar);
        titleText = root.findViewById(R.id.title_text);
        bgImage = root.findViewById(R.id.bg_image);
        headImage = root.findViewById(R.id.head_image);
        userName = root.findViewById(R.id.user_name);
        readIdCard = root.findViewById(R.id.read_id_card);
        changePwd = root.findViewById(R.id.change_pwd);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 2) {
            return false;
        }
        MineViewModel viewModel = (MineViewModel) variable;
        observe(viewModel.userName, userName::setText);
        readIdCard.setOnClickListener(v -> viewModel.readIdCardCommand.execute());
        changePwd.setOnClickListener(v -> viewModel.changePwdCommand.execute());
        return true;
    }
}
