/*
 * Builds and shows a channel banner along the bottom of the host's content root, replacing
 * whatever view `host.controlsRow` held before. The banner has two parts: a row with a 112-square
 * logo frame and an info column, and an accent-tinted progress bar below that row. The info column
 * holds the badge and name, subtitle, description, footer and optional chips. The chips are read
 * from the host's player at run time: its video height and its audio format. The new banner is
 * stored back in `host.controlsRow`, and `host.uiTask` is rescheduled for 4.5 seconds later.
 * `PlayerAction` case 17 is the matching step that cancels that task and removes the banner.
 */
package player;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import ui.OnImageLoaded;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * Holds every value the banner shows, so it can be posted as a `Runnable` and build the views
 * later. `channelName`, `subtitle`, `footer`, `description` and `logoUrl` have `length()` called
 * on them without a null check, so they must be non-null.
 */
public final class ChannelBanner implements Runnable {
    public final VideoPlayerHost host;
    public final String accentColor;
    public final String logoUrl;
    public final String channelName;
    public final String badgeText;
    public final String subtitle;
    public final String footer;
    public final String description;
    public final int progress;

    /**
     * Only stores the arguments; no view work happens until `run()`.
     */
    public ChannelBanner(VideoPlayerHost host, String accentColor, String logoUrl, String channelName, String badgeText, String subtitle, String footer, String description, int progress) {
        this.host = host;
        this.accentColor = accentColor;
        this.logoUrl = logoUrl;
        this.channelName = channelName;
        this.badgeText = badgeText;
        this.subtitle = subtitle;
        this.footer = footer;
        this.description = description;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Assigned inside the audio condition below, or set to the empty string when there is no
        // format or no MIME type.
        String mimeType;
        VideoPlayerHost host = this.host;
        ViewGroup contentRoot = host.getContentRoot();
        View controlsRow = host.controlsRow;
        // Any previous banner is detached first, so repeated runs replace it rather than stacking
        // banners in the content root.
        if (controlsRow != null) {
            ViewParent parent = controlsRow.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(controlsRow);
            }
        }
        // The parsed accent colour is used twice: for the badge background and for the progress
        // bar tint.
        int accent = VideoPlayerHost.parseColorOrDefault(this.accentColor);
        LinearLayout banner = new LinearLayout(host.activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bannerBackground = new GradientDrawable();
        bannerBackground.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The background runs from fully transparent at the top to opaque black over the lower
        // three quarters, so the video stays visible above the text.
        bannerBackground.setColors(new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.BLACK});
        banner.setBackground(bannerBackground);
        // Padding of 24, 16, 24 and 18 on the left, top, right and bottom keeps the text off the
        // screen edges inside the gradient.
        banner.setPadding(host.dp(24), host.dp(16), host.dp(24), host.dp(18));
        LinearLayout mainRow = new LinearLayout(host.activity);
        mainRow.setOrientation(LinearLayout.HORIZONTAL);
        mainRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView initialTile = new TextView(host.activity);
        String name = this.channelName;
        String initial;
        // The tile shows the name's first UTF-16 character in upper case. For example, "news"
        // gives "N", and an empty name gives "?".
        if (name.length() > 0) {
            initial = name.substring(0, 1);
            initial = initial.toUpperCase(Locale.ROOT);
        } else {
            initial = "?";
        }
        initialTile.setText(initial);
        initialTile.setTextColor(Color.WHITE);
        initialTile.setTextSize(34.0f);
        initialTile.setGravity(Gravity.CENTER);
        initialTile.setTypeface(initialTile.getTypeface(), Typeface.BOLD);
        GradientDrawable tileBackground = new GradientDrawable();
        // Dark rounded tile behind the initial; it is the fallback shown when no logo image is
        // available.
        tileBackground.setColor(Color.parseColor("#CC101014"));
        tileBackground.setCornerRadius(host.dp(10));
        initialTile.setBackground(tileBackground);
        LinearLayout infoColumn = new LinearLayout(host.activity);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        infoColumn.setPadding(host.dp(18), 0, 0, 0);
        TextView badgeView = new TextView(host.activity);
        // The badge uses the accent colour as its background, and `setMaxLines(1)` keeps it to a
        // single line.
        badgeView.setText(this.badgeText);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(19.0f);
        badgeView.setMaxLines(1);
        badgeView.setPadding(host.dp(10), host.dp(2), host.dp(10), host.dp(3));
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(accent);
        badgeBackground.setCornerRadius(host.dp(8));
        badgeView.setBackground(badgeBackground);
        TextView nameView = new TextView(host.activity);
        nameView.setText(name);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(22.0f);
        nameView.setMaxLines(1);
        nameView.setPadding(host.dp(12), 0, 0, 0);
        nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
        LinearLayout badgeRow = new LinearLayout(host.activity);
        badgeRow.setOrientation(LinearLayout.HORIZONTAL);
        badgeRow.setGravity(Gravity.CENTER_VERTICAL);
        badgeRow.addView(badgeView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the name fill the space left after the badge. Its single
        // line is cut off when the name is too long.
        badgeRow.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView subtitleView = new TextView(host.activity);
        String subtitle = this.subtitle;
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(Color.parseColor("#FFDDDDDD"));
        subtitleView.setTextSize(15.0f);
        subtitleView.setMaxLines(1);
        subtitleView.setPadding(0, host.dp(8), 0, 0);
        // Empty subtitle and footer are GONE and take no space.
        subtitleView.setVisibility(subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        TextView footerView = new TextView(host.activity);
        String footer = this.footer;
        footerView.setText(footer);
        footerView.setTextColor(Color.parseColor("#FF8A8A8A"));
        footerView.setTextSize(14.0f);
        footerView.setMaxLines(1);
        footerView.setPadding(0, host.dp(8), 0, 0);
        footerView.setVisibility(footer.length() == 0 ? View.GONE : View.VISIBLE);
        // Views are added in a fixed order: badge row, subtitle, description, footer, then chips.
        // The description is added after the subtitle, so an empty subtitle does not shift where
        // the footer sits relative to the description's reserved space.
        infoColumn.addView(badgeRow);
        infoColumn.addView(subtitleView);
        TextView descriptionView = new TextView(host.activity);
        String description = this.description;
        descriptionView.setText(description);
        descriptionView.setTextColor(Color.parseColor("#FFBBBBBB"));
        descriptionView.setTextSize(14.0f);
        descriptionView.setMaxLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setPadding(0, host.dp(8), 0, 0);
        // An empty description is INVISIBLE rather than GONE, so it keeps its space. Rows in the
        // column are ordered: badge row, subtitle, description, footer, then chips.
        descriptionView.setVisibility(description.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        infoColumn.addView(descriptionView);
        infoColumn.addView(footerView);
        // Raw list of strings holding at most two chips: the resolution first, then the audio
        // label.
        ArrayList chips = new ArrayList();
        Format audioFormat = null;
        ExoPlayerImpl player = host.player;
        int videoHeight;
        // The height is 0 when there is no player or no video size yet, and then no resolution
        // chip is added.
        if (player != null) {
            player.verifyApplicationThread();
            VideoSize videoSize = player.videoSize;
            videoHeight = videoSize != null ? videoSize.height : 0;
        } else {
            videoHeight = 0;
        }
        String resolution;
        // The first threshold met picks the label. For example, 1440 gives "1080p", 2160 or more
        // gives "4K", 360 gives "360p", and 0 gives "" with no chip.
        if (videoHeight >= 2160) {
            resolution = "4K";
        } else if (videoHeight >= 1080) {
            resolution = "1080p";
        } else if (videoHeight >= 720) {
            resolution = "720p";
        } else if (videoHeight >= 480) {
            resolution = "480p";
        } else {
            resolution = videoHeight > 0 ? videoHeight + "p" : "";
        }
        if (resolution.length() > 0) {
            chips.add(resolution);
        }
        player = host.player;
        if (player != null) {
            player.verifyApplicationThread();
            audioFormat = player.audioFormat;
        }
        // The channel count is 0 when no audio format is known, which selects no channel label
        // below.
        int channelCount = audioFormat != null ? audioFormat.channelCount : 0;
        if (audioFormat == null || (mimeType = audioFormat.sampleMimeType) == null) {
            mimeType = "";
        }
        String lowerMimeType = mimeType.toLowerCase(Locale.ROOT);
        // The match ignores case because the MIME type is lowercased first. For example,
        // "audio/eac3" counts as Dolby.
        boolean dolby = StringsKt.contains(lowerMimeType, "ac3", false)
                || StringsKt.contains(lowerMimeType, "eac3", false)
                || StringsKt.contains(lowerMimeType, "ac4", false);
        // Channel counts map as follows: 8 or more gives "7.1", 6 or 7 gives "5.1", 2 gives
        // "Stereo" and 1 gives "Mono". Counts of 3 to 5 give no channel text. For example, eac3
        // with 6 channels gives "Dolby 5.1".
        String audioLabel = (dolby ? "Dolby " : "")
                .concat(channelCount >= 8 ? "7.1" : channelCount >= 6 ? "5.1"
                        : channelCount == 2 ? "Stereo" : channelCount == 1 ? "Mono" : "");
        // Trimming removes the trailing space that remains when the audio is Dolby but the channel
        // count has no label, leaving "Dolby". When neither part applies the result is empty and
        // no chip is added.
        String audio = StringsKt.trim(audioLabel).toString();
        if (audio.length() > 0) {
            chips.add(audio);
        }
        // The chip row is created only when there is at least one chip, so a banner with no chips
        // has no extra top padding.
        if (!chips.isEmpty()) {
            LinearLayout chipRow = new LinearLayout(host.activity);
            chipRow.setOrientation(LinearLayout.HORIZONTAL);
            chipRow.setPadding(0, host.dp(10), 0, 0);
            Iterator it = chips.iterator();
            while (it.hasNext()) {
                String chip = (String) it.next();
                TextView chipView = new TextView(host.activity);
                chipView.setText(chip);
                chipView.setTextColor(Color.parseColor("#FFEFEFEF"));
                chipView.setTextSize(12.0f);
                chipView.setPadding(host.dp(10), host.dp(3), host.dp(10), host.dp(3));
                GradientDrawable chipBackground = new GradientDrawable();
                chipBackground.setColor(Color.parseColor("#33FFFFFF"));
                chipBackground.setCornerRadius(host.dp(6));
                chipView.setBackground(chipBackground);
                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each chip gets a right margin of 8, which spaces the chips apart.
                chipParams.rightMargin = host.dp(8);
                chipRow.addView(chipView, chipParams);
            }
            infoColumn.addView(chipRow);
        }
        // The logo view starts GONE and sits on top of the initial tile in the same frame, inset
        // by 12 on each side. The tile stays as the visible content unless the load callback
        // changes it.
        ImageView logoView = new ImageView(host.activity);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setVisibility(View.GONE);
        FrameLayout logoFrame = new FrameLayout(host.activity);
        logoFrame.addView(initialTile, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        logoParams.setMargins(host.dp(12), host.dp(12), host.dp(12), host.dp(12));
        logoFrame.addView(logoView, logoParams);
        String logoUrl = this.logoUrl;
        // An empty URL skips loading, and only the initial tile is shown.
        if (logoUrl.length() > 0) {
            // The view is tagged with the URL it is waiting for before the load starts.
            logoView.setTag(logoUrl);
            int size = host.dp(128);
            OnImageLoaded callback = new OnImageLoaded(1, logoView, initialTile);
            // On a memory-cache hit the callback runs at once on this thread. On a miss,
            // `ImageFetchTask` runs on `ThumbnailLoader.executor` with the view and the callback.
            Bitmap bitmap = (Bitmap) ThumbnailLoader.memoryCache.get(logoUrl);
            if (bitmap != null) {
                callback.onLoaded(bitmap);
            } else {
                ThumbnailLoader.executor.execute(new ImageFetchTask(logoUrl, size, logoView, callback, 4));
            }
        }
        mainRow.addView(logoFrame, new LinearLayout.LayoutParams(host.dp(112), host.dp(112)));
        // The info column takes the row width that the fixed 112-wide logo frame leaves free.
        mainRow.addView(infoColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        ProgressBar progressBar = new ProgressBar(host.activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Values above 100 are capped to the bar's maximum. For example, 130 shows as 100.
        progressBar.setProgress(RangesKt.coerceAtMost(this.progress, 100));
        progressBar.setProgressTintList(ColorStateList.valueOf(accent));
        banner.addView(mainRow);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, host.dp(5));
        progressParams.topMargin = host.dp(14);
        banner.addView(progressBar, progressParams);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width with bottom gravity anchors the banner to the bottom edge of the content
        // root.
        bannerParams.gravity = Gravity.BOTTOM;
        contentRoot.addView(banner, bannerParams);
        // Storing the banner lets the next run, or `PlayerAction` case 17, find it and remove it.
        host.controlsRow = banner;
        // The pending `uiTask` is removed before it is posted again, so only one 4500 ms timer is
        // pending and each new banner restarts it.
        host.handler.removeCallbacks(host.uiTask);
        host.handler.postDelayed(host.uiTask, 4500L);
    }
}
