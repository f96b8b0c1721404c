// Stand-in for the media library's TrackGroup: its track type (C.TRACK_TYPE_*) and its formats.
package androidx.media3.common;

public final class TrackGroup {
    public final int type;
    public final Format[] formats;

    /**
     * The type is passed in here, while the library's derives it from the formats.
     */
    public TrackGroup(int type, Format... formats) {
        this.type = type;
        this.formats = formats;
    }
}
