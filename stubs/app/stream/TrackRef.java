// Stand-in for the media3 HLS reference to one playlist entry by index.
package app.stream;

public class TrackRef {
    public final int index;

    public TrackRef(int index) {
        this.index = index;
    }
}
