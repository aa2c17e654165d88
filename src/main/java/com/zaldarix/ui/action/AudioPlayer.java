/*
 * Wraps one MediaPlayer in a lazily created singleton. play releases any current player, then
 * prepares and starts a new one. The player is released and cleared when playback ends or fails.
 */
package com.zaldarix.ui.action;

import android.media.MediaPlayer;

/**
 * Plays one voice message at a time; playing another stops the one before.
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    private MediaPlayer player;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String path) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // prepare blocks until the source is ready. A bad path throws here, and the catch
            // releases the half-built player.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
