/*
 * Dagger factory for the WebserviceCacheDBManager interface. Each get takes a
 * WebserviceCacheDBManagerImpl from its provider and returns it through FileModule, which passes
 * it back unchanged, after a null check.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.webservice.WebserviceCacheDBManager;
import com.dralatix.webservice.WebserviceCacheDBManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FileModule_ProvidesWebserviceDBCacheManagerFactory implements Factory<WebserviceCacheDBManager> {
    private final FileModule module;
    /**
     * Supplies the implementation; whether it is shared across calls depends on how it is
     * provided.
     */
    private final Provider<WebserviceCacheDBManagerImpl> webserviceCacheDBManagerImplProvider;

    public FileModule_ProvidesWebserviceDBCacheManagerFactory(FileModule module, Provider<WebserviceCacheDBManagerImpl> webserviceCacheDBManagerImplProvider) {
        this.module = module;
        this.webserviceCacheDBManagerImplProvider = webserviceCacheDBManagerImplProvider;
    }

    /**
     * checkNotNull throws a NullPointerException with the message below if the implementation is
     * null.
     */
    @Override
    public WebserviceCacheDBManager get() {
        return Preconditions.checkNotNull(module.providesWebserviceDBCacheManager(webserviceCacheDBManagerImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the module and the provider in a new factory.
     */
    public static Factory<WebserviceCacheDBManager> create(FileModule module, Provider<WebserviceCacheDBManagerImpl> webserviceCacheDBManagerImplProvider) {
        return new FileModule_ProvidesWebserviceDBCacheManagerFactory(module, webserviceCacheDBManagerImplProvider);
    }
}
