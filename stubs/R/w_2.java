// Stand-in for the media library's MediaItem.LocalConfiguration (R8 name R.w_2): the uri and what comes with it.
package R;

import android.net.Uri;
import java.util.List;

public final class w_2 {
    public final Uri uri;
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final List subtitleConfigurations;
    public final long imageDurationMs;

    public w_2(Uri uri, String mimeType, Object drm, List streamKeys, List subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drm;
        this.streamKeys = streamKeys;
        this.subtitleConfigurations = subtitles;
        this.imageDurationMs = imageDurationMs;
    }
}
