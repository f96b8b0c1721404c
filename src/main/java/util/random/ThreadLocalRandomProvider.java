package util.random;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomProvider {
    public final ThreadLocalBox threadLocal = new ThreadLocalBox();

    /**
     * Returns the value from threadLocal cast to Random; any other type fails with
     * ClassCastException.
     */
    @Override
    public final Random getRandom() {
        Object value = threadLocal.get();
        return (Random) value;
    }
}
