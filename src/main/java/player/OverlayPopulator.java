package player;

import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds one overlay panel from a JSON array on the UI thread. Mode 0 is a centered "label" list,
 * 1 a "name" list, 2 rows of "num"/"name"/"now", and any other value a "time"/"title" list.
 */
public final class OverlayPopulator implements Runnable {
    public final String json;
    public final VideoPlayerHost panel;
    public final int selectedIndex;
    public final int mode;
    public OverlayPopulator(VideoPlayerHost panel, String json, int selectedIndex, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.json = json;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void run() {
        // Each case returns, so any mode other than 0, 1 or 2 reaches the code after the switch.
        switch (this.mode) {
            case 0: {
                String f = this.json;
                VideoPlayerHost panel = this.panel;
                int select_idx = this.selectedIndex;
                ViewGroup content_root = panel.getContentRoot();
                // Existing overlays are removed before the new panel is added, so only one panel
                // is on screen.
                panel.clearOverlays();
                int color = VideoPlayerHost.parseColorOrDefault("");
                JSONArray array;
                try {
                    JSONArray arr_ = new JSONArray(f);
                    array = arr_;
                } catch (Exception ex) {
                    array = new JSONArray();
                }

                LinearLayout control = new LinearLayout(panel.activity);
                control.setOrientation(LinearLayout.VERTICAL);
                control.setBackgroundColor(Color.parseColor("#F2101014"));
                control.setPadding(panel.dp(8), panel.dp(8), panel.dp(8), panel.dp(8));

                int n = array.length();
                for (int i = 0; i < n; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        String tran = item.optString("label", "");
                        // The selection is matched against the array index, so non-object entries
                        // that are skipped still count. An out-of-range index highlights nothing.
                        boolean selected = (i == select_idx);
                        TextView tv = new TextView(panel.activity);
                        tv.setText(tran);
                        tv.setTextSize(16);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TruncateAt.END);
                        tv.setPadding(panel.dp(20), panel.dp(12), panel.dp(20), panel.dp(12));
                        tv.setBackgroundColor(selected ? color : Color.TRANSPARENT);
                        tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                        control.addView(tv);
                    }
                }

                // -2 is WRAP_CONTENT, so the height follows the number of rows. Gravity 17 is
                // Gravity.CENTER.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(panel.dp(420), -2);
                params.gravity = 17;
                content_root.addView(control, params);
                panel.controlsPanel = control;
                return;
            }
            case 1: {
                VideoPlayerHost panel = this.panel;
                String f = this.json;
                int select_idx = this.selectedIndex;
                VideoPlayerHost.parseColorOrDefault("");
                LinearLayout rows = panel.leftPanel;
                ScrollView scroll = panel.centerScroll;
                ScrollView scroll1 = panel.rightScroll;
                String f3 = f;
                int select_idx1 = select_idx;
                // Same list already shown: only move the highlight, otherwise rebuild the list.
                if (scroll1 != null && f.equals(panel.statusText) && rows != null && scroll != null) {
                    int cnt = rows.getChildCount();

                    for (int i = 0; i < cnt; i++) {
                        View child = rows.getChildAt(i);
                        // getChildAt gives views in insertion order, so child positions line up
                        // with array indexes only when no entries were skipped.
                        TextView label = child instanceof TextView ? (TextView) child : null;
                        if (label != null) {
                            boolean selected = (i == select_idx);
                            label.setBackground(panel.createChipBackground(selected));
                            label.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                        }
                    }

                    // The scroll is posted rather than done now, so it runs after this method
                    // returns.
                    scroll.post(new ScrollIntoViewTask(rows, select_idx, scroll, 0));
                } else {
                    ViewGroup cr = panel.getContentRoot();
                    panel.clearOverlays();
                    JSONArray jsonlist;
                    try {
                        JSONArray arr_ = new JSONArray(f3);
                        jsonlist = arr_;
                    } catch (Exception ex) {
                        jsonlist = new JSONArray();
                    }
                    LinearLayout linearlayout = new LinearLayout(panel.activity);
                    linearlayout.setOrientation(LinearLayout.VERTICAL);

                    int cnt1 = jsonlist.length();
                    for (int i1 = 0; i1 < cnt1; i1++) {
                        JSONObject item = jsonlist.optJSONObject(i1);
                        if (item != null) {
                            String name = item.optString("name", "");
                            boolean isplay = i1 == select_idx1;
                            TextView tv_ = new TextView(panel.activity);
                            tv_.setText(name);
                            tv_.setTextSize(15);
                            tv_.setMaxLines(1);
                            tv_.setEllipsize(TruncateAt.END);
                            tv_.setLayoutParams(panel.createRowParams());
                            tv_.setPadding(panel.dp(18), panel.dp(12), panel.dp(18), panel.dp(12));
                            tv_.setBackground(panel.createChipBackground(isplay));
                            tv_.setTextColor(isplay ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                            linearlayout.addView(tv_);
                        }
                    }

                    // The new ScrollView is stored in both rightScroll and centerScroll, and the
                    // fast path above requires both, plus leftPanel, to be non-null.
                    scroll1 = new ScrollView(panel.activity);
                    scroll1.setFocusable(false);
                    scroll1.setBackgroundColor(Color.parseColor("#F2101014"));
                    scroll1.addView(linearlayout);
                    // -1 is MATCH_PARENT for full height. 8388611 is Gravity.START, which docks
                    // the list on the leading edge.
                    FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(panel.dp(300), -1);
                    params6.gravity = 8388611;
                    cr.addView(scroll1, params6);
                    panel.rightScroll = scroll1;
                    panel.leftPanel = linearlayout;
                    panel.centerScroll = scroll1;
                    // This records the JSON as the cache key for the next call. It is set only
                    // after the views are attached.
                    panel.statusText = f3;
                    scroll1.post(new ImageFetchTask(linearlayout, select_idx1, scroll1, panel, 0));
                }
                return;
            }
            case 2: {
                VideoPlayerHost panel = this.panel;
                String f3 = this.json;
                int select_idx1 = this.selectedIndex;
                int dimColor = VideoPlayerHost.parseColorOrDefault("");
                LinearLayout dc = panel.footerPanel;
                ScrollView hs = panel.leftScroll;
                ScrollView scroll2 = panel.headerScroll;
                String f4 = f3;
                int select_idx2 = select_idx1;
                // Same list already shown: only move the highlight, otherwise rebuild the list.
                if (scroll2 != null && f3.equals(panel.title) && dc != null && hs != null) {
                    int cnt2 = dc.getChildCount();

                    for (int i2 = 0; i2 < cnt2; i2++) {
                        View child = dc.getChildAt(i2);
                        LinearLayout row = child instanceof LinearLayout ? (LinearLayout) child : null;
                        if (row != null) {
                            boolean isPlay = i2 == select_idx2;
                            row.setBackground(panel.createChipBackground(isPlay));
                            View teex = row.getChildAt(0);
                            TextView numView = teex instanceof TextView ? (TextView) teex : null;
                            if (numView != null) {
                                numView.setTextColor(isPlay ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                            }

                            // The second child exists only when "now" was non-empty. getChildAt
                            // returns null past the end, so the instanceof check covers rows
                            // without it.
                            View tive = row.getChildAt(1);
                            TextView date = tive instanceof TextView ? (TextView) tive : null;
                            if (date != null) {
                                date.setTextColor(isPlay ? Color.parseColor("#E6FFFFFF") : dimColor);
                            }
                        }
                    }

                    hs.post(new ScrollIntoViewTask(dc, select_idx2, hs, 2));
                } else {
                    ViewGroup cr = panel.getContentRoot();
                    panel.clearOverlays();
                    JSONArray jsonlist1;
                    try {
                        JSONArray arr_ = new JSONArray(f4);
                        jsonlist1 = arr_;
                    } catch (Exception ex) {
                        jsonlist1 = new JSONArray();
                    }
                    LinearLayout newdc = new LinearLayout(panel.activity);
                    newdc.setOrientation(LinearLayout.VERTICAL);
                    int cnt22 = jsonlist1.length();
                    for (int i22 = 0; i22 < cnt22; i22++) {
                        JSONObject item = jsonlist1.optJSONObject(i22);
                        if (item != null) {
                            String num = item.optString("num", "");
                            String name = item.optString("name", "");
                            String now = item.optString("now", "");
                            boolean selected = i22 == select_idx2;
                            LinearLayout row = new LinearLayout(panel.activity);
                            row.setOrientation(LinearLayout.VERTICAL);
                            row.setLayoutParams(panel.createRowParams());
                            row.setPadding(panel.dp(18), panel.dp(10), panel.dp(18), panel.dp(10));
                            row.setBackground(panel.createChipBackground(selected));
                            TextView nameView = new TextView(panel.activity);
                            // An empty "num" leaves the name alone. Otherwise it is prefixed with
                            // two spaces, so "5" and "News" become "5  News".
                            if (num.length() > 0) {
                                name = num + "  " + name;
                            }

                            nameView.setText(name);
                            nameView.setTextSize(15.0F);
                            nameView.setMaxLines(1);
                            nameView.setEllipsize(TruncateAt.END);
                            nameView.setTextColor(selected ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                            row.addView(nameView);
                            // The secondary line is added only for non-empty "now", so rows differ
                            // in child count.
                            if (now.length() > 0) {
                                TextView nowView = new TextView(panel.activity);
                                nowView.setText(now);
                                nowView.setTextSize(12.0F);
                                nowView.setMaxLines(1);
                                nowView.setEllipsize(TruncateAt.END);
                                nowView.setTextColor(selected ? Color.parseColor("#E6FFFFFF") : dimColor);
                                row.addView(nowView);
                            }
                            newdc.addView(row);
                        }
                    }
                    ScrollView scroll = new ScrollView(panel.activity);
                    scroll.setFocusable(false);
                    scroll.setBackground(panel.createBackground());
                    scroll.addView(newdc);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(panel.dp(340), -1);
                    params.gravity = 8388611;
                    cr.addView(scroll, params);
                    panel.headerScroll = scroll;
                    panel.footerPanel = newdc;
                    panel.leftScroll = scroll;
                    panel.title = f4;
                    // Mode 2 is passed through to the posted task, so it knows which list layout
                    // it is working on.
                    scroll.post(new ImageFetchTask(newdc, select_idx2, scroll, panel, 2));
                }

                return;
            }
        }

        // Reached for every mode other than 0, 1 and 2. Unlike modes 1 and 2, this path always
        // rebuilds and keeps no cache key.
        String f = this.json;
        VideoPlayerHost panel = this.panel;
        int select_idx = this.selectedIndex;
        ViewGroup content_root = panel.getContentRoot();
        panel.clearOverlays();
        int color = VideoPlayerHost.parseColorOrDefault("");
        JSONArray array;
        try {
            array = new JSONArray(f);
        } catch (Exception ex) {
            array = new JSONArray();
        }

        LinearLayout list = new LinearLayout(panel.activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int cnt_ = array.length();
        int i = 0;

        int target;
        while (true) {
            target = select_idx;
            // target always ends up equal to select_idx, whether or not the loop runs.
            if (i >= cnt_) {
                break;
            }

            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                String time = item.optString("time", "");
                String title = item.optString("title", "");
                boolean live = item.optBoolean("live", false);
                boolean selected = i == select_idx;
                LinearLayout row = new LinearLayout(panel.activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(panel.dp(16), panel.dp(10), panel.dp(16), panel.dp(10));
                int tint;
                // Selection takes precedence over "live". A live row that is not selected gets a
                // faint violet tint with alpha 38 of 255, about 15%. Other rows get 0, which is
                // transparent.
                if (selected) {
                    tint = color;
                } else if (live) {
                    tint = Color.argb(38, 124, 92, 255);
                } else {
                    tint = 0;
                }

                row.setBackgroundColor(tint);
                TextView timeView = new TextView(panel.activity);
                timeView.setText(time);
                timeView.setTextSize(13.0F);
                timeView.setMaxLines(1);
                if (selected) {
                    // -1 is Color.WHITE as an ARGB int.
                    tint = -1;
                } else {
                    tint = color;
                }

                timeView.setTextColor(tint);
                row.addView(timeView, new LinearLayout.LayoutParams(panel.dp(96), -2));
                TextView titleView = new TextView(panel.activity);
                titleView.setText(title);
                titleView.setTextSize(14.0F);
                titleView.setMaxLines(1);
                titleView.setEllipsize(TruncateAt.END);
                titleView.setPadding(panel.dp(10), 0, 0, 0);
                if (selected) {
                    tint = -1;
                } else {
                    tint = Color.parseColor("#FFDDDDDD");
                }

                titleView.setTextColor(tint);
                // Width 0 with weight 1 lets the title take all space left after the fixed 96dp
                // time column, and ellipsize at the end.
                row.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
                list.addView(row);
            }
            ++i;
        }

        ScrollView scroll = new ScrollView(panel.activity);
        scroll.setFocusable(false);
        scroll.setBackgroundColor(Color.parseColor("#F2101014"));
        scroll.addView(list);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(panel.dp(420), -1);
        // 8388613 is Gravity.END, which places this list on the trailing edge, opposite modes 1
        // and 2.
        params.gravity = 8388613;
        content_root.addView(scroll, params);
        panel.audioScroll = scroll;
        // The mode value 3 here is used for every non-0/1/2 mode, whatever this.mode holds.
        scroll.post(new ImageFetchTask(list, target, scroll, panel, 3));
    }
}
