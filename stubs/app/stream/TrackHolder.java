// Stand-in for the media3 HLS owner that keeps its playlist tracker in a Holder.
package app.stream;

import app.holder.Holder;

public class TrackHolder {
    public final Holder holder;

    public TrackHolder(Holder holder) {
        this.holder = holder;
    }
}
