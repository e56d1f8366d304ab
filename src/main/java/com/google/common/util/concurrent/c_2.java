/*
 * A Callable that returns, on every call, the very object passed to its constructor.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;

public final class c_2 implements Callable {
	public final Object a;

	public c_2(Object value) {
		this.a = value;
	}

	@Override
	public final Object call() {
		return this.a;
	}

}
