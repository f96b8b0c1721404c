// Stand-in for the media library's TrackGroup (R8 name R.T_2): c = track type (1 audio, 2 video, 3 text) and its formats.
package R;

public final class T_2 {
    public final int c;
    public final p_2[] formats;

    public T_2(int type, p_2... formats) {
        this.c = type;
        this.formats = formats;
    }
}
