/*
 * The first get on each thread creates that thread's own Random, so threads never share one.
 */
package util.random;

import java.util.Random;

/**
 * One java.util.Random per thread.
 */
public final class ThreadLocalBox extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
