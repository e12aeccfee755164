/*
 * Rejection policy that runs the rejected task synchronously on the thread that submitted it,
 * instead of throwing.
 */
package app.share;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class CallerRunsHandler implements
		RejectedExecutionHandler {

	@Override
	public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		// There is no shutdown check, so the task also runs after the executor has been shut down.
		r.run();
	}
}
