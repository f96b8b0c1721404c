/*
 * Builds or refreshes a two-column overlay of chapters and pages from two JSON array strings,
 * using views and strings kept on the host panel. If an overlay frame exists, all three stored
 * views are present and the chapter JSON equals the panel's audioLabel, chapter chips are restyled
 * and scrolled to the selection. Page rows are rebuilt only when the page JSON differs from
 * subtitleLabel. Otherwise both arrays are parsed and a new frame with two scroll columns is added
 * to the content root. The views and source strings are then stored back so the next run can take
 * the quick path. It creates and changes views, so it has to run on the Android UI thread.
 */
package player;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import io.flutter.embedding.android.FlutterActivity;

public final class CatalogRenderer implements Runnable {
    /**
     * Host whose overlayFrame, subtitlePanel, subtitleScroll, audioPanel, audioLabel and
     * subtitleLabel fields are read at the start of run and written at its end.
     */
    public final VideoPlayerHost panel;

    /**
     * JSON array text whose objects supply only a "name" for each chapter chip.
     */
    public final String chapterJson;
    /**
     * JSON array text whose objects supply "num", "name" and "now" for each page row.
     */
    public final String pageJson;
    /**
     * Compared with each loop index, so a value that matches no index, such as -1, highlights
     * nothing.
     */
    public final int selectedChapter;
    public final int selectedPage;

    /**
     * Only stores the arguments; nothing is parsed until run.
     */
    public CatalogRenderer(VideoPlayerHost panel, String chapterJson, int selectedChapter, String pageJson, int selectedPage) {
        this.panel = panel;
        this.chapterJson = chapterJson;
        this.selectedChapter = selectedChapter;
        this.pageJson = pageJson;
        this.selectedPage = selectedPage;
    }

