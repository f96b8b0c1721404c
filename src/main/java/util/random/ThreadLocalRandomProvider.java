/*
 * A RandomProvider whose getRandom reads the Random kept in its own ThreadLocalBox, one box per
 * provider instance.
 */
package util.random;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomProvider {
    public final ThreadLocalBox threadLocal = new ThreadLocalBox();

    /**
     * Returns this thread's Random from threadLocal.
     */
    @Override
    public final Random getRandom() {
        return threadLocal.get();
    }
}
