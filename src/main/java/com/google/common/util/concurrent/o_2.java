/*
 * A Supplier that returns a new non-fair ReentrantLock on every get call.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

import java.util.concurrent.locks.ReentrantLock;

public final class o_2 implements Supplier {
	@Override
	public final Object get() {
		return new ReentrantLock(false);
	}

}
