/*
 * Stand-in for the app's server, which can't be had here: a small server on the JDK's HTTP server,
 * listening on this machine at Global.Base_url's port and path. It is not compiled into the app.
 *
 * Run: java stubs/server/AppServer.java [banner_limit] [rect_limit]   (20 each when not given)
 *
 * A POSTed JSON body with "eventName" set to eventgetAppConfig answers 200 with the limits it was
 * started with; eventgetMoreAppList answers 200 and prints the event; anything else answers 400.
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    public static void main(String[] args) throws Exception {
        String bannerLimit = args.length > 0 ? args[0] : "20";
        String rectLimit = args.length > 1 ? args[1] : "20";
        HttpServer server = HttpServer.create(new InetSocketAddress(8765), 0);
        server.createContext("/sahajquickloan/api", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String event = "POST".equals(exchange.getRequestMethod()) ? field(body, "eventName") : null;
            int status = 200;
            String answer = "{}";
            if ("eventgetAppConfig".equals(event)) {
                answer = "{\"banner_limit\": \"" + bannerLimit + "\", \"rect_limit\": \"" + rectLimit + "\"}";
            } else if ("eventgetMoreAppList".equals(event)) {
                System.out.println("eventgetMoreAppList: account type " + field(body, "accType")
                        + ", date " + field(body, "limit"));
            } else {
                status = 400;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("App server on port 8765, banner_limit " + bannerLimit + ", rect_limit " + rectLimit);
    }

    /** The string value of a top-level key in a flat JSON object, or null. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
