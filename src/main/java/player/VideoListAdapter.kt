/*
 * Feeds list views from one of four sources, chosen by mode: PlaybackState.categories, the
 * activity's filteredChannels (indices into channels), epgPrograms or menuItems. getCount, getItem
 * and getView must keep the same mapping from mode to source. Each getView reuses convertView when
 * its class fits and builds the row otherwise. It then fills the text and highlights the row whose
 * position equals the matching index field on the activity. Rows read activity state only when
 * bound, so changes show when the list rebinds them.
 */
package player

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.fensatec.native_video.NativeVideoActivity
import java.util.Date

/**
 * One adapter backs four lists, chosen by mode; rows read live data from the activity or
 * PlaybackState, and selection comes from the activity's index fields.
 */
class VideoListAdapter(
    val activity: NativeVideoActivity,
    val mode: Int,
) : BaseAdapter() {
    override fun getCount(): Int = when (mode) {
        MODE_CATEGORY -> PlaybackState.categories.size
        // Counts the filtered subset, not the full channels list, so positions always index
        // filteredChannels.
        MODE_CHANNEL -> activity.filteredChannels.size
        MODE_EPG -> activity.epgPrograms.size
        else -> activity.menuItems.size
    }

    override fun getItem(position: Int): Any? = when (mode) {
        MODE_CATEGORY -> PlaybackState.categories[position]
        // filteredChannels maps positions to channel indices. For example, with filteredChannels =
        // [4, 7], position 1 returns channels[7].
        MODE_CHANNEL -> activity.channels[activity.filteredChannels[position]]
        MODE_EPG -> activity.epgPrograms[position]
        else -> activity.menuItems[position]
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return when (mode) {
            MODE_CATEGORY -> {
                // as? yields null when a recycled view has another class, and a new TextView is
                // built. The padding and text style in apply are set only at creation, while text
                // and colors are reset on every bind.
                val view = (convertView as? TextView) ?: TextView(activity).apply {
                    textSize = 15f
                    maxLines = 1
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    setPadding(activity.dp(18), activity.dp(12), activity.dp(18), activity.dp(12))
                }
                val category = PlaybackState.categories[position]
                view.text = category.title
                val selected = position == activity.categoryIndex
                view.setBackgroundColor(if (selected) activity.brandColor else Color.TRANSPARENT)
                view.setTextColor(if (selected) Color.WHITE else Color.parseColor("#FFDDDDDD"))
                view
            }
            MODE_CHANNEL -> {
                val layout = (convertView as? LinearLayout) ?: LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(activity.dp(18), activity.dp(10), activity.dp(18), activity.dp(10))
                    addView(TextView(activity).apply {
                        textSize = 15f
                        maxLines = 1
                        ellipsize = android.text.TextUtils.TruncateAt.END
                    })
                    addView(TextView(activity).apply {
                        textSize = 12f
                        maxLines = 1
                        ellipsize = android.text.TextUtils.TruncateAt.END
                    })
                }
                // Relies on the child order built above: child 0 is the title line and child 1 the
                // now-playing line.
                val title = layout.getChildAt(0) as TextView
                val program = layout.getChildAt(1) as TextView
                val channel = activity.channels[activity.filteredChannels[position]]
                // For example, number "5" and name "News" give "5  News" with two spaces; an empty
                // number shows the name alone.
                title.text = if (channel.number.isNotEmpty()) "${channel.number}  ${channel.name}" else channel.name
                val nowTitle = channel.nowTitle
                // Visibility is set in both branches because a recycled row may still carry the
                // previous channel's state.
                if (nowTitle.isNotEmpty()) {
                    program.text = nowTitle
                    program.visibility = View.VISIBLE
                } else {
                    program.text = ""
                    program.visibility = View.GONE
                }
                val selected = position == activity.channelListIndex
                layout.setBackgroundColor(if (selected) activity.brandColor else Color.TRANSPARENT)
                title.setTextColor(if (selected) Color.WHITE else Color.parseColor("#FFDDDDDD"))
                // When the row is selected its background is brandColor, so the program line
                // switches from brandColor to a translucent white.
                program.setTextColor(if (selected) Color.parseColor("#E6FFFFFF") else activity.brandColor)
                layout
            }
            MODE_EPG -> {
                val layout = (convertView as? LinearLayout) ?: LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(activity.dp(14), activity.dp(10), activity.dp(14), activity.dp(10))
                    addView(TextView(activity).apply {
                        // Ids are set, but the bind code below finds the children by position, not
                        // by id.
                        id = 1
                        textSize = 15f
                        maxLines = 1
                    })
                    addView(TextView(activity).apply {
                        id = 2
                        textSize = 13f
                        maxLines = 3
                        setTextColor(Color.parseColor("#FFCFCFCF"))
                        setPadding(0, activity.dp(4), 0, 0)
                    })
                }
                val title = layout.getChildAt(0) as TextView
                val desc = layout.getChildAt(1) as TextView
                val program = activity.epgPrograms[position]
                // A startTime of 0 or less counts as unknown and gives no time prefix. Otherwise
                // the formatted time is followed by three spaces and the title.
                val timeText = if (program.startTime > 0L) activity.timeFormat.format(Date(program.startTime)) else ""
                title.text = if (timeText.isNotEmpty()) "$timeText   ${program.title}" else program.title
                // A program is running when it has started and not yet ended
                val now = System.currentTimeMillis()
                // 1L until now excludes a startTime of 0, so an unknown start never counts as
                // playing. For example, start=1000 and stop=5000 give true at now=3000 and false
                // at now=5000.
                val playing = program.startTime in 1L until now && program.stopTime > now
                val selected = position == activity.epgIndex
                // Only the selected row shows its description. Both branches set the color,
                // typeface and visibility again, so a recycled row keeps none of its old look.
                if (selected) {
                    layout.setBackgroundColor(activity.brandColor)
                    title.setTextColor(Color.WHITE)
                    title.setTypeface(null, Typeface.BOLD)
                    desc.setTextColor(Color.parseColor("#FFEFEFEF"))
                    desc.text = program.description
                    desc.visibility = if (program.description.isNotEmpty()) View.VISIBLE else View.GONE
                } else {
                    layout.setBackgroundColor(Color.TRANSPARENT)
                    title.setTextColor(if (playing) Color.WHITE else Color.parseColor("#FFBDBDBD"))
                    title.setTypeface(null, if (playing) Typeface.BOLD else Typeface.NORMAL)
                    desc.visibility = View.GONE
                }
                layout
            }
            else -> {
                val view = (convertView as? TextView) ?: TextView(activity).apply {
                    setPadding(activity.dp(20), activity.dp(14), activity.dp(20), activity.dp(14))
                    textSize = 16f
                    maxLines = 1
                }
                view.text = activity.menuItems[position].label
                // Menu rows use the same highlight as categories, keyed on menuIndex.
                val selected = position == activity.menuIndex
                view.setBackgroundColor(if (selected) activity.brandColor else Color.TRANSPARENT)
                view.setTextColor(if (selected) Color.WHITE else Color.parseColor("#FFDDDDDD"))
                view
            }
        }
    }

    /**
     * getCount, getItem and getView never test MODE_MENU directly. Any mode other than 0, 1 or 2
     * takes their else branch and behaves as the menu list.
     */
    companion object {
        const val MODE_CATEGORY = 0
        const val MODE_CHANNEL = 1
        const val MODE_EPG = 2
        const val MODE_MENU = 3
    }
}
