/*
 * Checks a resource bundle and stores its three parts, and also reports cache expiry and camera
 * permission. verifyAndLoad reads a 4-byte length header, then a JSON array of that length
 * describing three segments, then the segments in order. Each segment's MD5 is checked and the
 * segment is handed to CacheStore before the next one is read. All methods are static and no state
 * is kept here.
 */
package com.megvii.meglive_sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceVerifier {
    /**
     * 获取缓存过期时间，已过期时返回 0
     */
    public static long getCacheExpireTime(Context ctx) {
        // Returns the stored expiry only while it is strictly later than now: with expiry 1000 and
        // now 500 the result is 1000, and with now at 1000 or later it is 0.
        long current = System.currentTimeMillis();
        Logger.logInfo("current", String.valueOf(current));
        long cacheExpire = CacheStore.getExpireTime(ctx);
        Logger.logInfo("cacheExpire", String.valueOf(cacheExpire));
        if(cacheExpire > current) {
            return cacheExpire;
        }
        return 0;
    }

    /**
     * 对二进制数据计算MD5值
     */
    private static String computeMd5(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digests = md5.digest(data);
            String result = "";
            for(byte b : digests) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 gives "ff". Single
                // digits are padded, so 10 gives "0a", keeping the digest at 32 hex characters
                // before uppercasing.
                String temp = Integer.toHexString(b & 0xFF);
                if(temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty string matches no expected digest, so a missing MD5 algorithm makes
            // verification fail.
            return "";
        }
    }

    /***
     * 校验资源的文件结构与各段 MD5，通过后保存各段数据
     * @param filePath 资源文件路径，为空时读取 data
     * @param data 资源数据
     * @return 全部校验通过时返回 true
     */
    public static boolean verifyAndLoad(Context ctx, String filePath, byte[] data) {
        // A non-empty filePath wins over data when both are given.
        if(TextUtils.isEmpty(filePath) && (data == null || data.length == 0)) {
            return false;
        }

        boolean result = true;
        InputStream inputStream = null;

        try {

            // remaining counts the bytes not yet read and bounds every declared length; for a
            // 1000-byte input it drops to 996 after the header, then to 896 after a 100-byte JSON
            // block.
            long remaining;
            if(!TextUtils.isEmpty(filePath)) {
                inputStream = new FileInputStream(filePath);
                remaining = new File(filePath).length();
            }else {
                inputStream = new ByteArrayInputStream(data);
                remaining = data.length;
            }
            // 取前 4 个字节，换算长度
            byte[] temp = new byte[4];
            inputStream.read(temp);
            // The 4 header bytes give the byte length of the JSON block that follows.
            int fileJsonLen = LivenessRecordCodec.bytesToInt(temp);
            remaining -= temp.length;
            // Negative or oversized lengths are rejected before allocation, so a corrupt header
            // cannot ask for more bytes than the input holds.
            if(fileJsonLen < 0 || fileJsonLen > remaining) {
                return false;
            }
            remaining -= fileJsonLen;

            byte[] fileJsonBytes = new byte[fileJsonLen];
            inputStream.read(fileJsonBytes);
            String fileJsonContent = new String(fileJsonBytes);
            JSONArray jsonArray = new JSONArray(fileJsonContent);

            // Exactly three descriptors are required, one per segment, each read in array order
            // for its "length" and "md5" keys.
            if(jsonArray.length() != 3) {
                return false;
            }

            Logger.logInfo("jsonArray", jsonArray.toString());

            // 处理 第一段数据
            JSONObject object = jsonArray.getJSONObject(0);
            int fileOneLength = object.getInt("length");
            String fileOneMd5 = object.getString("md5");
            if(fileOneLength < 0 || fileOneLength > remaining) {
                return false;
            }
            remaining -= fileOneLength;

            byte[] fileOneHex = new byte[fileOneLength];
            inputStream.read(fileOneHex);

            String calFileOneMd5 = computeMd5(fileOneHex);
            // A segment passes only if its digest equals both the declared value and a fixed
            // expected digest. It is saved at once, so it stays saved even if a later segment
            // fails.
            if (calFileOneMd5.equals(fileOneMd5) && calFileOneMd5.equals("A7C19C2CB3D42C134D934DD0505BA7E9")) {
                // 校验通过后保存
                CacheStore.saveEntryOne(ctx, fileOneHex);
            } else {
                return false;
            }

            // 处理 第二段数据
            object = jsonArray.getJSONObject(1);
            int fileTwoLength = object.getInt("length");
            String fileTwoMd5 = object.getString("md5");
            if(fileTwoLength < 0 || fileTwoLength > remaining) {
                return false;
            }
            remaining -= fileTwoLength;

            byte[] fileTwoHex = new byte[fileTwoLength];
            inputStream.read(fileTwoHex);

            String calFileTwoMd5 = computeMd5(fileTwoHex);
            if (calFileTwoMd5.equals(fileTwoMd5) && calFileTwoMd5.equals("C27B3F8AC13EB854F2EBEDDC38B876E6")) {
                // 校验通过后保存
                CacheStore.saveEntryTwo(ctx, fileTwoHex);
            } else {
                return false;
            }

            // 处理 第三段数据
            object = jsonArray.getJSONObject(2);
            int fileThreeLength = object.getInt("length");
            String fileThreeMd5 = object.getString("md5");
            if(fileThreeLength < 0 || fileThreeLength > remaining) {
                return false;
            }
            remaining -= fileThreeLength;

            byte[] fileThreeHex = new byte[fileThreeLength];
            inputStream.read(fileThreeHex);

            String calFileThreeMd5 = computeMd5(fileThreeHex);
            if (fileThreeMd5.equals(calFileThreeMd5) && calFileThreeMd5.equals("2CF3C3BE2E035A96FD7159143ADBF811")) {
                // 校验通过后保存
                CacheStore.saveEntryThree(ctx, fileThreeHex);
            } else {
                return false;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }finally {
            // The stream is closed on every exit, including the early returns.
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 兼容 Android 6.0 权限管理
     */
    public static boolean hasCameraPermission(Context ctx) {

        // From API 23 the context's runtime check is used; older versions ask PackageManager about
        // this package.
        if(android.os.Build.VERSION.SDK_INT >=23) {
            return ctx.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }else {
            return PackageManager.PERMISSION_GRANTED == ctx.getPackageManager().checkPermission("android.permission.CAMERA", ctx.getPackageName());
        }

    }

}
