/*
 * Immutable record built by openPlayer from each "channels" map; every field is that map's value
 * as a string, "" when absent, so none is null there.
 */
package player;

/**
 * One live channel as the plugin hands it over through PlaybackState. A channel belongs to the
 * category whose id equals {@link #category}.
 */
public final class Channel {
    public final String number;
    public final String name;
    public final String url;
    public final String nowTitle;
    public final String logo;
    public final String category;

    public Channel(String number, String name, String url, String nowTitle, String logo, String category) {
        this.number = number;
        this.name = name;
        this.url = url;
        this.nowTitle = nowTitle;
        this.logo = logo;
        this.category = category;
    }
}
