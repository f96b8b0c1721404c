// Stand-in for the media library's TrackSelectionParameters: an immutable copy of what its Builder holds (the video
// size and bitrate caps, the disabled track types and the overrides, at most one track type each).
package androidx.media3.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class TrackSelectionParameters {
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoBitrate;
    public final Set<Integer> disabledTrackTypes;
    public final Map<TrackGroup, TrackSelectionOverride> overrides;

    public TrackSelectionParameters(Builder builder) {
        maxVideoWidth = builder.maxVideoWidth;
        maxVideoHeight = builder.maxVideoHeight;
        maxVideoBitrate = builder.maxVideoBitrate;
        disabledTrackTypes = Collections.unmodifiableSet(new LinkedHashSet<>(builder.disabledTrackTypes));
        overrides = Collections.unmodifiableMap(new LinkedHashMap<>(builder.overrides));
    }

    /**
     * These methods return void and there is no build(), unlike the library's Builder, whose
     * setters return the builder for chaining and whose build() makes the parameters.
     */
    public static final class Builder {
        public int maxVideoWidth = Integer.MAX_VALUE;
        public int maxVideoHeight = Integer.MAX_VALUE;
        public int maxVideoBitrate = Integer.MAX_VALUE;
        public final Set<Integer> disabledTrackTypes = new LinkedHashSet<>();
        public final Map<TrackGroup, TrackSelectionOverride> overrides = new LinkedHashMap<>();

        public Builder(TrackSelectionParameters from) {
            if (from == null) return;
            maxVideoWidth = from.maxVideoWidth;
            maxVideoHeight = from.maxVideoHeight;
            maxVideoBitrate = from.maxVideoBitrate;
            disabledTrackTypes.addAll(from.disabledTrackTypes);
            overrides.putAll(from.overrides);
        }

        public void clearOverridesOfType(int trackType) {
            overrides.values().removeIf(o -> o.mediaTrackGroup.type == trackType);
        }

        public void setOverrideForType(TrackSelectionOverride override) {
            clearOverridesOfType(override.mediaTrackGroup.type);
            overrides.put(override.mediaTrackGroup, override);
        }

        public void setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(trackType);
            } else {
                disabledTrackTypes.remove(trackType);
            }
        }
    }
}
