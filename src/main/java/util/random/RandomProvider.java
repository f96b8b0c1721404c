/*
 * Abstract source; each subclass decides which Random a call returns.
 */
package util.random;

import java.util.Random;

/**
 * Hands out the Random to use on the calling thread.
 */
public abstract class RandomProvider {
    public abstract Random getRandom();
}
