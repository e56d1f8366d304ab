/*
 * Adapts a Callable to Runnable and drops its result. Unchecked exceptions propagate as they are,
 * and checked ones are wrapped in RuntimeException because run cannot declare them.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Throwables;

import java.util.concurrent.Callable;

public final class p implements Runnable {
    public final Callable e;

    public p(Callable callable) {
        this.e = callable;
    }

    @Override
    public final void run() {
        Callable callable = this.e;

        try {
            callable.call();
        } catch (Exception e) {
            Throwables.throwIfUnchecked(e);
            throw new RuntimeException(e);
        }
    }
}
