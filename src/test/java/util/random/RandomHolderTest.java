/*
 * Checks which Random RandomHolder picks for a given SdkVersion.sdkInt with no android classes on
 * hand. Each call builds a fresh class loader that defines the util.random, sdk and compat classes
 * again, sets sdkInt there, and then reads RandomHolder.random through reflection, since those
 * classes differ from the test's own copies.
 */
package util.random;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;

public class RandomHolderTest {
    /** getRandom() of RandomHolder.random as chosen, off Android, for the given SdkVersion.sdkInt. */
    private static Random randomFor(Integer sdkInt) throws Exception {
        URL[] urls = {RandomHolder.class.getProtectionDomain().getCodeSource().getLocation(),
            sdk.SdkVersion.class.getProtectionDomain().getCodeSource().getLocation()};
        // android.* classes are refused so the code runs as it would off Android. Classes in
        // util.random, sdk and compat are defined again from the urls rather than taken from the
        // parent, so their statics start fresh. All other classes come from the parent.
        ClassLoader fresh = new URLClassLoader(urls, RandomHolderTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("android.")) throw new ClassNotFoundException(name);
                if (!name.matches("(util\\.random|sdk|compat)\\..*")) return super.loadClass(name, resolve);
                // The lock and the findLoadedClass check keep a class from being defined twice in
                // this loader, which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        // sdkInt is set before RandomHolder is loaded in the same loader, so the value is in place
        // when RandomHolder initialises.
        Class.forName("sdk.SdkVersion", true, fresh).getField("sdkInt").set(null, sdkInt);
        Object provider = Class.forName("util.random.RandomHolder", true, fresh).getField("random").get(null);
        return (Random) provider.getClass().getMethod("getRandom").invoke(provider);
    }

    @Test
    public void threadLocalRandomFromSdk34OrUnknownElseAPlainRandom() throws Exception {
        // ThreadLocalRandom.current() gives the same instance on this thread, so assertSame holds
        // when the holder hands it out for 34 and for an unknown sdkInt.
        assertSame(ThreadLocalRandom.current(), randomFor(34));
        assertSame(ThreadLocalRandom.current(), randomFor(null));
        Random old = randomFor(33);
        // For 33 the exact class is Random, not ThreadLocalRandom or another subclass.
        assertEquals(Random.class, old.getClass());
    }
}
