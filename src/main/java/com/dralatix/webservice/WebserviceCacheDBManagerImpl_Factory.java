/*
 * A Dagger factory that builds a WebserviceCacheDBManagerImpl from a context and a file manager
 * taken from providers.
 */
package com.dralatix.webservice;

import android.content.Context;
import com.dralatix.core.tools.file.QMFileManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebserviceCacheDBManagerImpl_Factory implements Factory<WebserviceCacheDBManagerImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<QMFileManager> qMFileManagerProvider;

    public WebserviceCacheDBManagerImpl_Factory(Provider<Context> contextProvider, Provider<QMFileManager> qMFileManagerProvider) {
        this.contextProvider = contextProvider;
        this.qMFileManagerProvider = qMFileManagerProvider;
    }

    @Override
    public WebserviceCacheDBManagerImpl get() {
        // Each call asks both providers again and builds a new instance; any reuse is up to the
        // component that holds this factory.
        return new WebserviceCacheDBManagerImpl(contextProvider.get(), qMFileManagerProvider.get());
    }

    public static Factory<WebserviceCacheDBManagerImpl> create(Provider<Context> contextProvider, Provider<QMFileManager> qMFileManagerProvider) {
        // Same as the constructor, for callers that want the Factory type.
        return new WebserviceCacheDBManagerImpl_Factory(contextProvider, qMFileManagerProvider);
    }
}
