// Stand-in for a Snowplow collector: prints and keeps each event posted. Run: java stubs/collector/SnowplowCollector.java PORT
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnowplowCollector {
    private static final Pattern EVENT = Pattern.compile("\\{([^{}]*)\\}");
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\":\"([^\"]*)\"");
    private static final Pattern SELF_DESCRIBING = Pattern.compile("\\{\"schema\":\"([^\"]+)\",\"data\":(\\{[^{}]*\\})");

    // each event's payload fields, and its own and each context's data under their schema
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public SnowplowCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Only the tp2 path is served; a real Snowplow collector also takes GET requests on its /i
        // pixel path, which get 404 here.
        server.createContext("/com.snowplowanalytics.snowplow/tp2", exchange -> {
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            Matcher event = EVENT.matcher(body.replace("\\/", "/"));
            while (event.find()) {
                Map<String, String> fields = new HashMap<>();
                Matcher field = FIELD.matcher(event.group(1));
                while (field.find()) {
                    fields.put(field.group(1), field.group(2));
                }
                System.out.println("app id: " + fields.get("aid") + ", namespace: " + fields.get("tna")
                        + ", user id: " + fields.get("uid"));
                // Decodes the base64 ue_px and cx fields itself; a real collector forwards
                // payloads undecoded.
                Matcher json = SELF_DESCRIBING.matcher(decode(fields.get("ue_px")) + decode(fields.get("cx")));
                while (json.find()) {
                    fields.put(json.group(1), json.group(2));
                    System.out.println("  " + json.group(1) + " " + json.group(2));
                }
                events.add(fields);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    private static String decode(String base64) {
        return base64 == null ? "" : new String(Base64.getDecoder().decode(base64)).replace("\\/", "/");
    }

    public static void main(String[] args) throws IOException {
        new SnowplowCollector(Integer.parseInt(args[0]));
    }
}
