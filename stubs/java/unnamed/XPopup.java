/* Stand-in for the popup library's entry point. */
package unnamed;

import android.content.Context;

public class XPopup {
    public static class Builder {
        public Builder(Context context) {
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
