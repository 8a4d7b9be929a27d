/* Base of the tests: a fresh server stand-in in this JVM for each test, and MainActivity over it. */
package com.tordaTra.portal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;
import com.tordaTra.portal.ui.MainActivity;
import com.tordaTra.portal.ui.mine.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static and replaced by each startServer; stopServer stops the most recent one.
     */
    private static HttpServer server;
    protected ActivityController<MainActivity> controller;
    protected MineFragment page;

    @Before
    public void setUp() throws Exception {
        // On the first test, a free port is found by opening and closing a socket on port 0, and
        // the URL is stored. Later tests keep that URL, because ApiConfig reads it only once.
        if (System.getProperty("portal.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("portal.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
        }
        startServer();
        // setup drives create, start and resume; MainActivity adds MineFragment, so fragment 0 is
        // the mine page.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        page = (MineFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        controller.destroy();
        stopServer();
    }

    protected static void startServer() throws Exception {
        int port = URI.create(System.getProperty("portal.server")).getPort();
        // Loads "PortalServer" from the default package by reflection; its static start(int) must
        // return the running HttpServer.
        server = (HttpServer) Class.forName("PortalServer").getMethod("start", int.class).invoke(null, port);
    }

    protected static void stopServer() {
        server.stop(0);
    }

    /**
     * Up to 200 rounds of running the main looper and sleeping 25 ms, about 5 s in all, then
     * asserts. The sleeps give network and card-reader threads time to post back to the main
     * looper.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * All fragments in the activity's manager: 1 for the page alone, 2 once the change-password
     * screen is added.
     */
    protected List<Fragment> pages() {
        return page.getParentFragmentManager().getFragments();
    }

    protected static <T extends View> T view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * The colour of the top-left pixel, or 0 when the drawable is not a BitmapDrawable or there is
     * none.
     */
    protected static int pixel(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    protected String snackbar() {
        // R.id.snackbar_text is the Material snackbar's text view; null means no snackbar is
        // showing.
        TextView text = controller.get().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
