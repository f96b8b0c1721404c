/*
 * Runs one of two deferred jobs chosen by mode: mode 0 runs a scheduler step for a key under the
 * shared scheduler lock and then answers a Flutter method call, and mode 1 calls a Callable and
 * posts its result to a Consumer on a Handler.
 */
package app.task;

import android.os.Handler;

import androidx.core.util.Consumer;

import app.runner.DispatchRunnable;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.Callable;

public final class CallbackTask implements Runnable {
	public final int mode;
	public Object owner;
	public Object task;
	public Object callback;

	public CallbackTask(TaskScheduler owner, Key task, MethodChannel.Result callback) {
		mode = 0;
		this.owner = owner;
		this.task = task;
		this.callback = callback;
	}

	/**
	 * Mode 1 starts with null fields, so owner, task and callback must be set to a Handler, a
	 * Callable and a Consumer before run.
	 */
	public CallbackTask() {
		mode = 1;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				// The result is reported outside the shared lock, always as success(null).
				synchronized (TaskScheduler.lock) {
					TaskScheduler.doRun((TaskScheduler) owner, (Key) task);
				}
				((MethodChannel.Result) callback).success(null);
				return;
			default: {
				Object result = null;
				try {
					result = ((Callable) task).call();
				} catch (Exception e) {
					// A failed call posts a null result.
				}
				DispatchRunnable dispatch = new DispatchRunnable((Consumer) callback, result, 4, false);
				((Handler) owner).post(dispatch);
				return;
			}
		}
	}
}
