package com.megvii.meglive_sdk.media.muxer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.megvii.meglive_sdk.detect.color.FmpColorfulActivity;
import com.megvii.meglive_sdk.util.CameraHelper;

import java.io.File;
import java.nio.ByteBuffer;

// Encodes the screen's turned NV21 preview frames to H.264 and writes them to an MP4 in the cache folder
public final class VideoMuxer {
    private final File file;
    private final int width;
    private final int height;
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    private long startNanos;

    public VideoMuxer(FmpColorfulActivity activity) {
        CameraHelper camera = activity.cameraParams;
        boolean turned = camera.displayOrientation % 180 != 0;
        width = turned ? camera.previewHeight : camera.previewWidth;
        height = turned ? camera.previewWidth : camera.previewHeight;
        file = new File(activity.getCacheDir(), "megvii_liveness_" + System.currentTimeMillis() + ".mp4");
    }

    public synchronized void start() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            startNanos = System.nanoTime();
        } catch (Exception e) {
            e.printStackTrace();
            if (codec != null) {
                codec.release();
            }
            codec = null;
        }
    }

    public synchronized void writeFrame(byte[] nv21) {
        if (codec == null) {
            return;
        }
        int index = codec.dequeueInputBuffer(10000L);
        if (index >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            // NV21 holds VU pairs, the encoder's semi-planar input UV pairs
            int luma = width * height;
            buffer.put(nv21, 0, luma);
            for (int i = luma; i + 1 < nv21.length; i += 2) {
                buffer.put(nv21[i + 1]).put(nv21[i]);
            }
            codec.queueInputBuffer(index, 0, buffer.position(), (System.nanoTime() - startNanos) / 1000L, 0);
        }
        drain(false);
    }

    // ends the stream and closes the file
    public synchronized void stop() {
        if (codec == null) {
            return;
        }
        int index = codec.dequeueInputBuffer(10000L);
        if (index >= 0) {
            codec.queueInputBuffer(index, 0, 0, (System.nanoTime() - startNanos) / 1000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(true);
        }
        codec.stop();
        codec.release();
        codec = null;
        if (track >= 0) {
            muxer.stop();
        }
        muxer.release();
    }

    private void drain(boolean ending) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, ending ? 10000L : 0L);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!ending) {
                return;
            }
        }
    }
}
