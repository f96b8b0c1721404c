package app.task;

import android.os.Handler;

import app.concurrent.ResultConsumer;
import app.concurrent.Supplier;
import app.events.Completion;
import app.runner.DispatchRunnable;

public final class CallbackTask implements Runnable {
	public final int mode;
	public Object owner;
	public Object task;
	public Object callback;

	/**
	 * Mode 0 runs a keyed job on the scheduler.
	 */
	public CallbackTask(TaskScheduler owner, Key task, Completion callback) {
		mode = 0;
		this.owner = owner;
		this.task = task;
		this.callback = callback;
	}

	public CallbackTask() {
		mode = 1;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				// The completion runs outside the shared lock and always receives null.
				synchronized (TaskScheduler.lock) {
					TaskScheduler.doRun((TaskScheduler) owner, (Key) task);
				}
				((Completion) callback).complete(null);
				return;
			default: {
				Object result = null;
				// Any exception posts a null result; the result is delivered on the owner
				// handler's thread.
				try {
					result = ((Supplier) task).call();
				} catch (Exception e) {
					// A failed call posts a null result.
				}
				DispatchRunnable dispatch = new DispatchRunnable((ResultConsumer) callback, result, 4, false);
				((Handler) owner).post(dispatch);
				return;
			}
		}
	}
}
