/*
 * A Supplier that builds a new non-fair Semaphore with the stored permit count on each get, so no
 * two callers share one.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

import java.util.concurrent.Semaphore;

public final class l_2 implements Supplier {
    public final int e;

    public l_2(int permits) {
        this.e = permits;
    }

    @Override
    public final Object get() {
        return new Semaphore(this.e, false);
    }

}
