package com.dorrobex.faceidlivedetect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.network.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

// The FaceID server's calls: multipart POSTs off the main thread, answers on the main thread
public class HttpRequestManager {
    private static HttpRequestManager instance;

    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    public void getBizToken(Context context, String url, String sign, String signVersion, String livenessType, int comparisonType,
                            String idcardName, String idcardNumber, String uuid, byte[] imageRef, HttpRequestCallBack callback) {
        Multipart body = new Multipart();
        body.field("sign", sign);
        body.field("sign_version", signVersion);
        body.field("liveness_type", livenessType);
        body.field("comparison_type", String.valueOf(comparisonType));
        body.field("idcard_name", idcardName);
        body.field("idcard_number", idcardNumber);
        body.field("uuid", uuid);
        body.file("image_ref1", imageRef);
        post(url, body, callback);
    }

    public void verify(Context context, String url, String sign, String signVersion, String bizToken, byte[] megliveData, HttpRequestCallBack callback) {
        Multipart body = new Multipart();
        body.field("sign", sign);
        body.field("sign_version", signVersion);
        body.field("biz_token", bizToken);
        body.file("meglive_data", megliveData);
        post(url, body, callback);
    }

    private void post(final String url, final Multipart body, final HttpRequestCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                byte[] answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(HttpManager.resolveUrl(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + body.boundary);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.end());
                    out.close();
                    status = connection.getResponseCode();
                    answer = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                } catch (IOException e) {
                    answer = String.valueOf(e).getBytes();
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

    // A multipart/form-data body; null values are left out
    private static class Multipart extends ByteArrayOutputStream {
        final String boundary = UUID.randomUUID().toString();

        void field(String name, String value) {
            if (value != null) {
                part("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n", value.getBytes());
            }
        }

        void file(String name, byte[] data) {
            if (data != null) {
                part("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n", data);
            }
        }

        private void part(String head, byte[] data) {
            byte[] start = ("--" + boundary + "\r\n" + head).getBytes();
            write(start, 0, start.length);
            write(data, 0, data.length);
            write(new byte[]{'\r', '\n'}, 0, 2);
        }

        byte[] end() {
            byte[] end = ("--" + boundary + "--\r\n").getBytes();
            write(end, 0, end.length);
            return toByteArray();
        }
    }
}
