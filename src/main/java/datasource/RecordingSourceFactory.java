/*
 * Two instances are chained: the kind-24 recorder owns outputFile and wraps every upstream source
 * in a Tee, and the kind-23 factory registers that recorder on the host and forwards
 * createDataSource to it. Each Tee keeps its own open stream and the File it was opened for, and
 * checks them against outputFile on every read. Open, URI, headers, listeners and close pass
 * straight through to the wrapped source, so playback sees the upstream data unchanged.
 */
package datasource;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import player.VideoPlayerHost;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

/**
 * The tee recorder of the live stream. Kind 24 wraps the HTTP factory: each of its data sources
 * reads upstream and writes every byte read to outputFile, the host's live TS segment (rotating
 * outputFile moves the writes to the new file). Kind 23 is the factory handed to the player; it
 * registers the tee as the host's liveSegment, where rotation and clean-up find it, and hands
 * out the tee's data sources.
 */
public final class RecordingSourceFactory implements DataSource.Factory {
    /**
     * Only 23 is tested; any other value makes createDataSource wrap in a Tee.
     */
    public final int kind;
    public final DataSource.Factory upstream;
    /**
     * Volatile so a rotation set on one thread is seen by reads running on another; setting it to
     * null stops recording without stopping reads.
     */
    public volatile File outputFile;

    public RecordingSourceFactory(int kind, DataSource.Factory upstream) {
        this.kind = kind;
        this.upstream = upstream;
    }

    public RecordingSourceFactory(RecordingSourceFactory tee, VideoPlayerHost host, int kind, boolean unused) {
        // The tee becomes this factory's upstream, so createDataSource here reaches the tee's own
        // createDataSource; kind is not checked against the tee's.
        this(kind, tee);
        host.liveSegment = tee;
    }

    @Override
    public final DataSource createDataSource() {
        // No second wrapper: with a kind-24 upstream the source returned is already a Tee, so each
        // byte is written once.
        if (kind == 23) return upstream.createDataSource();
        return new Tee(this, upstream.createDataSource());
    }

    static final class Tee implements DataSource {
        final RecordingSourceFactory recorder;
        final DataSource source;
        File file;
        FileOutputStream out;

        Tee(RecordingSourceFactory recorder, DataSource source) {
            this.recorder = recorder;
            this.source = source;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            return source.open(dataSpec);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int n = source.read(buffer, offset, length);
            if (n > 0) {
                File target = recorder.outputFile;
                try {
                    // Compared by reference, so a new File object reopens even for the same path;
                    // the old stream is closed first, so one Tee holds at most one open file.
                    if (target != file) {
                        closeOut();
                        file = target;
                        // Append mode, so reopening a file adds to it instead of truncating what
                        // was already recorded.
                        if (target != null) out = new FileOutputStream(target, true);
                    }
                    if (out != null) out.write(buffer, offset, n);
                } catch (IOException e) {
                    // A failed write loses recording, never playback.
                    Log.w("GhostTS", "tee write failed: " + e);
                    closeOut();
                }
            }
            // The upstream count is returned unchanged even when the write failed; zero and
            // negative results, such as end of input, skip recording.
            return n;
        }

        @Override
        public Uri getUri() {
            return source.getUri();
        }

        @Override
        public Map getResponseHeaders() {
            return source.getResponseHeaders();
        }

        @Override
        public void addTransferListener(TransferListener listener) {
            source.addTransferListener(listener);
        }

        @Override
        public void close() throws IOException {
            try {
                source.close();
            } finally {
                closeOut();
            }
        }

        void closeOut() {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