    @Override
    public final void run() {
        LinearLayout chapterList = panel.subtitlePanel;
        ScrollView chapterScroll = panel.subtitleScroll;
        ViewGroup pageList = panel.audioPanel;
        FrameLayout frame = panel.overlayFrame;
        String chapters = chapterJson;
        String pages = pageJson;
        int chapterSelection = selectedChapter;
        int pageSelection = selectedPage;
        FlutterActivity context = panel.activity;
        // Same chapters already shown: only refresh the selection and, if changed, the pages.
        if (frame != null && chapters.equals(panel.audioLabel)
                && chapterList != null && chapterScroll != null && pageList != null) {
            // Existing chapter views are kept, and only their colours follow the new selection.
            // With selection 2 of 5, child 2 gets the selected chip and white text, and the others
            // get light grey. Children that are not TextViews are skipped.
            int chapterCount = chapterList.getChildCount();
            for (int i = 0; i < chapterCount; i++) {
                View child = chapterList.getChildAt(i);
                TextView chapterView = child instanceof TextView ? (TextView) child : null;
                if (chapterView != null) {
                    boolean isSelectedChapter = i == chapterSelection;
                    chapterView.setBackground(panel.createChipBackground(isSelectedChapter));
                    chapterView.setTextColor(isSelectedChapter ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                }
            }
            // Scrolling is posted to the scroll view rather than done inline, so it runs later on
            // the UI thread.
            chapterScroll.post(new ScrollIntoViewTask(chapterList, chapterSelection, chapterScroll, 1));
            // subtitleLabel holds the page JSON last rendered, so an unchanged string keeps the
            // existing rows.
            if (!pages.equals(panel.subtitleLabel)) {
                JSONArray pageArray;
                // Malformed page JSON becomes an empty array, so the page column is emptied
                // instead of run throwing.
                try {
                    pageArray = new JSONArray(pages);
                } catch (Exception badPages) {
                    pageArray = new JSONArray();
                }
                // Old rows are removed first so the new rows are not appended after them.
                pageList.removeAllViews();
                int pageCount = pageArray.length();
                for (int i = 0; i < pageCount; i++) {
                    // Entries that are not objects add no row, but i still advances, so
                    // pageSelection counts array positions.
                    JSONObject page = pageArray.optJSONObject(i);
                    if (page != null) {
                        // Missing keys read as empty strings rather than failing.
                        String number = page.optString("num", "");
                        String title = page.optString("name", "");
                        String summary = page.optString("now", "");
                        boolean isSelectedPage = i == pageSelection;
                        LinearLayout row = new LinearLayout(context);
                        row.setOrientation(LinearLayout.VERTICAL);
                        row.setLayoutParams(panel.createRowParams());
                        row.setPadding(panel.dp(18), panel.dp(10), panel.dp(18), panel.dp(10));
                        row.setBackground(panel.createChipBackground(isSelectedPage));
                        TextView titleView = new TextView(context);
                        // With num "3" and name "Intro", the title reads "3  Intro". An empty num
                        // leaves the name alone.
                        if (number.length() > 0) {
                            title = number + "  " + title;
                        }
                        titleView.setText(title);
                        titleView.setTextSize(15);
                        titleView.setMaxLines(1);
                        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                        titleView.setEllipsize(ellipsize);
                        titleView.setTextColor(Color.parseColor("#FFDDDDDD"));
                        row.addView(titleView);
                        // The grey second line is added only when "now" is non-empty, so rows have
                        // one or two lines.
                        if (summary.length() > 0) {
                            TextView summaryView = new TextView(context);
                            summaryView.setText(summary);
                            summaryView.setTextSize(12);
                            summaryView.setMaxLines(1);
                            summaryView.setEllipsize(ellipsize);
                            summaryView.setTextColor(Color.parseColor("#FF8A8A8A"));
                            row.addView(summaryView);
                        }
                        pageList.addView(row);
                    }
                }
                // Recording the rendered JSON lets a later run with the same pages take the
                // restyle branch.
                panel.subtitleLabel = pages;
            } else {
                // Same pages: the existing rows are restyled for the new selection.
                int pageCount = pageList.getChildCount();
                // Only each row's chip background is replaced; the text colours set when the row
                // was built stay as they are.
                for (int i = 0; i < pageCount; i++) {
                    pageList.getChildAt(i).setBackground(panel.createChipBackground(i == pageSelection));
                }
            }
            // Returning here skips the full rebuild below.
            return;
        }
        // The rebuild runs when there is no frame, the chapter JSON changed or any stored view is
        // null. panel.clearOverlays() is called before anything new is attached.
        ViewGroup root = panel.getContentRoot();
        panel.clearOverlays();
        JSONArray chapterArray;
        try {
            // Malformed chapter JSON becomes an empty column rather than an exception.
            chapterArray = new JSONArray(chapters);
        } catch (Exception badChapters) {
            chapterArray = new JSONArray();
        }
        JSONArray pageArray;
        try {
            pageArray = new JSONArray(pages);
        } catch (Exception badPages) {
            pageArray = new JSONArray();
        }
        // A fresh list replaces the local taken from the panel; the old views are not reused.
        chapterList = new LinearLayout(context);
        chapterList.setOrientation(LinearLayout.VERTICAL);
        int chapterCount = chapterArray.length();
        for (int i = 0; i < chapterCount; i++) {
            JSONObject chapter = chapterArray.optJSONObject(i);
            if (chapter != null) {
                // As in the quick path, the selected chapter gets the selected chip and white
                // text, and the rest get #FFDDDDDD.
                boolean isSelectedChapter = i == chapterSelection;
                TextView chapterView = new TextView(context);
                chapterView.setText(chapter.optString("name", ""));
                chapterView.setTextSize(15);
                chapterView.setMaxLines(1);
                chapterView.setEllipsize(TextUtils.TruncateAt.END);
                chapterView.setLayoutParams(panel.createRowParams());
                chapterView.setPadding(panel.dp(18), panel.dp(12), panel.dp(18), panel.dp(12));
                chapterView.setBackground(panel.createChipBackground(isSelectedChapter));
                chapterView.setTextColor(isSelectedChapter ? Color.WHITE : Color.parseColor("#FFDDDDDD"));
                chapterList.addView(chapterView);
            }
        }
        chapterScroll = new ScrollView(context);
        // The scroll containers are made non-focusable.
        chapterScroll.setFocusable(false);
        chapterScroll.setBackground(panel.createBackground());
        chapterScroll.addView(chapterList);
        // Page rows are built exactly as in the quick-path rebuild.
        LinearLayout pageColumn = new LinearLayout(context);
        pageColumn.setOrientation(LinearLayout.VERTICAL);
        int pageCount = pageArray.length();
        for (int i = 0; i < pageCount; i++) {
            JSONObject page = pageArray.optJSONObject(i);
            if (page != null) {
                String number = page.optString("num", "");
                String title = page.optString("name", "");
                String summary = page.optString("now", "");
                boolean isSelectedPage = i == pageSelection;
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setLayoutParams(panel.createRowParams());
                row.setPadding(panel.dp(18), panel.dp(10), panel.dp(18), panel.dp(10));
                row.setBackground(panel.createChipBackground(isSelectedPage));
                TextView titleView = new TextView(context);
                if (number.length() > 0) {
                    title = number + "  " + title;
                }
                titleView.setText(title);
                titleView.setTextSize(15);
                titleView.setMaxLines(1);
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                titleView.setEllipsize(ellipsize);
                titleView.setTextColor(Color.parseColor("#FFDDDDDD"));
                row.addView(titleView);
                if (summary.length() > 0) {
                    TextView summaryView = new TextView(context);
                    summaryView.setText(summary);
                    summaryView.setTextSize(12);
                    summaryView.setMaxLines(1);
                    summaryView.setEllipsize(ellipsize);
                    summaryView.setTextColor(Color.parseColor("#FF8A8A8A"));
                    row.addView(summaryView);
                }
                pageColumn.addView(row);
            }
        }
        ScrollView pageScroll = new ScrollView(context);
        pageScroll.setFocusable(false);
        pageScroll.setBackground(panel.createBackground());
        pageScroll.addView(pageColumn);
        frame = new FrameLayout(context);
        // The chapter column is 300dp wide and fills the height, anchored at the start edge.
        FrameLayout.LayoutParams chapterParams =
                new FrameLayout.LayoutParams(panel.dp(300), ViewGroup.LayoutParams.MATCH_PARENT);
        chapterParams.gravity = Gravity.START;
        frame.addView(chapterScroll, chapterParams);
        FrameLayout.LayoutParams pageParams =
                new FrameLayout.LayoutParams(panel.dp(360), ViewGroup.LayoutParams.MATCH_PARENT);
        pageParams.gravity = Gravity.START;
        // A 312dp margin starts the 360dp page column 12dp after the 300dp chapter column ends.
        pageParams.leftMargin = panel.dp(312);
        frame.addView(pageScroll, pageParams);
        // The frame covers the whole content root.
        root.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The new views and both JSON strings are stored so the next run's equality check and
        // child loops have something to work on.
        panel.overlayFrame = frame;
        panel.subtitlePanel = chapterList;
        panel.subtitleScroll = chapterScroll;
        panel.audioPanel = pageColumn;
        panel.subtitleLabel = pages;
        // The chapter JSON goes into audioLabel because that is the field the quick-path test
        // compares.
        panel.audioLabel = chapters;
        // Posted after the frame is attached, with the same list, selection and scroll arguments
        // as the quick path plus the panel.
        chapterScroll.post(new ImageFetchTask(chapterList, chapterSelection, chapterScroll, panel, 1));
    }
}
