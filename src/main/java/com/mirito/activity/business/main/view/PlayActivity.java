/*
 * Plays one video URL from the launch intent on a SurfaceView, using an Android MediaPlayer
 * created each time the surface is created. The player is handed to MediaPlayerService through an
 * IMediaPlayer wrapper, cleared when the surface goes away, and playback is stopped on destroy.
 * Without a URL only a toast is shown and no player is made.
 */
package com.mirito.activity.business.main.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.custom.services.MediaPlayerService;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放页：全屏播放 "url" 给出的视频；播放器交给 MediaPlayerService 持有，离开时停止并释放
 */
public class PlayActivity extends BaseAppActivity implements SurfaceHolder.Callback {

    private String url;
    private SurfaceView surfaceView;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initEvent uses surfaceView, so this method must run before it.
        getActionBarHelper().setToolbarVisible(false);
        setFullScreen(true);
        setContentView(R.layout.activity_play);
        surfaceView = (SurfaceView) findViewById(R.id.sv_play);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_play_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.play_video_error));
            return;
        }
        // The player is created in surfaceCreated because setDisplay needs a live holder.
        surfaceView.getHolder().addCallback(this);
        MediaPlayerService.startPlayback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);
        // prepareAsync returns at once, and playback starts only in this callback when the source
        // is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Wraps the player in IMediaPlayer so the service can check, stop and release it without
        // the Android type.
        MediaPlayerService.setPlayer(new IMediaPlayer() {
            @Override
            public boolean isPlaying() {
                return mediaPlayer.isPlaying();
            }

            @Override
            public void stop() {
                mediaPlayer.stop();
            }

            @Override
            public void release() {
                mediaPlayer.release();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            showToast(getString(R.string.play_video_error));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayerService.setPlayer(null);
    }

    @Override
    protected void onDestroy() {
        // The service is given null before stopPlayback, just as on surface loss.
        MediaPlayerService.setPlayer(null);
        MediaPlayerService.stopPlayback(this);
        super.onDestroy();
    }
}
