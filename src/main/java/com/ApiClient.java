package com;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the more-apps data. The base URL is the system property "moreapps.url", by default a
 * server on this machine.
 */
public final class ApiClient {
    static final String DEFAULT_BASE_URL = "http://localhost:8765/";

    public interface ResponseCallback {
        void onResponse(String body);
    }

    /**
     * Does an HTTP GET of the base URL plus the endpoint on the calling thread and hands the body to
     * the callback; a failed request is printed and not answered.
     */
    public static void request(String endpoint, ResponseCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("moreapps.url", DEFAULT_BASE_URL) + endpoint).openConnection();
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                callback.onResponse(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
