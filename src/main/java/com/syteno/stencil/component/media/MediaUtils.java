package com.syteno.stencil.component.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays one push sound at a time (the phone's default sound of its kind) and stops it.
 */
public class MediaUtils {

    /**
     * The one player; only the synchronized methods below touch it.
     */
    private static MediaPlayer sPlayer;

    public static synchronized void playMedia(Context context, boolean loop, PlayMediaEnum media) {
        // A sound still playing is stopped and released first, so two sounds never overlap.
        stopMedia(context);
        Uri uri = RingtoneManager.getDefaultUri(media.ringtoneType);
        // null when the phone has no such sound or it cannot be played
        sPlayer = MediaPlayer.create(context.getApplicationContext(), uri);
        if (sPlayer != null) {
            sPlayer.setLooping(loop);
            sPlayer.start();
        }
    }

    public static synchronized void stopMedia(Context context) {
        if (sPlayer != null) {
            sPlayer.stop();
            sPlayer.release();
            // Cleared so a second stop does nothing.
            sPlayer = null;
        }
    }
}
