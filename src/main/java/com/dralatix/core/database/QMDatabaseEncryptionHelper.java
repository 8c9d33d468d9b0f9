package com.dralatix.core.database;

import android.content.Context;

import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.log.QL;
import com.dralatix.utility.QMSharedPreferenceManager;

import java.io.File;
import java.security.SecureRandom;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Keeps the database key and turns a plain database file into an SQLCipher one.
 */
public class QMDatabaseEncryptionHelper {

    private static final String KEY = "databaseKey";

    private final QMSharedPreferenceManager mKeys;

    private final QMDatabaseFileManager mDatabaseFileManager;

    public QMDatabaseEncryptionHelper(QMSharedPreferenceManager keys, QMDatabaseFileManager databaseFileManager) {
        mKeys = keys;
        mDatabaseFileManager = databaseFileManager;
    }

    /**
     * The key of this installation's databases, made at random on first use.
     */
    public String retrieveEncryptionCode(Context context) {
        String code = mKeys.getStringSharedPreferences(KEY, null);
        if (code == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            code = hex.toString();
            mKeys.putStringSharedPreferences(KEY, code);
        }
        return code;
    }

    /**
     * Exports the plain database at file into an encrypted copy and puts the copy in its place.
     * Gives false when SQLCipher cannot do so (its native library missing, among others).
     */
    public boolean encryptDatabase(Context context, QMDBContext dbContext, File file, String dbName) {
        File encrypted = new File(file.getPath() + ".encrypting");
        try {
            SQLiteDatabase.loadLibs(context);
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            db.rawExecSQL("ATTACH DATABASE '" + encrypted.getPath() + "' AS encrypted KEY '"
                    + retrieveEncryptionCode(context) + "'");
            db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            db.rawExecSQL("DETACH DATABASE encrypted");
            db.close();
            return encrypted.renameTo(file);
        } catch (Throwable e) {
            QL.with(dbContext, this).e("Could not encrypt " + dbName, e);
            encrypted.delete();
            return false;
        }
    }
}
