/*
 * Stand-in for the portal's backend server, which can't be had here: keeps one signed-in user in
 * memory (its info, photo path and photo file, and its password, which a change must name right)
 * and an RSA public key made at start. Run: java stubs/server/PortalServer.java [port]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class PortalServer {
    private static final String USER_ID = "10001";
    private static final String PHOTO_PATH = "head/" + USER_ID + ".png";
    private String password = "Portal@2024";

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Portal server stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port) throws Exception {
        PortalServer state = new PortalServer();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x3366CC));
        graphics.fillRect(0, 0, 48, 48);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(image, "png", photo);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/info", ex -> ok(ex, "{\"upcUserId\":\"" + USER_ID + "\",\"userName\":\"张三\"}"));
        server.createContext("/user/photo", ex -> ok(ex, "\"" + PHOTO_PATH + "\""));
        server.createContext("/security/publicKey", ex -> ok(ex, "{\"data\":{\"publicKey\":\"" + publicKey + "\"}}"));
        server.createContext("/files/" + PHOTO_PATH, ex -> send(ex, "image/png", photo.toByteArray()));
        server.createContext("/user/changePwd", ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            synchronized (state) {
                if (!USER_ID.equals(form.get("userId")) || !state.password.equals(form.get("oldPwd"))) {
                    send(ex, "application/json", "{\"success\":false,\"msg\":\"原密码错误\"}");
                    return;
                }
                state.password = form.get("newPwd");
            }
            ok(ex, "{}");
        });
        server.start();
        return server;
    }

    private static void ok(HttpExchange ex, String data) throws IOException {
        send(ex, "application/json", "{\"success\":true,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
