// Stand-in for the media library's DataSource interface (R8 name W.h_2), with its Factory.
package W;

import android.net.Uri;
import java.io.IOException;
import java.util.Map;

public interface h_2 {
    long d(k_2 dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri f();

    Map i();

    void j(A_2 listener);

    void close() throws IOException;

    interface Factory {
        h_2 createDataSource();
    }
}
