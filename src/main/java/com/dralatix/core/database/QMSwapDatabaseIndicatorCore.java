/*
 * Stores one boolean per database context in the private "swapDatabase" preferences file, keyed by
 * the context's toString, so contexts with equal strings share one mark.
 */
package com.dralatix.core.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatix.core.data.QMDBContext;

import javax.inject.Inject;

/**
 * Keeps the swap marks in shared preferences, so a pending swap survives a restart.
 */
public class QMSwapDatabaseIndicatorCore implements QMSwapDatabaseIndicator {

    private final SharedPreferences mPreferences;

    @Inject
    public QMSwapDatabaseIndicatorCore(Context context) {
        mPreferences = context.getSharedPreferences("swapDatabase", Context.MODE_PRIVATE);
    }

    @Override
    public void setSwapNeeded(QMDBContext dbContext, boolean needed) {
        // apply updates memory at once and writes to disk in the background, so isSwapNeeded sees
        // the new value immediately.
        mPreferences.edit().putBoolean(dbContext.toString(), needed).apply();
    }

    @Override
    public boolean isSwapNeeded(QMDBContext dbContext) {
        return mPreferences.getBoolean(dbContext.toString(), false);
    }
}
