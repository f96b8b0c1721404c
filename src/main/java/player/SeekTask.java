/*
 * Seeks within the recorded live file by rebuilding the live player at a byte offset. Mode 0
 * treats offsetMs as a time from the file start. Any other mode moves relative to the current
 * position, which is liveOffset plus the player's elapsed time in bytes. byteRate is bytes per
 * second, and nothing happens without a file or with a byteRate that is not positive. The new
 * player starts paused unless the old one was set to play.
 */
package player;

import android.util.Log;

import java.io.File;

public final class SeekTask implements Runnable {
    public final int mode;
    public final VideoPlayerHost controller;
    public final long offsetMs;

    public SeekTask(VideoPlayerHost controller, long offsetMs, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.offsetMs = offsetMs;
    }

    @Override
    public final void run() {
        switch (mode) { case 0: {
        File file = controller.liveFile;
            if (file != null && controller.byteRate > 0) {
                // offsetMs is scaled before it is divided. Example: 1500 ms with byteRate 200000
                // gives 300000.
                long targetPosition = (offsetMs * controller.byteRate) / 1_000;
                boolean wasPlaying = controller.livePlayer != null && controller.livePlayer.getPlayWhenReady();
                controller.createTsPlayerAt(file, targetPosition, !wasPlaying);
            }
            return; }
            default: {
            File file = controller.liveFile;
            if (file == null) return;
            if (controller.byteRate <= 0) return;
            long currentBytePosition = controller.livePlayer != null
                ? (controller.livePlayer.getCurrentPosition() * controller.byteRate) / 1_000
                : 0L;
            // liveOffset is added to the player's elapsed bytes; for example 1,000,000 plus 10 s
            // at 200000 gives 3,000,000.
            long actualByte = controller.liveOffset + currentBytePosition;
            // Example: byteRate 200000 and offsetMs -5000 give -1,000,000. The target is then
            // clamped at 0 below.
            long deltaBytes = (controller.byteRate * offsetMs) / 1_000;
            long targetBytePosition = actualByte + deltaBytes;
            if (targetBytePosition < 0) targetBytePosition = 0;
            long fileSize = file.length();
            Log.i("GhostTS", "seekRelative: delta=" + offsetMs + "ms deltaBytes=" + deltaBytes
                + " currentByte=" + actualByte + " targetByte=" + targetBytePosition + " fileSize=" + fileSize);
            // A target at or past the end is dropped, not clamped, so the current player keeps
            // running.
            if (targetBytePosition >= fileSize) {
                Log.i("GhostTS", "seekRelative: target beyond file, staying at current");
                return;
            }
            boolean wasPlaying = controller.livePlayer != null && controller.livePlayer.getPlayWhenReady();
            controller.createTsPlayerAt(file, targetBytePosition, !wasPlaying);
            return; } }
    }
}
