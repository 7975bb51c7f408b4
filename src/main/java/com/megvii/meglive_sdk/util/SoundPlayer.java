/*
 * Wraps one MediaPlayer to play raw sound resources asynchronously. playRawResource resets the
 * player, points it at the resource and starts playback once preparation completes. stop only
 * resets it, while release frees it for good, after which playRawResource does nothing.
 * PlayCompletionListener reads the public mediaPlayer field to change its callbacks.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public final class SoundPlayer {
    private Context context;
    public MediaPlayer mediaPlayer;

    public SoundPlayer(Context context) {
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
    }

    public final void release() {
        try {
            context = null;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playRawResource(int soundResId) {
        // Ignores ids of 0 or below, and any call made after release.
        if (mediaPlayer == null || soundResId <= 0) {
            return;
        }
        try {
            mediaPlayer.reset();

            // Raw resources sit inside the package file, so the descriptor is passed with its
            // start offset and length; it may be closed as soon as setDataSource returns.
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(soundResId);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });
            // Returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
