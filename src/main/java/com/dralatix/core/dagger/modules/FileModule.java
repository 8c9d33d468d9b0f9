/*
 * Dagger module that supplies a QMFileManager, built as a QMFileManagerCore from the Context. It
 * also binds WebserviceCacheDBManager to its implementation.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;
import com.dralatix.webservice.WebserviceCacheDBManager;
import com.dralatix.webservice.WebserviceCacheDBManagerImpl;

import dagger.Provides;

@dagger.Module
public class FileModule {

    @Provides
    QMFileManager providesFileManager(Context context) {
        return new QMFileManagerCore(context);
    }

    @Provides
    WebserviceCacheDBManager providesWebserviceDBCacheManager(WebserviceCacheDBManagerImpl manager) {
        return manager;
    }
}
