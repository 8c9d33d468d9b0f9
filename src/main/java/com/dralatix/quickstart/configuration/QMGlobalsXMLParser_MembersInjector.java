/*
 * Sets the two injected fields of a QMGlobalsXMLParser from their providers. Each injectMembers
 * call asks each provider again, so whether parsers share the same file manager and event manager
 * depends on the providers' scopes.
 */
package com.dralatix.quickstart.configuration;

import com.dralatix.core.tools.file.QMFileManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QMGlobalsXMLParser_MembersInjector implements MembersInjector<QMGlobalsXMLParser> {
    private final Provider<QMFileManager> fileManagerProvider;
    private final Provider<QMMultiEventManager> multiEventManagerProvider;

    public QMGlobalsXMLParser_MembersInjector(Provider<QMFileManager> fileManagerProvider, Provider<QMMultiEventManager> multiEventManagerProvider) {
        this.fileManagerProvider = fileManagerProvider;
        this.multiEventManagerProvider = multiEventManagerProvider;
    }

    public static MembersInjector<QMGlobalsXMLParser> create(Provider<QMFileManager> fileManagerProvider, Provider<QMMultiEventManager> multiEventManagerProvider) {
        return new QMGlobalsXMLParser_MembersInjector(fileManagerProvider, multiEventManagerProvider);
    }

    @Override
    public void injectMembers(QMGlobalsXMLParser instance) {
        // A null target fails at once with a clear message instead of failing later at the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.fileManager = fileManagerProvider.get();
        instance.multiEventManager = multiEventManagerProvider.get();
    }
}
