/*
 * Blocks without giving up on interrupts until the adapter's h finishes, ignoring both its value
 * and any throwable. It then calls execute on the adapter's f, so that call happens however h
 * ended.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutorService;

public final class g_2 implements Runnable {
    public final JdkFutureAdapters.ListenableFutureAdapter e;

    public g_2(JdkFutureAdapters.ListenableFutureAdapter adapter) {
        this.e = adapter;
    }

    @Override
    public final void run() {
        ExecutorService defaultExecutor = JdkFutureAdapters.ListenableFutureAdapter.i;
        JdkFutureAdapters.ListenableFutureAdapter adapter = this.e;

        try {
            Uninterruptibles.getUninterruptibly(adapter.h);
        } catch (Throwable ignored) {
            // Only completion matters here, not the outcome
        }

        adapter.f.execute();
    }

}
