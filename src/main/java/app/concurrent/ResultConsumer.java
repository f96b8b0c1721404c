package app.concurrent;

import callbacks.Acceptor;

/**
 * Takes the job's result; it is the Acceptor that DispatchRunnable hands the result to.
 */
public interface ResultConsumer extends Acceptor {
}
