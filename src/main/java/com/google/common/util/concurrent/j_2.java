/*
 * Calls the stored Method on the receiver with the stored arguments and returns the result. When
 * the invoked method throws, its InvocationTargetException goes to SimpleTimeLimiter.b with false.
 * If that call returns, the throw null raises a NullPointerException. Every throwable then leaves
 * call through sneakyThrow, checked ones included, although call declares none.
 */
package com.google.common.util.concurrent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class j_2 implements Callable {
    public final Object b;
    public final Method a;
    public final Object[] c;

    public j_2(Object receiver, Method method, Object[] args) {
        this.a = method;
        this.b = receiver;
        this.c = args;
    }

    @Override
    public final Object call() {
        try {
            Method method = this.a;
            Object receiver = this.b;
            Object[] args = this.c;

            try {
                return method.invoke(receiver, args);
            } catch (InvocationTargetException e) {
                SimpleTimeLimiter.b(e, false);
                throw null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op, so the original throwable is thrown as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
