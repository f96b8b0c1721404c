/*
 * Immutable category built by openPlayer from each map's "id" and "title".
 */
package player;

public final class Category {
    public final String id;
    public final String title;

    public Category(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
