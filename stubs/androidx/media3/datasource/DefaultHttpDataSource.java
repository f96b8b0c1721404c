// Stand-in for the media library's DefaultHttpDataSource and its Factory: a small working HTTP reader over
// HttpURLConnection.
package androidx.media3.datasource;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class DefaultHttpDataSource implements DataSource {
    private final Factory factory;
    HttpURLConnection connection;
    InputStream in;
    Uri uri;

    DefaultHttpDataSource(Factory factory) {
        this.factory = factory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        URL url = new URL(dataSpec.uri.toString());
        for (int hops = 0; ; hops++) {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(factory.connectTimeoutMs);
            c.setReadTimeout(factory.readTimeoutMs);
            c.setInstanceFollowRedirects(false);
            if (factory.userAgent != null) c.setRequestProperty("User-Agent", factory.userAgent);
            if (dataSpec.position > 0) c.setRequestProperty("Range", "bytes=" + dataSpec.position + "-");
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            // Any 3xx response with a Location header is followed, while the library's follows
            // only 300 to 303, 307 and 308.
            if (code >= 300 && code < 400 && location != null && hops < 20) {
                URL next = new URL(url, location);
                c.disconnect();
                if (!factory.allowCrossProtocolRedirects && !next.getProtocol().equals(url.getProtocol())) {
                    throw new IOException("Cross-protocol redirect to " + next);
                }
                url = next;
                continue;
            }
            // A bad status throws a plain IOException, while the library's throws
            // InvalidResponseCodeException, which also carries the headers and body.
            if (code < 200 || code > 299) {
                c.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            connection = c;
            uri = Uri.parse(url.toString());
            in = c.getInputStream();
            long length = c.getContentLengthLong();
            // A server that ignores the Range header sends the whole body: skip to the position.
            if (code == 200 && dataSpec.position > 0) {
                for (long left = dataSpec.position; left > 0; ) {
                    long skipped = in.skip(left);
                    if (skipped <= 0) throw new IOException("Position beyond end of data");
                    left -= skipped;
                }
                if (length >= 0) length -= dataSpec.position;
            }
            return length;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return length == 0 ? 0 : in.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map getResponseHeaders() {
        return connection == null ? Collections.emptyMap() : connection.getHeaderFields();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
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

    /**
     * The settings are public fields here, while the library's Factory uses setters that return
     * the factory.
     */
    public static final class Factory implements DataSource.Factory {
        public String userAgent;
        public boolean allowCrossProtocolRedirects;
        public int connectTimeoutMs = 8000;
        public int readTimeoutMs = 8000;

        @Override
        public DataSource createDataSource() {
            return new DefaultHttpDataSource(this);
        }
    }
}
