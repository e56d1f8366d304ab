/*
 * Settles a SettableFuture once the task is done, by making it follow the delegate future. If the
 * task is not done but the watched future is cancelled, the executor's state is moved from NOT_RUN
 * to CANCELLED by compare-and-set.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.atomic.AtomicReference;

public final class f_2 implements Runnable {
	public final TrustedListenableFutureTask e;
	public final ExecutionSequencer.TaskNonReentrantExecutor i;
	public final SettableFuture f;
	public final ListenableFuture h;
	public final ListenableFuture g;


	public f_2(TrustedListenableFutureTask task,
		SettableFuture settableFuture,
		ListenableFuture delegateFuture,
		ListenableFuture watchedFuture,
		ExecutionSequencer.TaskNonReentrantExecutor executor) {
		this.e = task;
		this.f = settableFuture;
		this.g = delegateFuture;
		this.h = watchedFuture;
		this.i = executor;
	}

	@Override
	public final void run() {
		ListenableFuture task = this.e;
		if (task.isDone()) {
			this.f.setFuture(this.g);
		} else if (this.h.isCancelled()) {
			AtomicReference executor = this.i;
			int executorConstant = ExecutionSequencer.TaskNonReentrantExecutor.i;
			// Only cancel the task if it has not started running yet
			if (executor.compareAndSet(ExecutionSequencer.RunningState.NOT_RUN,
				ExecutionSequencer.RunningState.CANCELLED)) {
				// cancel(false) does not interrupt. When the compare-and-set fails, the state was
				// no longer NOT_RUN and the task is left alone. If neither branch applies, run
				// does nothing.
				task.cancel(false);
			}
		}

	}
}
