package player;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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
 * Builds the channel banner along the bottom of the host's content root, replacing any earlier
 * banner, and schedules its hide. It creates and attaches views, so it must run on the UI thread.
 * channelName, subtitle, footer, description and logoUrl must be non-null, because length() is
 * called on each of them.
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
        String str;
        String str2 = "";
        VideoPlayerHost videoPlayerHost = this.host;
        // The previous banner is removed first so repeated runs never stack banners. controlsRow
        // always refers to the single banner currently shown.
        ViewGroup contentRoot = videoPlayerHost.getContentRoot();
        View controlsRow = videoPlayerHost.controlsRow;
        if (controlsRow != null) {
            ViewParent parent = controlsRow.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(controlsRow);
            }
        }
        // One accent colour drives both the badge background and the progress tint.
        int parseColorOrDefault = VideoPlayerHost.parseColorOrDefault(this.accentColor);
        LinearLayout linearLayout = new LinearLayout(videoPlayerHost.activity);
        linearLayout.setOrientation(1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The background runs from fully transparent at the top to opaque black (-16777216 is
        // 0xFF000000) over the lower three quarters, so the video stays visible above the text.
        gradientDrawable.setColors(new int[]{0, -16777216, -16777216, -16777216});
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(videoPlayerHost.dp(24), videoPlayerHost.dp(16), videoPlayerHost.dp(24), videoPlayerHost.dp(18));
        LinearLayout linearLayout2 = new LinearLayout(videoPlayerHost.activity);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        TextView textView = new TextView(videoPlayerHost.activity);
        String str3 = this.channelName;
        String initial;
        // An empty name gives a "?" tile. Otherwise the first character is upper-cased, e.g.
        // "news" gives "N".
        if (str3.length() > 0) {
            initial = str3.substring(0, 1);
            initial = initial.toUpperCase(Locale.ROOT);
        } else {
            initial = "?";
        }
        textView.setText(initial);
        textView.setTextColor(-1);
        textView.setTextSize(34.0f);
        textView.setGravity(17);
        textView.setTypeface(textView.getTypeface(), 1);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(Color.parseColor("#CC101014"));
        gradientDrawable2.setCornerRadius((float) videoPlayerHost.dp(10));
        textView.setBackground(gradientDrawable2);
        LinearLayout linearLayout3 = new LinearLayout(videoPlayerHost.activity);
        linearLayout3.setOrientation(1);
        linearLayout3.setPadding(videoPlayerHost.dp(18), 0, 0, 0);
        TextView textView2 = new TextView(videoPlayerHost.activity);
        textView2.setText(this.badgeText);
        textView2.setTextColor(-1);
        textView2.setTextSize(19.0f);
        textView2.setMaxLines(1);
        textView2.setPadding(videoPlayerHost.dp(10), videoPlayerHost.dp(2), videoPlayerHost.dp(10), videoPlayerHost.dp(3));
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(parseColorOrDefault);
        gradientDrawable3.setCornerRadius((float) videoPlayerHost.dp(8));
        textView2.setBackground(gradientDrawable3);
        TextView textView3 = new TextView(videoPlayerHost.activity);
        textView3.setText(str3);
        textView3.setTextColor(-1);
        textView3.setTextSize(22.0f);
        textView3.setMaxLines(1);
        textView3.setPadding(videoPlayerHost.dp(12), 0, 0, 0);
        textView3.setTypeface(textView3.getTypeface(), 1);
        LinearLayout linearLayout4 = new LinearLayout(videoPlayerHost.activity);
        linearLayout4.setOrientation(0);
        linearLayout4.setGravity(16);
        linearLayout4.addView(textView2, new LinearLayout.LayoutParams(-2, -2));
        // Width 0 with weight 1 makes the name take whatever row width the badge leaves.
        linearLayout4.addView(textView3, new LinearLayout.LayoutParams(0, -2, 1.0f));
        textView3 = new TextView(videoPlayerHost.activity);
        String str4 = this.subtitle;
        textView3.setText(str4);
        textView3.setTextColor(Color.parseColor("#FFDDDDDD"));
        textView3.setTextSize(15.0f);
        textView3.setMaxLines(1);
        textView3.setPadding(0, videoPlayerHost.dp(8), 0, 0);
        // Empty subtitle and footer are GONE (8) and take no space.
        textView3.setVisibility(str4.length() == 0 ? 8 : 0);
        TextView textView4 = new TextView(videoPlayerHost.activity);
        String str5 = this.footer;
        textView4.setText(str5);
        textView4.setTextColor(Color.parseColor("#FF8A8A8A"));
        textView4.setTextSize(14.0f);
        textView4.setMaxLines(1);
        textView4.setPadding(0, videoPlayerHost.dp(8), 0, 0);
        textView4.setVisibility(str5.length() == 0 ? 8 : 0);
        linearLayout3.addView(linearLayout4);
        linearLayout3.addView(textView3);
        TextView textView5 = new TextView(videoPlayerHost.activity);
        String charSequence = this.description;
        textView5.setText(charSequence);
        textView5.setTextColor(Color.parseColor("#FFBBBBBB"));
        textView5.setTextSize(14.0f);
        textView5.setMaxLines(2);
        textView5.setEllipsize(TextUtils.TruncateAt.END);
        textView5.setPadding(0, videoPlayerHost.dp(8), 0, 0);
        // An empty description is INVISIBLE (4) rather than GONE, so it keeps its space. Rows in
        // the column are ordered: badge row, subtitle, description, footer, then chips.
        textView5.setVisibility(charSequence.length() == 0 ? 4 : 0);
        linearLayout3.addView(textView5);
        linearLayout3.addView(textView4);
        ArrayList arrayList = new ArrayList();
        Format mediaFormat = null;
        ExoPlayerImpl exoPlayerImpl = videoPlayerHost.player;
        int i;
        // Without a player or video size the height is 0, which yields no resolution chip.
        if (exoPlayerImpl != null) {
            exoPlayerImpl.verifyApplicationThread();
            VideoSize videoSize = exoPlayerImpl.videoSize;
            i = videoSize != null ? videoSize.height : 0;
        } else {
            i = 0;
        }
        String resolution;
        // Heights map to a label by threshold. For example, 2160 gives "4K", 1440 gives "1080p",
        // 576 gives "480p", 360 gives "360p" and 0 gives nothing.
        if (i >= 2160) {
            resolution = "4K";
        } else if (i >= 1080) {
            resolution = "1080p";
        } else if (i >= 720) {
            resolution = "720p";
        } else if (i >= 480) {
            resolution = "480p";
        } else {
            resolution = i > 0 ? i + "p" : "";
        }
        if (resolution.length() > 0) {
            arrayList.add(resolution);
        }
        exoPlayerImpl = videoPlayerHost.player;
        if (exoPlayerImpl != null) {
            exoPlayerImpl.verifyApplicationThread();
            mediaFormat = exoPlayerImpl.audioFormat;
        }
        int i2 = mediaFormat != null ? mediaFormat.channelCount : 0;
        if (mediaFormat == null || (str = mediaFormat.sampleMimeType) == null) {
            str = "";
        }
        // The MIME type is lower-cased so the match ignores case. Any type containing "ac3" or
        // "ac4" counts as Dolby.
        String toLowerCase2 = str.toLowerCase(Locale.ROOT);
        boolean dolby = StringsKt.contains(toLowerCase2, "ac3", false)
                || StringsKt.contains(toLowerCase2, "eac3", false)
                || StringsKt.contains(toLowerCase2, "ac4", false);
        // Channel counts map to a layout: 8 or more gives "7.1", 6–7 gives "5.1", 2 gives "Stereo"
        // and 1 gives "Mono". Counts of 0 and 3–5 give no layout.
        str = (dolby ? "Dolby " : str2)
                .concat(i2 >= 8 ? "7.1" : i2 >= 6 ? "5.1" : i2 == 2 ? "Stereo" : i2 == 1 ? "Mono" : "");
        // Trimming turns "Dolby " with no layout into "Dolby". If neither part applies, the result
        // is empty and no audio chip is added.
        String audio = StringsKt.trim(str).toString();
        if (audio.length() > 0) {
            arrayList.add(audio);
        }
        // The chip row is only added when at least one chip exists.
        if (!arrayList.isEmpty()) {
            LinearLayout linearLayout5 = new LinearLayout(videoPlayerHost.activity);
            linearLayout5.setOrientation(0);
            linearLayout5.setPadding(0, videoPlayerHost.dp(10), 0, 0);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                str = (String) next;
                TextView textView6 = new TextView(videoPlayerHost.activity);
                textView6.setText(str);
                textView6.setTextColor(Color.parseColor("#FFEFEFEF"));
                textView6.setTextSize(12.0f);
                textView6.setPadding(videoPlayerHost.dp(10), videoPlayerHost.dp(3), videoPlayerHost.dp(10), videoPlayerHost.dp(3));
                GradientDrawable gradientDrawable4 = new GradientDrawable();
                gradientDrawable4.setColor(Color.parseColor("#33FFFFFF"));
                gradientDrawable4.setCornerRadius((float) videoPlayerHost.dp(6));
                textView6.setBackground(gradientDrawable4);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.rightMargin = videoPlayerHost.dp(8);
                linearLayout5.addView(textView6, layoutParams);
            }
            linearLayout3.addView(linearLayout5);
        }
        ImageView imageView = new ImageView(videoPlayerHost.activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(8);
        FrameLayout logoFrame = new FrameLayout(videoPlayerHost.activity);
        logoFrame.addView(textView, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -1);
        layoutParams2.setMargins(videoPlayerHost.dp(12), videoPlayerHost.dp(12), videoPlayerHost.dp(12), videoPlayerHost.dp(12));
        logoFrame.addView(imageView, layoutParams2);
        str = this.logoUrl;
        // With an empty logo URL the image stays GONE and the initial tile shows. A cached bitmap
        // is handed to the callback at once; otherwise it is fetched on the loader's executor at
        // dp(128).
        if (str.length() > 0) {
            imageView.setTag(str);
            int size = videoPlayerHost.dp(128);
            OnImageLoaded callback = new OnImageLoaded(1, imageView, textView);
            Bitmap bitmap = (Bitmap) ThumbnailLoader.memoryCache.get(str);
            if (bitmap != null) {
                callback.onLoaded(bitmap);
            } else {
                ThumbnailLoader.executor.execute(new ImageFetchTask(str, size, imageView, callback, 4));
            }
        }
        linearLayout2.addView(logoFrame, new LinearLayout.LayoutParams(videoPlayerHost.dp(112), videoPlayerHost.dp(112)));
        linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(0, -2, 1.0f));
        ProgressBar progressBar = new ProgressBar(videoPlayerHost.activity, null, 16842872);
        progressBar.setMax(100);
        // Values above 100 are capped at 100. Values below 0 are passed on unchanged.
        progressBar.setProgress(RangesKt.coerceAtMost(this.progress, 100));
        progressBar.setProgressTintList(ColorStateList.valueOf(parseColorOrDefault));
        linearLayout.addView(linearLayout2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, videoPlayerHost.dp(5));
        layoutParams3.topMargin = videoPlayerHost.dp(14);
        linearLayout.addView(progressBar, layoutParams3);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -2);
        layoutParams4.gravity = 80;
        contentRoot.addView(linearLayout, layoutParams4);
        // The new banner is stored so the next run, or PlayerAction 17, can remove it.
        videoPlayerHost.controlsRow = linearLayout;
        // Any pending uiTask is cancelled before reposting, so it fires 4500 ms after the most
        // recent banner rather than after the first one.
        videoPlayerHost.handler.removeCallbacks(videoPlayerHost.uiTask);
        videoPlayerHost.handler.postDelayed(videoPlayerHost.uiTask, 4500L);
    }
}
