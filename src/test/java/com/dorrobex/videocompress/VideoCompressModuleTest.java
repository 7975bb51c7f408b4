package com.dorrobex.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apicloud.ApiCloudHostExample;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressModuleTest {
    private UZWebView webView;
    private VideoCompressModule module;
    private File source;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        webView = ApiCloudHostExample.newWebView();
        module = new VideoCompressModule(webView);
        source = new File(webView.getActivity().getFilesDir(), "in.mp4");
        writeVideo(source, 96, 64, 20);
    }

    public static void writeVideo(File file, int width, int height, int frames) throws Exception {
        SeekableByteChannel out = NIOUtils.writableChannel(file);
        SequenceEncoder encoder = SequenceEncoder.createWithFps(out, Rational.R(10, 1));
        for (int i = 0; i < frames; i++) {
            Picture picture = Picture.create(width, height, ColorSpace.RGB);
            byte[] rgb = picture.getPlaneData(0);
            for (int j = 0; j < rgb.length; j++) {
                rgb[j] = (byte) ((j / 3 % width + i * 4) % 256 - 128);
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        out.close();
    }

    private JSONObject compress(String quality) throws Exception {
        answers.clear();
        ApiCloudHostExample.call(module, webView, "compression",
                new JSONObject().put("path", source.getPath()).put("quality", quality), answers);
        ApiCloudHostExample.runUntilQuiet(answers, 2000, 60000);
        return answers.get(answers.size() - 1);
    }

    @Test
    public void compressionScalesDownByQuality() throws Exception {
        int[] widths = new int[3];
        String[] qualities = {"low", "medium", "high"};
        for (int i = 0; i < 3; i++) {
            JSONObject last = compress(qualities[i]);
            assertEquals("exporting", answers.get(0).getString("eventType"));
            assertEquals("completed", last.getString("eventType"));
            File out = new File(last.getString("path"));
            assertTrue(out.length() > 0);
            widths[i] = FrameGrab.getFrameFromFile(out, 0).getCroppedWidth();
        }
        assertEquals(24, widths[0]);
        assertEquals(48, widths[1]);
        assertEquals(72, widths[2]);
    }

    @Test
    public void missingSourceFails() throws Exception {
        source = new File("/no/such/video.mp4");
        assertEquals("failed", compress("low").getString("eventType"));
    }

    @Test
    public void getProgressAnswersTheLastPercent() throws Exception {
        compress("low");
        answers.clear();
        ApiCloudHostExample.call(module, webView, "getProgress", new JSONObject(), answers);
        assertEquals(100.0, answers.get(0).getDouble("progress"), 0.01);
    }

    @Test
    public void cancelStopsAndRemovesTheFile() throws Exception {
        writeVideo(source, 320, 240, 60);
        ApiCloudHostExample.call(module, webView, "compression",
                new JSONObject().put("path", source.getPath()).put("quality", "high"), answers);
        answers.clear();
        ApiCloudHostExample.call(module, webView, "cancel", new JSONObject(), answers);
        assertEquals("cancelled", answers.get(0).getString("eventType"));
        ApiCloudHostExample.run(1000);
        File folder = new File(module.makeRealPath("fs://videocompress/"));
        assertEquals(0, folder.list().length);
        for (JSONObject answer : answers) {
            assertFalse("completed".equals(answer.getString("eventType")));
        }
    }

    @Test
    public void clearCacheRemovesTheFolder() throws Exception {
        compress("low");
        File folder = new File(module.makeRealPath("fs://videocompress/"));
        assertTrue(folder.exists());
        ApiCloudHostExample.call(module, webView, "clearCache", new JSONObject(), answers);
        assertFalse(folder.exists());
    }
}
