/* Test helper: runs the server stand-in in this JVM, fresh for each test, on a free port that the
 * portal.server setting points at, and idles the main looper until a condition holds. */
package com.tordaTra.portal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.net.URI;
import java.util.function.BooleanSupplier;

public class TestServer {
    private static HttpServer server;

    public static void start() throws Exception {
        stop();
        if (System.getProperty("portal.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("portal.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
        }
        int port = URI.create(System.getProperty("portal.server")).getPort();
        server = (HttpServer) Class.forName("PortalServer").getMethod("start", int.class).invoke(null, port);
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
