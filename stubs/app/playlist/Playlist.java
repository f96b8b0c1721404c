// Stand-in for media3's HLS media playlist bundle: no network here, a load only records the URI it was asked for.
package app.playlist;

import android.net.Uri;

public class Playlist {
    public final Uri uri;
    public boolean loadPending;
    public Uri loadedUri;

    public Playlist(Uri uri) {
        this.uri = uri;
    }

    public void refresh(boolean allowDeferring) {
        load(uri);
    }

    public void load(Uri uri) {
        loadedUri = uri;
    }
}
