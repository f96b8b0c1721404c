// Stand-in for the media library's TrackSelectionOverride: a group and the chosen track indices.
package androidx.media3.common;

import java.util.List;

public final class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final List trackIndices;

    /**
     * There is no check that the indices are in range, unlike the library's, which throws
     * IndexOutOfBoundsException.
     */
    public TrackSelectionOverride(TrackGroup mediaTrackGroup, List trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = trackIndices;
    }
}
