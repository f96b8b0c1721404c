// Stand-in for the media library's BasePlayer (R8 name R.g_2): g = seekTo(ms), h = setMediaItem.
package R;

public abstract class g_2 {
    public abstract void g(long positionMs);

    public abstract void h(z_2 mediaItem);
}
