/*
 * Dispatches on the kind given to its constructor. Kind 0 casts first to AggregateFuture and hands
 * second, as an ImmutableCollection, to its o method. Any other kind runs the Runnable in second
 * between two calls to Callables.a.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

import java.util.logging.Logger;

/**
 * Kind 0 finishes an AggregateFuture; any other kind runs a runnable under a supplied thread name.
 */
public final class b_2 implements Runnable {

  public final int e;
  public final Object f;
  public final Object g;

  public b_2(final int kind,
		                  final Object first,
		                  final Object second) {
		this.e = kind;
		this.f = first;
		this.g = second;
	}

	@Override
	public final void run() {
		final int kind = this.e;
		final Object second = this.g;
		final Object first = this.f;

		switch (kind) {
			case 0: {
				final AggregateFuture x = (AggregateFuture) first;
				final Logger logger = AggregateFuture.s;
				x.o((ImmutableCollection) second);
				return;
			}
			default: {
				final Supplier fatherThreadName = (Supplier) first;
				final Runnable runnable = (Runnable) second;
				Thread thread = Thread.currentThread();
				final String name = thread.getName();
				// The thread's name is saved first, and the supplier's value is handed to
				// Callables.a. Only when that call returns true is Callables.a called again in
				// finally with the saved name, even if the runnable throws.
				boolean nameChanged = Callables.a((String) fatherThreadName.get(), thread);

				try {
					runnable.run();
				} finally {
					if (nameChanged) {
						Callables.a(name, thread);
					}
				}

				return;
			}
		}
	}

}
