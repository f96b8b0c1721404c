// Stand-in for the media library's DataSpec (R8 name W.k_2): a = uri, e = start position in bytes.
package W;

import android.net.Uri;

public final class k_2 {
    public final Uri a;
    public final long e;

    public k_2(Uri a, long e) {
        this.a = a;
        this.e = e;
    }
}
