/* Starts MainActivity against the server stand-in and prints the mine page (see README). */
package com.tordaTra.portal;

import android.widget.TextView;

import com.tordaTra.portal.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Prints the page's texts rather than checking them. No server is started here, so the caller
     * must set "portal.server" or serve on ApiConfig's default.
     */
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView name = activity.findViewById(R.id.user_name);
        // Waits until user/info has filled the name; after about 5 s without it, idleUntil's
        // assertion fails.
        AppTestBase.idleUntil(() -> name.length() > 0);
        // Prints the title, user name and the two row labels, in that order.
        for (int id : new int[]{R.id.title_text, R.id.user_name, R.id.read_id_card, R.id.change_pwd}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
    }
}
