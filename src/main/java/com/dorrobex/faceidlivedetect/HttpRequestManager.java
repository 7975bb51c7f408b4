package com.dorrobex.faceidlivedetect;

import android.content.Context;

import com.megvii.meglive_sdk.network.HttpManager;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

// The FaceID server's calls: multipart POSTs through the SDK's HttpManager (off the main thread, answers on it)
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

    private void post(String url, Multipart body, HttpRequestCallBack callback) {
        HttpManager.getInstance().post(url, null, "multipart/form-data; boundary=" + body.boundary, body.end(), callback);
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
