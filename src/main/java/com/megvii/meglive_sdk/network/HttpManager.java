package com.megvii.meglive_sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpManager {
    private static HttpManager instance;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    // The system property megvii.host (e.g. http://127.0.0.1:8090), when set, replaces the scheme and host of url
    public static String resolveUrl(String url) {
        String host = System.getProperty("megvii.host");
        int start = url.indexOf("://");
        if (host == null || host.length() == 0 || start < 0) {
            return url;
        }
        int path = url.indexOf('/', start + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }

    // Posts params form-encoded off the main thread; the callback is called on the main thread
    public void post(Context context, final String url, Map<String, String> params, final Map<String, String> headers, final HttpCallback callback) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        post(url, headers, "application/x-www-form-urlencoded", form.toString().getBytes(), callback);
    }

    // Posts body off the main thread; the callback is called on the main thread
    public void post(final String url, final Map<String, String> headers, final String contentType, final byte[] body, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                byte[] answer;
                HttpURLConnection connection = null;
                try {
                    connection = send(url, headers, contentType, body);
                    status = connection.getResponseCode();
                    answer = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                } catch (IOException e) {
                    answer = String.valueOf(e).getBytes();
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int statusCode = status;
                final byte[] result = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == 200) {
                            callback.onSuccess(new String(result));
                        } else {
                            callback.onFailure(statusCode, result);
                        }
                    }
                });
            }
        }).start();
    }

    // Sends data off the main thread; the answer is not needed
    public void upload(Context context, final String url, final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = send(url, null, "application/octet-stream", data);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static HttpURLConnection send(String url, Map<String, String> headers, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        return connection;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toByteArray();
    }
}
