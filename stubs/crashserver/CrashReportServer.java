/*
 * Stand-in for the app's crash-report server (the errorLog/upload.php that Constants.LOGGING_URL
 * names), written from CustomExceptionHandler's side of it: it takes the POSTed UTF-8 form with
 * the fields filename and stacktrace, stores each report's text under its file name in a folder
 * (a new report of the same name replaces the old one) and answers 200.
 *
 * Run: java stubs/crashserver/CrashReportServer.java PORT DIR
 */
package crashserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class CrashReportServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("crash-report server on port " + args[0] + ", reports in " + args[1]);
    }

    /** Serves /errorLog/upload.php on the loopback address until the server is stopped. */
    public static HttpServer start(int port, final File dir) throws IOException {
        dir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/errorLog/upload.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<>();
                try (InputStream body = exchange.getRequestBody()) {
                    for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                        }
                    }
                }
                int status = 400;
                String filename = form.get("filename");
                String stacktrace = form.get("stacktrace");
                if (filename != null && stacktrace != null) {
                    File report = new File(dir, new File(filename).getName());
                    Files.write(report.toPath(), stacktrace.getBytes(StandardCharsets.UTF_8));
                    System.out.println("report " + report.getName() + " (" + stacktrace.length() + " chars)");
                    status = 200;
                }
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
