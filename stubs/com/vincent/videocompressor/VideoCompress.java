// Stand-in for the VideoCompressor library (com.vincent.videocompressor), which can't be had here:
// a small working replacement that decodes the source MP4, scales its frames down by quality and
// encodes them to the destination as H.264 MP4 with JCodec, reporting progress as it goes.
package com.vincent.videocompressor;

import android.os.AsyncTask;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.jcodec.common.model.Size;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.LanczosResampler;
import org.jcodec.scale.Transform;

import java.io.File;

public class VideoCompress {

    public static VideoCompressTask compressVideoHigh(String srcPath, String destPath, CompressListener listener) {
        return start(new VideoCompressTask(listener, 3, 4), srcPath, destPath);
    }

    public static VideoCompressTask compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        return start(new VideoCompressTask(listener, 1, 2), srcPath, destPath);
    }

    public static VideoCompressTask compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        return start(new VideoCompressTask(listener, 1, 4), srcPath, destPath);
    }

    private static VideoCompressTask start(VideoCompressTask task, String srcPath, String destPath) {
        task.execute(srcPath, destPath);
        return task;
    }

    public static class VideoCompressTask extends AsyncTask<String, Float, Boolean> {
        private final CompressListener mListener;
        private final int mNum;
        private final int mDen;

        VideoCompressTask(CompressListener listener, int num, int den) {
            mListener = listener;
            mNum = num;
            mDen = den;
        }

        @Override
        protected void onPreExecute() {
            mListener.onStart();
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            SeekableByteChannel in = null;
            SeekableByteChannel out = null;
            try {
                in = NIOUtils.readableChannel(new File(paths[0]));
                FrameGrab grab = FrameGrab.createFrameGrab(in);
                DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
                if (isCancelled()) {
                    return false;
                }
                int total = Math.max(meta.getTotalFrames(), 1);
                int fps = meta.getTotalDuration() > 0 ? (int) Math.max(1, Math.round(total / meta.getTotalDuration())) : 25;
                out = NIOUtils.writableChannel(new File(paths[1]));
                SequenceEncoder encoder = SequenceEncoder.createWithFps(out, Rational.R(fps, 1));
                LanczosResampler resampler = null;
                Transform toRgb = null;
                Picture scaled = null;
                Picture rgb = null;
                Picture frame;
                int done = 0;
                while (!isCancelled() && (frame = grab.getNativeFrame()) != null) {
                    frame = frame.cropped();
                    if (scaled == null) {
                        Size to = new Size(even(frame.getWidth() * mNum / mDen), even(frame.getHeight() * mNum / mDen));
                        scaled = Picture.create(to.getWidth(), to.getHeight(), frame.getColor());
                        resampler = new LanczosResampler(frame.getSize(), to);
                        rgb = Picture.create(to.getWidth(), to.getHeight(), ColorSpace.RGB);
                        toRgb = ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB);
                    }
                    resampler.resample(frame, scaled);
                    toRgb.transform(scaled, rgb);
                    encoder.encodeNativeFrame(rgb);
                    publishProgress(Math.min(100f, 100f * ++done / total));
                }
                if (isCancelled() || done == 0) {
                    return false;
                }
                encoder.finish();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                NIOUtils.closeQuietly(in);
                NIOUtils.closeQuietly(out);
            }
        }

        private static int even(int value) {
            return Math.max(2, value & ~1);
        }

        @Override
        protected void onProgressUpdate(Float... percent) {
            mListener.onProgress(percent[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                mListener.onSuccess();
            } else {
                mListener.onFail();
            }
        }

        @Override
        protected void onCancelled() {
            mListener.onCancel();
        }
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);

        void onCancel();
    }
}
