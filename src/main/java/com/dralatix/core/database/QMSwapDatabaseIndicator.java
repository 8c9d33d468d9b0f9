package com.dralatix.core.database;

import com.dralatix.core.data.QMDBContext;

/**
 * Marks that a full data update has written new databases beside those in use.
 */
public interface QMSwapDatabaseIndicator {

    void setSwapNeeded(QMDBContext dbContext, boolean needed);

    boolean isSwapNeeded(QMDBContext dbContext);
}
