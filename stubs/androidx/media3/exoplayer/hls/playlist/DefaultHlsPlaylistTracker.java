// Stand-in for the media library's DefaultHlsPlaylistTracker, for its MediaPlaylistBundle: no network here, a load only
// records the URI it was asked for.
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;

public final class DefaultHlsPlaylistTracker {
    public static class MediaPlaylistBundle {
        public final Uri playlistUrl;
        public boolean loadPending;
        public Uri loadedUri;

        public MediaPlaylistBundle(Uri playlistUrl) {
            this.playlistUrl = playlistUrl;
        }

        /**
         * allowDeferring is ignored; the library may defer the load instead of loading at once.
         */
        public void loadPlaylist(boolean allowDeferring) {
            loadPlaylistImmediately(playlistUrl);
        }

        public void loadPlaylistImmediately(Uri playlistRequestUri) {
            loadedUri = playlistRequestUri;
        }
    }
}
