/*
 * Process-wide holder for one IMediaPlayer plus a started service: setPlayer swaps the static
 * player, and startPlayback and stopPlayback start and stop the service, whose onBind offers no
 * binder.
 */
package com.mirito.activity.custom.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
    private static IMediaPlayer player;

    public static Intent newIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void startPlayback(Context context) {
        context.startService(newIntent(context));
    }

    public static void stopPlayback(Context context) {
        context.stopService(newIntent(context));
    }

    public static void setPlayer(IMediaPlayer player) {
        // A different previous player is stopped if playing and released first; passing the same
        // instance, or null when none is held, changes nothing.
        if (MediaPlayerService.player != null
                && MediaPlayerService.player != player) {
            if (MediaPlayerService.player.isPlaying())
                MediaPlayerService.player.stop();
            MediaPlayerService.player.release();
            MediaPlayerService.player = null;
        }

        MediaPlayerService.player = player;
    }

    public static IMediaPlayer getPlayer() {
        return player;
    }

    public MediaPlayerService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
