// Stand-in for the media library's Tracks: groups are the track groups; a Group is one TrackGroup with which of its
// tracks are selected.
package androidx.media3.common;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Tracks {
    public final ImmutableList<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = ImmutableList.copyOf(groups);
    }

    public static final class Group {
        public final int length;
        public final TrackGroup mediaTrackGroup;
        public final boolean[] trackSelected;

        /**
         * trackSelected is not checked against the number of formats, unlike the library's, which
         * also takes per-track support.
         */
        public Group(TrackGroup mediaTrackGroup, boolean[] trackSelected) {
            this.length = mediaTrackGroup.formats.length;
            this.mediaTrackGroup = mediaTrackGroup;
            this.trackSelected = trackSelected;
        }

        public Format getTrackFormat(int trackIndex) {
            return mediaTrackGroup.formats[trackIndex];
        }
    }
}
