package player;

/** One multiview slot's stream: the URL it plays and the name shown on it. */
public final class MultiEntry {
    public final String url;
    public final String name;

    public MultiEntry(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
