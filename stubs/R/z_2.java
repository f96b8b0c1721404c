// Stand-in for the media library's MediaItem (R8 name R.z_2, also media.MediaItem): holds what it is built from.
package R;

import android.net.Uri;
import java.util.Collections;

import com.google.common.collect.ImmutableList;

public final class z_2 extends media.MediaItem {
    public final String mediaId;
    public final t_2 clippingConfiguration;
    public final w_2 localConfiguration;
    public final v liveConfiguration;
    public final C_2 mediaMetadata;
    public final x_2 requestMetadata;

    public z_2(String mediaId, t_2 clipping, w_2 local, v live, C_2 mediaMetadata, x_2 requestMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clipping;
        this.localConfiguration = local;
        this.liveConfiguration = live;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }

    public static z_2 a(String uri) {
        w_2 local = uri == null ? null
                : new w_2(Uri.parse(uri), null, null, Collections.emptyList(), ImmutableList.of(), -9223372036854775807L);
        return new z_2("", new t_2(new r_2()), local, new v(new u_2()), C_2.y, x_2.a);
    }
}
