package com;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking HTTP call to the content server; run it off the main thread.
 */
public class ServerRequest {

    public interface ResponseCallback {
        void onSuccess(int code, String response);

        void onFailure(int code, String response);
    }

    /**
     * Calls the server base URL + path: a POST of data when post is true, else a GET. A 2xx answer
     * goes to onSuccess; any other answer, or no answer (code 0), goes to onFailure.
     */
    public static void send(String data, String path, boolean post, ResponseCallback callback) {
        int code = 0;
        String body = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.buildUrl(path)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(data.getBytes("UTF-8"));
                out.close();
            }
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                body = bytes.toString("UTF-8");
            }
            connection.disconnect();
        } catch (Exception e) {
            body = String.valueOf(e.getMessage());
        }
        if (code >= 200 && code < 300) {
            callback.onSuccess(code, body);
        } else {
            callback.onFailure(code, body);
        }
    }
}
