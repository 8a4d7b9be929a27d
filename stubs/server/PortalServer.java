/* Stand-in for the backend server: one signed-in user in memory and an RSA public key.
 * Run from the project: java stubs/server/PortalServer.java [port] */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class PortalServer {
    private static final String USER_ID = "10001";
    private static final String PHOTO_PATH = "head/" + USER_ID + ".png";

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Server stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port) throws Exception {
        String[] password = {"Portal@2024"};
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        byte[] photo = Files.readAllBytes(Path.of("stubs/server/photo.png"));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/info", ex -> ok(ex, "{\"upcUserId\":\"" + USER_ID + "\",\"userName\":\"张三\"}"));
        server.createContext("/user/photo", ex -> ok(ex, "\"" + PHOTO_PATH + "\""));
        server.createContext("/security/publicKey", ex -> ok(ex, "{\"data\":{\"publicKey\":\"" + publicKey + "\"}}"));
        server.createContext("/files/" + PHOTO_PATH, ex -> send(ex, "image/png", photo));
        server.createContext("/user/changePwd", ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            synchronized (password) {
                if (!USER_ID.equals(form.get("userId")) || !password[0].equals(form.get("oldPwd"))) {
                    send(ex, "application/json", "{\"success\":false,\"msg\":\"原密码错误\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                password[0] = form.get("newPwd");
            }
            ok(ex, "{}");
        });
        server.start();
        return server;
    }

    private static void ok(HttpExchange ex, String data) throws IOException {
        send(ex, "application/json", ("{\"success\":true,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
