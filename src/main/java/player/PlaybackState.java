/*
 * Holds catalog and selection state in static volatile fields, so a reader sees the latest list
 * reference written by any thread without locking; the setters simply replace references.
 */
package player;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PlaybackState {
    public static volatile List<Category> categories;
    /**
     * channels and epgEntries are typed Object, but their setters store ArrayLists, so readers
     * must cast.
     */
    public static volatile Object channels;
    public static volatile Object epgEntries;
    public static volatile int selectedCategory;
    public static volatile int selectedChannel;
    public static String title;

    static {
        List emptyList = CollectionsKt.emptyList();
        channels = emptyList;
        categories = emptyList;
        title = "";
        epgEntries = emptyList;
    }

    /**
     * Restores the starting empty values, except epgEntries and selectedChannel, which keep
     * theirs.
     */
    public static void reset() {
        List emptyList = CollectionsKt.emptyList();
        channels = emptyList;
        categories = emptyList;
        title = "";
        selectedCategory = 0;
    }

    public static void setCategories(List list) {
        categories = list;
    }

    public static void setChannels(ArrayList list) {
        channels = list;
    }

    public static void setSelectedCategory(int index) {
        selectedCategory = index;
    }

    public static void setSelectedChannel(int index) {
        selectedChannel = index;
    }

    public static void setEpgEntries(ArrayList list) {
        epgEntries = list;
    }

    public static void setTitle(String newTitle) {
        title = newTitle;
    }
}
