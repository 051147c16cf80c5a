// Stand-in for the more-apps server that the start screen fetches its list of other apps from.
package com;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the more-apps server: answers GET /moreapps.php with {"datalist":[{"al_name",
 * "al_path","al_icn"},...]} built from a file of apps, one a line: name, store link and icon URL
 * separated by tabs. Start: java ... com.MoreAppsServer APPS_FILE [PORT] (port 8765 by default).
 */
public final class MoreAppsServer {
    public static HttpServer start(String appsFile, int port) throws IOException {
        List<Map<String, String>> apps = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(appsFile), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length == 3) {
                Map<String, String> app = new LinkedHashMap<>();
                app.put("al_name", fields[0]);
                app.put("al_path", fields[1]);
                app.put("al_icn", fields[2]);
                apps.add(app);
            }
        }
        final byte[] body = new Gson().toJson(Collections.singletonMap("datalist", apps)).getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/moreapps.php", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("More-apps server on http://localhost:" + server.getAddress().getPort() + "/moreapps.php");
    }
}
