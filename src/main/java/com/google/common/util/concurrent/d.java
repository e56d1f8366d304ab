/*
 * Runs the delegate Callable between calls to Callables.a. The supplier's string goes in first
 * with the current thread, and the saved old name goes back in the finally block only if the first
 * call returned true. The delegate's result or exception passes through unchanged.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

import java.util.concurrent.Callable;

public final class d implements Callable {
	public final Supplier a;
	public final Callable b;

	public d(Supplier nameSupplier, Callable delegate) {
		this.a = nameSupplier;
		this.b = delegate;
	}

	@Override
	public final Object call() throws Exception {
		Callable delegate = this.b;
		Thread thread = Thread.currentThread();
		String oldName = thread.getName();
		boolean nameChanged = Callables.a((String) this.a.get(), thread);

		Object result;
		try {
			result = delegate.call();
		} finally {
			if (nameChanged) {
				Callables.a(oldName, thread);
			}

		}

		return result;
	}
}
