/*
 * Supplies RandomProvider's Random from ThreadLocalRandom.current(), so each calling thread gets
 * its own generator with no shared lock.
 */
package compat;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import util.random.RandomProvider;

/**
 * Uses the platform's ThreadLocalRandom (recent SDKs, or off Android).
 */
public final class PlatformRandomProvider extends RandomProvider {
    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
