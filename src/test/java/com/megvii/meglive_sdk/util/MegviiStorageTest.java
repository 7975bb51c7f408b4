package com.megvii.meglive_sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.megvii.meglive_sdk.result.LivenessFile;
import com.megvii.meglive_sdk.result.LivenessFileResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MegviiStorageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void modelWithOtherMd5sIsRefused() throws Exception {
        byte[][] segments = {"one".getBytes(), "two".getBytes(), "three".getBytes()};
        JSONArray index = new JSONArray();
        for (byte[] segment : segments) {
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(segment)));
            index.put(new JSONObject().put("length", segment.length).put("md5", md5));
        }
        byte[] json = index.toString().getBytes();
        ByteArrayOutputStream model = new ByteArrayOutputStream();
        model.write(new byte[]{0, 0, 0, (byte) json.length});
        model.write(json);
        for (byte[] segment : segments) {
            model.write(segment);
        }
        assertFalse(ResourceVerifier.verifyAndLoad(app, null, model.toByteArray()));
    }

    @Test
    public void recordRoundTripGivesTheFilesBack() throws Exception {
        File image = new File(app.getCacheDir(), "face.jpg");
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(image.toPath(), "jpeg bytes".getBytes());
        Files.write(video.toPath(), new byte[150000]);
        File record = LivenessRecordCodec.encryptRecord("3", List.of(new LivenessFile(image.getPath(), "image", "blink"),
                new LivenessFile(video.getPath(), "video", "")), app.getFilesDir() + "/record", "record.bin", "secret");
        LivenessFileResult result = LivenessRecordCodec.decryptRecord(record, "secret");
        assertEquals(1000, result.getResultCode());
        assertEquals("3", result.getLivenessType());
        LivenessFile[] files = result.getLivenessFiles();
        assertEquals("blink", files[0].getActionType());
        assertArrayEquals("jpeg bytes".getBytes(), Files.readAllBytes(new File(files[0].getPath()).toPath()));
        assertEquals("video", files[1].getFileType());
        assertArrayEquals(new byte[150000], Files.readAllBytes(new File(files[1].getPath()).toPath()));
    }

    @Test
    public void savedLogIsReadOnce() {
        FileStorageUtils.saveLog(app, "{\"events\":[]}");
        assertEquals("{\"events\":[]}", FileStorageUtils.readLog(app));
        assertEquals("", FileStorageUtils.readLog(app));
    }
}
