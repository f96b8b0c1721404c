/*
 * Each mode runs one job when the task runs. Modes 0 and 1 fetch the URL over HTTP, decode it
 * through ThumbnailLoader.decodeSampled, store any non-null bitmap in the activity's
 * thumbnailCache and post a PosterUpdater to the activity's root view. Mode 2 and every higher or
 * negative mode skip the network: they get the activity's PIP controller and queue a
 * ControllerTask on that controller's activity with runOnUiThread. The cache write comes before
 * the post, so the cache already holds the bitmap by the time the posted update runs.
 */
package player

import android.graphics.Bitmap
import com.fensatec.native_video.NativeVideoActivity
import java.net.HttpURLConnection
import java.net.URL

/**
 * Modes 0 and 1 download a thumbnail (decoded at 256 or 128) and hand it to the activity;
 * other modes run a [ControllerTask] for the URL on the UI thread.
 */
class ThumbnailTask(
    val activity: NativeVideoActivity,
    val url: String,
    val mode: Int,
) : Runnable {
    /**
     * Takes the URL first and only reorders its arguments into the primary constructor, so both
     * orders build the same task.
     */
    constructor(url: String, activity: NativeVideoActivity, mode: Int) : this(activity, url, mode)

    override fun run() {
        when (mode) {
            0 -> {
                // Any exception from opening, reading or decoding becomes a null bitmap, so
                // nothing is cached or posted. The finally block disconnects even when the read
                // throws.
                val bitmap: Bitmap? = try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    // Connect and read each give up after 6000 ms; a stalled server ends in the
                    // catch branch.
                    connection.connectTimeout = 6000
                    connection.readTimeout = 6000
                    connection.instanceFollowRedirects = true
                    connection.setRequestProperty("User-Agent", "SampleApp")
                    val bytes = try { connection.inputStream.use { it.readBytes() } } finally { connection.disconnect() }
                    // Mode 0 decodes at 256 and mode 1 at 128; the mode is passed on to
                    // PosterUpdater.
                    ThumbnailLoader.decodeSampled(bytes, 256)
                } catch (e: Exception) {
                    null
                }
                if (bitmap != null) {
                    activity.thumbnailCache.put(url, bitmap)
                    // Posting to root moves the apply step onto the UI thread.
                    activity.root.post(PosterUpdater(activity, url, bitmap, 0))
                }
            }
            1 -> {
                val bitmap: Bitmap? = try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = 6000
                    connection.readTimeout = 6000
                    connection.instanceFollowRedirects = true
                    connection.setRequestProperty("User-Agent", "SampleApp")
                    val bytes = try { connection.inputStream.use { it.readBytes() } } finally { connection.disconnect() }
                    ThumbnailLoader.decodeSampled(bytes, 128)
                } catch (e: Exception) {
                    null
                }
                if (bitmap != null) {
                    activity.thumbnailCache.put(url, bitmap)
                    activity.root.post(PosterUpdater(activity, url, bitmap, 1))
                }
            }
            2 -> {
                val controller = activity.getPipController()
                controller.activity.runOnUiThread(ControllerTask(controller, url))
            }
            else -> {
                val controller = activity.getPipController()
                controller.activity.runOnUiThread(ControllerTask(url, controller))
            }
        }
    }
}
