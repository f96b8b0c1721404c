package player

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.net.HttpURLConnection
import java.net.URL
import ui.ImageSetter
import ui.OnImageLoaded

/**
 * Modes 0 to 3 scroll the [ScrollView] so that child [index] of the [LinearLayout] target sits near the top.
 * Any other mode downloads the image at the URL target, decodes it with [index] as size and posts it to the [ImageView].
 */
class ImageFetchTask(
    val target: Any,
    val index: Int,
    val view: View,
    val owner: Any,
    val mode: Int,
) : Runnable {
    /**
     * Mode picks the job, and the casts below assume the matching types: a LinearLayout target, a
     * ScrollView view and a VideoPlayerHost owner for modes 0 to 3, and otherwise a String target, an
     * ImageView view and an OnImageLoaded owner.
     */
    override fun run() {
        when (mode) {
            0, 1, 2, 3 -> {
                val child = (target as LinearLayout).getChildAt(index)
                // getChildAt returns null for an out-of-range index, so a stale index scrolls
                // nothing.
                if (child != null) {
                    // Leaves the child 120dp below the top edge.
                    val y = child.top - (owner as VideoPlayerHost).dp(120)
                    (view as ScrollView).smoothScrollTo(0, y)
                }
            }
            else -> {
                val url = target as String
                val bytes: ByteArray? = try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = 6000
                    connection.readTimeout = 6000
                    connection.instanceFollowRedirects = true
                    connection.setRequestProperty("User-Agent", "SampleApp")
                    connection.doInput = true
                    try {
                        connection.inputStream.use { it.readBytes() }
                    } finally {
                        // Runs whether or not the read succeeds, so the connection is released on
                        // failure too.
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    // Any network or read failure ends here, and nothing is cached or posted.
                    null
                }
                if (bytes != null) {
                    val bitmap = ThumbnailLoader.decodeSampled(bytes, index)
                    if (bitmap != null) {
                        // The cache is filled before the view update is posted.
                        ThumbnailLoader.memoryCache.put(url, bitmap)
                        val imageView = view as ImageView
                        val callback = owner as OnImageLoaded
                        // The main looper runs the update, whether or not the view is attached yet.
                        Handler(Looper.getMainLooper()).post(ImageSetter(imageView, url, callback, bitmap, 9))
                    }
                }
            }
        }
    }
}
