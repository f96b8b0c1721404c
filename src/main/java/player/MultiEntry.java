/*
 * Immutable; RetryTask reads url to reload the slot's player.
 */
package player;

/** One multiview slot's stream: the URL it plays. */
public final class MultiEntry {
    public final String url;

    public MultiEntry(String url) {
        this.url = url;
    }
}
