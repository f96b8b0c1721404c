// Stand-in for the media library's MediaItem: holds what it is built from, with the nested configurations it is built with.
package androidx.media3.common;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public final class MediaItem {
    public final String mediaId;
    public final ClippingProperties clippingConfiguration;
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;
    public final RequestMetadata requestMetadata;

    /**
     * Public here; the library builds MediaItem only through MediaItem.Builder.
     */
    public MediaItem(String mediaId, ClippingProperties clipping, LocalConfiguration local, LiveConfiguration live,
            MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clipping;
        this.localConfiguration = local;
        this.liveConfiguration = live;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }

    public static MediaItem fromUri(String uri) {
        LocalConfiguration local = uri == null ? null
                : new LocalConfiguration(Uri.parse(uri), null, null, Collections.emptyList(), ImmutableList.of(), C.TIME_UNSET);
        return new MediaItem("", new ClippingProperties(new ClippingConfiguration.Builder()), local,
                new LiveConfiguration(new LiveConfiguration.Builder()), MediaMetadata.EMPTY, RequestMetadata.EMPTY);
    }

    /** The clipping settings: no clipping. */
    public static class ClippingConfiguration {
        public static final class Builder {
        }
    }

    /**
     * Keeps the builder; the library's clipping configuration carries start and end positions and
     * clipping flags instead.
     */
    public static final class ClippingProperties extends ClippingConfiguration {
        public final ClippingConfiguration.Builder builder;

        public ClippingProperties(ClippingConfiguration.Builder builder) {
            this.builder = builder;
        }
    }

    /** The live settings: defaults only. */
    public static final class LiveConfiguration {
        /**
         * Keeps the builder; the library's LiveConfiguration holds target, minimum and maximum
         * offsets and playback speeds instead.
         */
        public final Builder builder;

        public LiveConfiguration(Builder builder) {
            this.builder = builder;
        }

        public static final class Builder {
        }
    }

    /** The uri and what comes with it. */
    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final Object drmConfiguration;
        public final List streamKeys;
        public final List subtitleConfigurations;
        public final long imageDurationMs;

        /**
         * The library's LocalConfiguration also carries ads configuration, custom cache key and
         * tag, which are absent here.
         */
        public LocalConfiguration(Uri uri, String mimeType, Object drm, List streamKeys, List subtitles, long imageDurationMs) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.drmConfiguration = drm;
            this.streamKeys = streamKeys;
            this.subtitleConfigurations = subtitles;
            this.imageDurationMs = imageDurationMs;
        }
    }

    public static final class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }
}
