/*
 * Builds or refreshes one of four overlay lists on the host's content root from a JSON array
 * string, with the layout chosen by mode. Mode 0, mode 3 and any other unlisted mode always
 * rebuild. Modes 1 and 2 first compare the JSON text with the text saved on the host at their last
 * build. When it matches and the saved views exist, they only recolor the rows and post a
 * ScrollIntoViewTask. A rebuild parses the JSON, skips entries that are not objects, makes one row
 * per entry, attaches the container, stores the views on host fields that later runs read back
 * and, except in mode 0, posts an ImageFetchTask on the new scroll view.
 */
package player;

import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Captures the JSON text, the row to highlight and the mode at construction; run reads only these
 * and the host's fields, so each instance performs exactly one build or refresh.
 */
public final class OverlayPopulator implements Runnable {
    public final String json;
    public final VideoPlayerHost panel;
    /**
     * Array position to highlight; a value that matches no row, such as -1, highlights nothing but
     * is still handed to the posted tasks in modes 1 to 3.
     */
    public final int selectedIndex;
    /**
     * Values 0, 1 and 2 have their own cases; every other value leaves the switch and builds the
     * time-and-title list after it.
     */
    public final int mode;
    public OverlayPopulator(VideoPlayerHost panel, String json, int selectedIndex, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.json = json;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ViewGroup contentRoot = panel.getContentRoot();
                panel.clearOverlays();
                // Used below as the background of the selected row only.
                int brandColor = VideoPlayerHost.parseColorOrDefault("");
                JSONArray array;
                // Malformed JSON does not stop the build: it becomes an empty array, so an empty
                // panel is still added and stored on the host.
                try {
                    array = new JSONArray(json);
                } catch (Exception ex) {
                    array = new JSONArray();
                }

                LinearLayout list = new LinearLayout(panel.activity);
                list.setOrientation(LinearLayout.VERTICAL);
                list.setBackgroundColor(Color.parseColor("#F2101014"));
                list.setPadding(panel.dp(8), panel.dp(8), panel.dp(8), panel.dp(8));

                int count = array.length();
                // The index i counts every array position, including skipped entries that are not
                // objects, so selectedIndex is compared against array positions.
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        String label = item.optString("label", "");
                        boolean selected = (i == selectedIndex);
                        TextView labelView = new TextView(panel.activity);
                        labelView.setText(label);
                        labelView.setTextSize(16);
                        labelView.setMaxLines(1);
                        labelView.setEllipsize(TruncateAt.END);
                        labelView.setPadding(panel.dp(20), panel.dp(12), panel.dp(20), panel.dp(12));
                        labelView.setBackgroundColor(selected ? brandColor : Color.TRANSPARENT);
                        labelView.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                        list.addView(labelView);
                    }
                }

                // WRAP_CONTENT makes the height follow the number of rows.
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(panel.dp(420), ViewGroup.LayoutParams.WRAP_CONTENT);
                // With no ScrollView in this mode, a list taller than the screen is not
                // scrollable; it is simply centered in the content root.
                params.gravity = Gravity.CENTER;
                contentRoot.addView(list, params);
                // Saved on the host as controlsPanel; no case in this class reads it back, so mode
                // 0 never takes a fast path.
                panel.controlsPanel = list;
                return;
            }
            case 1: {
                VideoPlayerHost.parseColorOrDefault("");
                LinearLayout rows = panel.leftPanel;
                ScrollView rowsScroll = panel.centerScroll;
                ScrollView listScroll = panel.rightScroll;
                // Same list already shown: only move the highlight, otherwise rebuild the list.
                if (listScroll != null && json.equals(panel.statusText) && rows != null && rowsScroll != null) {
                    int childCount = rows.getChildCount();

                    for (int i = 0; i < childCount; i++) {
                        View child = rows.getChildAt(i);
                        // Children that are not TextViews are skipped, and each child's index is
                        // compared directly with selectedIndex.
                        TextView label = child instanceof TextView ? (TextView) child : null;
                        if (label != null) {
                            boolean selected = (i == selectedIndex);
                            label.setBackground(panel.createChipBackground(selected));
                            label.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                        }
                    }

                    // Posting defers the task to the scroll view's message queue, so it runs after
                    // this method returns; the last argument tells it which mode built the rows.
                    rowsScroll.post(new ScrollIntoViewTask(rows, selectedIndex, rowsScroll, 0));
                } else {
                    ViewGroup contentRoot = panel.getContentRoot();
                    // clearOverlays runs before the new list exists, so it cannot affect the views
                    // built below.
                    panel.clearOverlays();
                    JSONArray array;
                    try {
                        array = new JSONArray(json);
                    } catch (Exception ex) {
                        array = new JSONArray();
                    }
                    LinearLayout list = new LinearLayout(panel.activity);
                    list.setOrientation(LinearLayout.VERTICAL);

                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            String name = item.optString("name", "");
                            boolean selected = i == selectedIndex;
                            TextView nameView = new TextView(panel.activity);
                            nameView.setText(name);
                            nameView.setTextSize(15);
                            nameView.setMaxLines(1);
                            nameView.setEllipsize(TruncateAt.END);
                            nameView.setLayoutParams(panel.createRowParams());
                            nameView.setPadding(panel.dp(18), panel.dp(12), panel.dp(18), panel.dp(12));
                            nameView.setBackground(panel.createChipBackground(selected));
                            nameView.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                            list.addView(nameView);
                        }
                    }

                    // A fresh ScrollView replaces the reference read from rightScroll, which is
                    // now stale or null.
                    listScroll = new ScrollView(panel.activity);
                    listScroll.setFocusable(false);
                    listScroll.setBackgroundColor(Color.parseColor("#F2101014"));
                    listScroll.addView(list);
                    // The list takes the full height, docked on the leading edge.
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(panel.dp(300), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.START;
                    contentRoot.addView(listScroll, params);
                    // rightScroll and centerScroll both point at the same ScrollView, and
                    // statusText keeps the JSON so the next run with identical text takes the fast
                    // path.
                    panel.rightScroll = listScroll;
                    panel.leftPanel = list;
                    panel.centerScroll = listScroll;
                    panel.statusText = json;
                    // Posted after the view is attached, so the task runs against a scroll view
                    // already in the hierarchy.
                    listScroll.post(new ImageFetchTask(list, selectedIndex, listScroll, panel, 0));
                }
                return;
            }
            case 2: {
                int brandColor = VideoPlayerHost.parseColorOrDefault("");
                LinearLayout rows = panel.footerPanel;
                ScrollView rowsScroll = panel.leftScroll;
                ScrollView listScroll = panel.headerScroll;
                // Same list already shown: only move the highlight, otherwise rebuild the list.
                if (listScroll != null && json.equals(panel.title) && rows != null && rowsScroll != null) {
                    int childCount = rows.getChildCount();

                    for (int i = 0; i < childCount; i++) {
                        View child = rows.getChildAt(i);
                        LinearLayout row = child instanceof LinearLayout ? (LinearLayout) child : null;
                        if (row != null) {
                            boolean selected = i == selectedIndex;
                            row.setBackground(panel.createChipBackground(selected));
                            View first = row.getChildAt(0);
                            TextView nameView = first instanceof TextView ? (TextView) first : null;
                            if (nameView != null) {
                                nameView.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                            }

                            // A row built with an empty "now" has one child, so getChildAt(1)
                            // returns null, the instanceof test fails and only the name is
                            // recolored.
                            View second = row.getChildAt(1);
                            TextView nowView = second instanceof TextView ? (TextView) second : null;
                            if (nowView != null) {
                                // The secondary line uses the brand color when not selected and a
                                // light color on the selected background, matching the rebuild
                                // path at the time it was built.
                                nowView.setTextColor(selected ? Color.parseColor("#E6FFFFFF") : brandColor);
                            }
                        }
                    }

                    rowsScroll.post(new ScrollIntoViewTask(rows, selectedIndex, rowsScroll, 2));
                } else {
                    ViewGroup contentRoot = panel.getContentRoot();
                    panel.clearOverlays();
                    JSONArray array;
                    try {
                        array = new JSONArray(json);
                    } catch (Exception ex) {
                        array = new JSONArray();
                    }
                    LinearLayout list = new LinearLayout(panel.activity);
                    list.setOrientation(LinearLayout.VERTICAL);
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            String num = item.optString("num", "");
                            String name = item.optString("name", "");
                            String now = item.optString("now", "");
                            boolean selected = i == selectedIndex;
                            LinearLayout row = new LinearLayout(panel.activity);
                            row.setOrientation(LinearLayout.VERTICAL);
                            row.setLayoutParams(panel.createRowParams());
                            row.setPadding(panel.dp(18), panel.dp(10), panel.dp(18), panel.dp(10));
                            row.setBackground(panel.createChipBackground(selected));
                            TextView nameView = new TextView(panel.activity);
                            // The number is prefixed with two spaces, so num "7" and name "News"
                            // show as "7  News"; an empty num leaves the name unchanged.
                            if (num.length() > 0) {
                                name = num + "  " + name;
                            }

                            nameView.setText(name);
                            nameView.setTextSize(15.0F);
                            nameView.setMaxLines(1);
                            nameView.setEllipsize(TruncateAt.END);
                            nameView.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                            row.addView(nameView);
                            // The second line is added only for a non-empty "now", which is why
                            // the fast path must tolerate a missing second child.
                            if (now.length() > 0) {
                                TextView nowView = new TextView(panel.activity);
                                nowView.setText(now);
                                nowView.setTextSize(12.0F);
                                nowView.setMaxLines(1);
                                nowView.setEllipsize(TruncateAt.END);
                                nowView.setTextColor(selected ? Color.parseColor("#E6FFFFFF") : brandColor);
                                row.addView(nowView);
                            }
                            list.addView(row);
                        }
                    }
                    ScrollView scroll = new ScrollView(panel.activity);
                    scroll.setFocusable(false);
                    // Unlike mode 1's flat color, this background comes from the host's
                    // createBackground.
                    scroll.setBackground(panel.createBackground());
                    scroll.addView(list);
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(panel.dp(340), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.START;
                    contentRoot.addView(scroll, params);
                    // headerScroll and leftScroll share one ScrollView, and title stores the JSON
                    // as the key for the next fast-path comparison.
                    panel.headerScroll = scroll;
                    panel.footerPanel = list;
                    panel.leftScroll = scroll;
                    panel.title = json;
                    // Mode argument 2 matches the value passed to ScrollIntoViewTask in the fast
                    // path above.
                    scroll.post(new ImageFetchTask(list, selectedIndex, scroll, panel, 2));
                }

                return;
            }
        }

        // Reached by any mode other than 0, 1 or 2; it keeps no cached JSON, so every run clears
        // and rebuilds.
        ViewGroup contentRoot = panel.getContentRoot();
        panel.clearOverlays();
        int brandColor = VideoPlayerHost.parseColorOrDefault("");
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (Exception ex) {
            array = new JSONArray();
        }

        LinearLayout list = new LinearLayout(panel.activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int count = array.length();
        int i = 0;

        int target;
        while (true) {
            target = selectedIndex;
            // target always ends up equal to selectedIndex, whether or not the loop runs.
            if (i >= count) {
                break;
            }

            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                String time = item.optString("time", "");
                String title = item.optString("title", "");
                // A missing or non-boolean "live" counts as false.
                boolean live = item.optBoolean("live", false);
                boolean selected = i == selectedIndex;
                LinearLayout row = new LinearLayout(panel.activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(panel.dp(16), panel.dp(10), panel.dp(16), panel.dp(10));
                // tint is reused for three colors in turn: row background, then time color, then
                // title color.
                int tint;
                // Selection takes precedence over "live". A live row that is not selected gets a
                // faint violet tint with alpha 38 of 255, about 15%. Other rows are transparent.
                if (selected) {
                    tint = brandColor;
                } else if (live) {
                    // Only rows that are live and not selected get this tint.
                    tint = Color.argb(38, 124, 92, 255);
                } else {
                    tint = Color.TRANSPARENT;
                }

                row.setBackgroundColor(tint);
                TextView timeView = new TextView(panel.activity);
                timeView.setText(time);
                timeView.setTextSize(13.0F);
                timeView.setMaxLines(1);
                if (selected) {
                    tint = Color.WHITE;
                } else {
                    tint = brandColor;
                }

                timeView.setTextColor(tint);
                // The time column has a fixed width so the titles line up across rows.
                row.addView(timeView, new LinearLayout.LayoutParams(panel.dp(96), ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView titleView = new TextView(panel.activity);
                titleView.setText(title);
                titleView.setTextSize(14.0F);
                titleView.setMaxLines(1);
                titleView.setEllipsize(TruncateAt.END);
                titleView.setPadding(panel.dp(10), 0, 0, 0);
                if (selected) {
                    tint = Color.WHITE;
                } else {
                    tint = Color.parseColor("#FFDDDDDD");
                }

                titleView.setTextColor(tint);
                // Zero width with weight 1 gives the title all remaining row width, where it is
                // cut to one line with an ellipsis.
                row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                list.addView(row);
            }
            ++i;
        }

        ScrollView scroll = new ScrollView(panel.activity);
        scroll.setFocusable(false);
        scroll.setBackgroundColor(Color.parseColor("#F2101014"));
        scroll.addView(list);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(panel.dp(420), ViewGroup.LayoutParams.MATCH_PARENT);
        // Gravity.END places this list on the trailing edge, opposite modes 1 and 2.
        params.gravity = Gravity.END;
        contentRoot.addView(scroll, params);
        // Stored as audioScroll, but no JSON is saved alongside it, so an identical later run
        // still rebuilds.
        panel.audioScroll = scroll;
        // target equals selectedIndex, and mode argument 3 distinguishes this list for
        // ImageFetchTask.
        scroll.post(new ImageFetchTask(list, target, scroll, panel, 3));
    }
}
