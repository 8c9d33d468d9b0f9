/*
 * Supplies the database-layer bindings: the database manager, the encryption helper with its own
 * key store, the file manager that helper uses, and the swap indicator mapped to its core class.
 */
package com.dralatix.core.dagger.modules;

import android.content.Context;

import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseFileManager;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseManagerImpl;
import com.dralatix.core.database.QMSwapDatabaseIndicator;
import com.dralatix.core.database.QMSwapDatabaseIndicatorCore;
import com.dralatix.core.tools.file.QMFileManagerCore;
import com.dralatix.utility.QMSPManagerImpl;

import dagger.Provides;

@dagger.Module
public class DatabaseModule {

    @Provides
    QMDatabaseManager providesDBManager(Context context){
        // Dagger calls this on every request, so any sharing of the manager comes from
        // getInstance, not from a scope.
        return QMDatabaseManagerImpl.getInstance(context);
    }

    @Provides
    QMDatabaseEncryptionHelper providesEncryptionHelper(Context context, QMDatabaseFileManager qpDatabaseFileManager) {
        // Keys are kept in a separate preferences store named "dbkeys", apart from the app's
        // general preferences, and a new wrapper is built on each provision.
        return new QMDatabaseEncryptionHelper(new QMSPManagerImpl(context, "dbkeys"), qpDatabaseFileManager);
    }

    @Provides
    QMDatabaseFileManager providesDatabaseFileManager(Context context, QMFileManagerCore fileManagerCore){
        return new QMDatabaseFileManager(context, fileManagerCore);
    }

    @Provides
    QMSwapDatabaseIndicator providesSwapDatabaseIndicator(QMSwapDatabaseIndicatorCore swapDatabaseIndicatorCore){
        // Binds the interface to the core class, which Dagger must be able to build on its own.
        return swapDatabaseIndicatorCore;
    }
}
