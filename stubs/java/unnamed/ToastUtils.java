/* Stand-in for the MVVM base library's toast helper. */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    public static void showLong(String message) {
        // Runs on the calling thread; the library posts the toast to the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        showLong(context.getString(resId));
    }
}
