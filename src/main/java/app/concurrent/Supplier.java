package app.concurrent;

import java.util.concurrent.Callable;

/**
 * The job CallbackTask runs in the background.
 */
public interface Supplier extends Callable<Object> {
}
