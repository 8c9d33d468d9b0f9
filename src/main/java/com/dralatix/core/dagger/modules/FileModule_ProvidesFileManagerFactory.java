/*
 * Dagger factory that gets a QMFileManager from FileModule.providesFileManager, using the Context
 * from its provider. It refuses a null result.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;
import com.dralatix.core.tools.file.QMFileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FileModule_ProvidesFileManagerFactory implements Factory<QMFileManager> {
    private final FileModule module;
    private final Provider<Context> contextProvider;

    public FileModule_ProvidesFileManagerFactory(FileModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Because the module method constructs a QMFileManagerCore, each get gives a new file manager.
     * A null result would make checkNotNull throw a NullPointerException.
     */
    @Override
    public QMFileManager get() {
        return Preconditions.checkNotNull(module.providesFileManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMFileManager> create(FileModule module, Provider<Context> contextProvider) {
        return new FileModule_ProvidesFileManagerFactory(module, contextProvider);
    }
}
