// Stand-in for the media library's DefaultHttpDataSource.Factory (R8 name K0.e_2): a small working HTTP reader over HttpURLConnection.
package K0;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class e_2 implements W.h_2.Factory {
    public final int kind;
    public String p;
    public boolean n;
    public int l = 8000;
    public int m = 8000;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public W.h_2 createDataSource() {
        return new Source();
    }

    final class Source implements W.h_2 {
        HttpURLConnection connection;
        InputStream in;
        Uri uri;

        @Override
        public long d(W.k_2 dataSpec) throws IOException {
            URL url = new URL(dataSpec.a.toString());
            for (int hops = 0; ; hops++) {
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setConnectTimeout(l);
                c.setReadTimeout(m);
                c.setInstanceFollowRedirects(false);
                if (p != null) c.setRequestProperty("User-Agent", p);
                if (dataSpec.e > 0) c.setRequestProperty("Range", "bytes=" + dataSpec.e + "-");
                int code = c.getResponseCode();
                String location = c.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null && hops < 20) {
                    URL next = new URL(url, location);
                    c.disconnect();
                    if (!n && !next.getProtocol().equals(url.getProtocol())) {
                        throw new IOException("Cross-protocol redirect to " + next);
                    }
                    url = next;
                    continue;
                }
                if (code < 200 || code > 299) {
                    c.disconnect();
                    throw new IOException("HTTP " + code + " for " + url);
                }
                connection = c;
                uri = Uri.parse(url.toString());
                in = c.getInputStream();
                long length = c.getContentLengthLong();
                // A server that ignores the Range header sends the whole body: skip to the position.
                if (code == 200 && dataSpec.e > 0) {
                    for (long left = dataSpec.e; left > 0; ) {
                        long skipped = in.skip(left);
                        if (skipped <= 0) throw new IOException("Position beyond end of data");
                        left -= skipped;
                    }
                    if (length >= 0) length -= dataSpec.e;
                }
                return length;
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return length == 0 ? 0 : in.read(buffer, offset, length);
        }

        @Override
        public Uri f() {
            return uri;
        }

        @Override
        public Map i() {
            return connection == null ? Collections.emptyMap() : connection.getHeaderFields();
        }

        @Override
        public void j(W.A_2 listener) {
            // Transfers are not reported.
        }

        @Override
        public void close() throws IOException {
            try {
                if (in != null) in.close();
            } finally {
                if (connection != null) connection.disconnect();
                in = null;
                connection = null;
            }
        }
    }
}
