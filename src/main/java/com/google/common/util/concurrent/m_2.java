/*
 * A Supplier whose variant chooses the lock it builds on each get. Zero gives a new
 * Striped.WeakSafeReadWriteLock, and any other value, negative ones included, gives a
 * Striped.PaddedLock.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

public final class m_2 implements Supplier {
    public final int e;

    public m_2(int variant) {
        this.e = variant;
    }

    @Override
    public final Object get() {
        switch (this.e) {
            case 0:
                return new Striped.WeakSafeReadWriteLock();
            default:
                return new Striped.PaddedLock();
        }
    }
}
