/*
 * Chains sounds: when the current playback finishes, it plays resId through the same SoundPlayer.
 */
package com.megvii.meglive_sdk.util;

import android.media.MediaPlayer;

public final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayer player;
    final int resId;

    public PlayCompletionListener(SoundPlayer player, int resId) {
        this.player = player;
        this.resId = resId;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        try {
            player.playRawResource(resId);

            // Detaches the listener once the next sound is started, so it fires once and does not
            // replay resId when that sound ends.
            if (player.mediaPlayer != null) {
                player.mediaPlayer.setOnCompletionListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
