package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.d;
import androidx.lifecycle.h_2;

import java.util.Map;

/**
 * Connects a saved state registry to its owner and restores or saves the registry's state.
 */
public final class b_2 {
    public final c_2 a;
    public final a_2 b;

    public b_2(c_2 owner) {
        a = owner;
        b = new a_2();
    }

    /**
     * Restores the registry from the given bundle. Must be called while the owner's
     * lifecycle is still in the INITIALIZED state.
     *
     * @param savedState A bundle from which the registry state will be restored.
     * @throws IllegalStateException if the owner's lifecycle is no longer INITIALIZED
     * or the registry was already restored
     */
    public final void a(Bundle savedState) {
        c_2 owner = a;
        d lifecycle = owner.getLifecycle();
        // Only allowed while the owner's lifecycle is still INITIALIZED. Later calls throw before
        // anything is registered.
        if (((h_2) lifecycle).b != d.c_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        lifecycle.a(new Recreator(owner));
        a_2 registry = b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // With a null bundle registry.b stays as it was. Otherwise it is read from the same key
        // that b() writes.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        // Set last, so a second call throws "already restored".
        registry.c = true;
    }

    /**
     * Saves the registry's state into the given bundle.
     *
     * @param outBundle Bundle in which the state should be saved
     */
    public final void b(Bundle outBundle) {
        a_2 registry = b;
        Bundle components = new Bundle();
        Bundle restored = registry.b;
        // Starts from the restored bundle, so state restored for keys with no provider now is
        // still saved. A provider with the same key overwrites it.
        if (restored != null) {
            components.putAll(restored);
        }
        l.b_2 providers = registry.a;
        l.b_2.d iterator = providers.new d();
        providers.g.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        // The key must match the one a() reads, or the state is lost on restore.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
