package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

/**
 * A Runnable class to handle a single ListenableFuture completion within an AggregateFuture.
 */
public final class a_2 implements Runnable {
  public final int g;
  public final ListenableFuture f;
  public final AggregateFuture e;

  public a_2(AggregateFuture owner, ListenableFuture future, int index) {
    this.e = owner;
    this.f = future;
    this.g = index;
  }

  @Override
  public final void run() {
    // A cancelled input cancels the owner without interrupting; any other outcome is passed to the
    // owner, a value together with this input's index.
    ListenableFuture currentFuture = this.f;
    int currentIndex = this.g;
    Logger logger = AggregateFuture.s;

    AggregateFuture owner = this.e;
    try {
      if (currentFuture.isCancelled()) {
        owner.p = null;
        owner.cancel(/* mayInterruptIfRunning= */ false);
        return;
      } else {
        try {
          // Attempt to get the value, handling potential ExecutionException
          owner.n(currentIndex, Futures.getDone(currentFuture));
          return;
        } catch (ExecutionException e) {
          owner.q(e.getCause());
          return;
        } catch (Throwable t) {
          owner.q(t);
          return;
        }
      }
    } finally {
      // Always counts this input as finished, whatever its outcome
      owner.o(null);
    }
  }
}
