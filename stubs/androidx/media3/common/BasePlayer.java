// Stand-in for the media library's BasePlayer: seekTo(ms) and setMediaItem.
package androidx.media3.common;

public abstract class BasePlayer implements Player {
    /**
     * Both abstract here; the library's BasePlayer implements them itself.
     */
    public abstract void seekTo(long positionMs);

    public abstract void setMediaItem(MediaItem mediaItem);
}
