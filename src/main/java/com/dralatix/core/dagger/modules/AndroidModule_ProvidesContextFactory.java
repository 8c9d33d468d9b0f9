/*
 * Dagger factory that returns the Context held by an AndroidModule, throwing instead of returning
 * null.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesContextFactory implements Factory<Context> {
    private final AndroidModule module;

    public AndroidModule_ProvidesContextFactory(AndroidModule module) {
        this.module = module;
    }

    /**
     * A module built with a null context is not rejected at construction. In that case
     * checkNotNull throws a NullPointerException here, on the first get.
     */
    @Override
    public Context get() {
        return Preconditions.checkNotNull(module.providesContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AndroidModule module) {
        return new AndroidModule_ProvidesContextFactory(module);
    }
}
