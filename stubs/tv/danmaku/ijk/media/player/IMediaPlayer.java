/*
 * Stand-in for ijkplayer, which no registry here serves: the media player as the app holds it
 * (a device-side player; only these calls are made on it).
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    boolean isPlaying();

    void stop();

    void release();
}
