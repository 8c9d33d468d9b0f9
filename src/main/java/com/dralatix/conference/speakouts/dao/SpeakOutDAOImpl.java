/*
 * Implements speak-out data access against the SpeakOuts table of the UserInfoDB database. The
 * init overloads build QMSpeakOut models that share this DAO's context and database manager: an
 * empty one, one from a cursor row, or one looked up by a string or numeric id. Every query here
 * keeps only active rows. The general-speak-out queries also require an empty tableReference,
 * which leaves out speak-outs tied to another table.
 */
package com.dralatix.conference.speakouts.dao;

import android.database.Cursor;

import com.dralatix.conference.speakouts.model.QMSpeakOut;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMDatabase;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.database.QMDatabaseQuery;
import com.dralatix.quickstart.configuration.QMLocaleAccessor;

public class SpeakOutDAOImpl extends SpeakOutDAO {

	public SpeakOutDAOImpl(QMContext dbContext, QMLocaleAccessor prefs, QMDatabaseManager dbManager) {
		super(dbContext, prefs, dbManager);
	}

	@Override
	public QMSpeakOut init(){
		return new QMSpeakOut(getDbContext(), getDBManager());
	}

	@Override
	public QMSpeakOut init(Cursor cursor){
		return new QMSpeakOut(getDbContext(), getDBManager(), cursor);
	}

	@Override
	public QMSpeakOut init(Cursor cursor, int offset){
		return new QMSpeakOut(getDbContext(), getDBManager(), cursor, offset);
	}

	@Override
	public QMSpeakOut init(String id){
		return new QMSpeakOut(getDbContext(), getDBManager(), id);
	}

	@Override
	public QMSpeakOut init(long id){
		return new QMSpeakOut(getDbContext(), getDBManager(), id);
	}

	@Override
	public Cursor getListingData(){
		//generic return all active items in the table
		return createQuery(getDbContext(), "UserInfoDB")
				.setSelect("*")
				.setFrom("SpeakOuts")
				.setWhereClause("qmActive", "1")					
				.setOrderBy("sortOrder").execute();
	}

	@Override
	public Cursor getAllGeneralSpeakOutsWithLimit(int startIndex, int limit) {

		QMDatabaseQuery query = createQuery(getDbContext(),"UserInfoDB")
				.setSelect("*")
				.setFrom("SpeakOuts")
				.setWhereClause("qmActive", "1")
				.setWhereClause("tableReference", "")
				.setOrderBy("sentTime DESC");
		// A limit of zero or less skips setLimit, so every matching row comes back and startIndex
		// is ignored; for example (20, 0) returns all general speak-outs, newest first.
		if(limit > 0) {
			query.setLimit(startIndex, limit);
		}
		return query.execute();
	}

	@Override
	public boolean hasSpeakOuts() {

		QMDatabaseQuery query = createQuery(getDbContext(),"UserInfoDB")
				.setSelect("COUNT(*)")
				.setFrom("SpeakOuts")
				.setWhereClause("qmActive", "1")
				.setWhereClause("tableReference", "")
				.setOrderBy("sentTime DESC");

		Cursor c = query.execute();

		// Reads the single COUNT(*) column. The cursor is closed before the comparison, so only
		// the int survives.
		int count = c.getInt(0);
        c.close();

		return count > 0;
	}

	@Override
	public boolean deleteAll() {
		// Stays false if getting the database, running the delete or closing the cursor throws.
		// The exception is swallowed, so callers learn of failure only through this boolean.
		boolean deleteSuccess = false;
		try {
			// There is no WHERE clause, so inactive rows and rows with a tableReference are
			// removed too.
			String sql = "DELETE FROM SpeakOuts";
			QMDatabase lDb = getDBManager().getQMDatabase(getDbContext(),
															"UserInfoDB");
			Cursor result = lDb.runQuery(sql);
			result.close();
			deleteSuccess = true;
		}
		catch(Exception e){
		}
		return deleteSuccess;
	}  

}
