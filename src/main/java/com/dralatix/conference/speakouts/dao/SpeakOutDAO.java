/*
 * Declares the speak-out data access contract on top of QMBaseDAO: a paged query for general
 * speak-outs, an existence check and a bulk delete. The constructor passes its dependencies
 * straight to the base class.
 */
package com.dralatix.conference.speakouts.dao;

import android.database.Cursor;

import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMBaseDAO;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

public abstract class SpeakOutDAO extends QMBaseDAO<QMSpeakOut>{
	
	public SpeakOutDAO(QMContext dbContext, QMLocaleAccessor prefs, QMDatabaseManager dbManager) {
		super(dbContext, prefs, dbManager);
	}

	public abstract Cursor getAllGeneralSpeakOutsWithLimit(int offset, int limit);
	public abstract boolean hasSpeakOuts();
	public abstract boolean deleteAll();

}
