package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop's server (QydjkConstant.qy_domain), which can't be had here. It answers the
 * update check at /client/version.do from its own latest versionCode and serves the file of that
 * version. The app reaches it as its HTTP proxy, so requests may carry absolute URIs; the download
 * url is built on the host the request asked for.
 *
 * Usage: java -cp target/classes server.ShopServer PORT LATEST_VERSION_CODE FILE
 */
public class ShopServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), new File(args[2]));
        System.out.println("shop stand-in on 127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port, final int latestVersionCode, final File file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/client/version.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String reply;
                if (!"0".equals(form.get("type"))) {
                    reply = "{\"success\":false,\"msg\":\"只有安卓版本(type=0)\"}";
                } else if (Integer.parseInt(form.get("versionCode")) < latestVersionCode) {
                    String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download/" + file.getName();
                    reply = "{\"success\":true,\"msg\":\"有新版本\",\"obj\":{\"downloadUrl\":\"" + url + "\"}}";
                } else {
                    reply = "{\"success\":false,\"msg\":\"已是最新版本\"}";
                }
                send(exchange, reply.getBytes("UTF-8"));
            }
        });
        server.createContext("/download/" + file.getName(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
