package com.dorrobex.faceidlivedetect;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GenerateSign {

    // FaceID's app signature: Base64 of HMAC-SHA1("a=<apiKey>&b=<expire>&c=<now>&d=<random>", apiSecret) followed by that text
    public static String appSign(String apiKey, String apiSecret, long currentTime, long expireTime) {
        try {
            int random = new SecureRandom().nextInt(Integer.MAX_VALUE);
            byte[] raw = String.format("a=%s&b=%d&c=%d&d=%d", apiKey, expireTime, currentTime, random).getBytes("UTF-8");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(apiSecret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] digest = mac.doFinal(raw);
            byte[] sign = new byte[digest.length + raw.length];
            System.arraycopy(digest, 0, sign, 0, digest.length);
            System.arraycopy(raw, 0, sign, digest.length, raw.length);
            return Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
