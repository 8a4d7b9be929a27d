/* Stand-in for the popup library's entry point. */
package unnamed;

import android.content.Context;

public class ez1 {
    public static class b {
        public b(Context context) {
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
