/*
 * A media data source for a local file that may still be growing while it is played, where running
 * out of bytes is a reason to wait rather than an end. open takes the path from the URI, opens the
 * file read-only and seeks to the start position. read hands out bytes and advances the position.
 * close sets the closed flag and drops the file handle. The flag is volatile, so a close from
 * another thread is seen by a read that is waiting for data.
 */
package player;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

public final class GrowingFileDataSource implements DataSource {
    public volatile boolean closed;
    public File file;
    /**
     * The byte offset of the next read. It advances with every successful read and is used to seek
     * again after waiting for the file to grow.
     */
    public long position;
    public RandomAccessFile randomAccessFile;
    public Uri uri;

    @Override // DataSource
    public final void close() {
        this.closed = true;
        try {
            RandomAccessFile randomAccessFile = this.randomAccessFile;
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (Exception unused) {
        }
        this.randomAccessFile = null;
        this.file = null;
    }

    @Override // DataSource
    public final long open(DataSpec dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.closed = false;
        String path = dataSpec.uri.getPath();
        if (path == null) {
            throw new IOException("No file path in URI");
        }
        File file = new File(path);
        this.file = file;
        // The file is opened before the start position is worked out, so a missing file fails here
        // with an IOException from RandomAccessFile.
        this.randomAccessFile = new RandomAccessFile(file, "r");
        long startPosition = dataSpec.position;
        String fragment = dataSpec.uri.getFragment();
        // The fragment can only move the start forward. With position 0 and #offset=2048, reading
        // starts at 2048. With position 4096 and the same fragment, it stays at 4096. An offset
        // that is not a number is ignored.
        if (fragment != null && fragment.startsWith("offset=")) {
            try {
                if (fragment.startsWith("offset=")) {
                    fragment = fragment.substring(7);
                    Intrinsics.checkNotNullExpressionValue(fragment, "substring(...)");
                }
                long offset = Long.parseLong(fragment);
                if (offset > startPosition) {
                    startPosition = offset;
                }
            } catch (NumberFormatException unused) {
            }
        }
        RandomAccessFile randomAccessFile = this.randomAccessFile;
        Intrinsics.checkNotNull(randomAccessFile);
        randomAccessFile.seek(startPosition);
        this.position = startPosition;
        File openedFile = this.file;
        Intrinsics.checkNotNull(openedFile);
        Log.i("GhostTS", "GrowingFileDataSource.open: pos=" + startPosition + " fileSize=" + openedFile.length());
        this.uri = dataSpec.uri;
        // The length is reported as unknown because the file can keep growing after opening.
        return C.LENGTH_UNSET;
    }

    @Override // DataSource
    public final Uri getUri() {
        return this.uri;
    }

    @Override // DataSource
    public final Map getResponseHeaders() {
        // A local file has no response headers, so an empty map is returned.
        return MapsKt.emptyMap();
    }

    @Override // DataSource
    public final void addTransferListener(TransferListener listener) {
        // The listener is only checked for null and is never stored, so no transfer events are
        // reported.
        Intrinsics.checkNotNullParameter(listener, "listener");
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        if (this.closed) {
            return C.RESULT_END_OF_INPUT;
        }
        RandomAccessFile randomAccessFile = this.randomAccessFile;
        if (randomAccessFile == null) {
            return C.RESULT_END_OF_INPUT;
        }
        // RandomAccessFile returns -1 at the current end of the file. That is treated as "not
        // written yet", so the loop below waits instead of ending.
        int read = randomAccessFile.read(buffer, offset, length);
        if (read > 0) {
            this.position += read;
            return read;
        }
        // Poll for up to 5 seconds while the file is still growing
        long waitedMs = 0;
        // The file length is checked every 50 ms, at most 100 times. A close or an interrupt ends
        // the wait early.
        while (!this.closed && waitedMs < 5000) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException unused) {
                break;
            }
            waitedMs += 50;
            File file = this.file;
            // The read is retried only once the file reaches past position. Seeking to position
            // first makes sure the read starts exactly where the last one stopped.
            if ((file != null ? file.length() : 0L) > this.position) {
                randomAccessFile.seek(this.position);
                read = randomAccessFile.read(buffer, offset, length);
                if (read > 0) {
                    this.position += read;
                    return read;
                }
            }
        }
        Log.w("GhostTS", "GrowingFileDataSource: timed out waiting for data at pos=" + this.position);
        // The caller is told the input has ended once the wait runs out.
        return C.RESULT_END_OF_INPUT;
    }
}
