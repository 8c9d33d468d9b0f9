/*
 * Keeps each event's files in the directory QMFileManager gives for its app id: event.xml, plus a
 * logo for a bundled event. Both install paths go through install, which deletes everything of the
 * event first, then writes the configuration and opens every database for every locale the
 * configuration lists. isInstalled looks only at event.xml, so an event counts as installed once
 * install has written that file, even if opening a database afterwards failed.
 */
package com.dralatix.snap;

import android.content.Context;

import com.dralatix.conference.activityfeed.view.LogoFeedItem;
import com.dralatix.core.QMContext;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.database.QMDatabaseEncryptionHelper;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.quickstart.configuration.QMMultiEventManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * Installs and removes the files of an event: its configuration and its databases.
 */
public class QuickEventFileManager {

    /**
     * Its presence in the event directory is all that isInstalled checks.
     */
    public static final String CONFIG_FILE = "event.xml";

    /**
     * Each of these is opened for every locale of an event.
     */
    public static final String[] DATABASES = {"ConferenceDB", "UserInfoDB"};

    private final Context mContext;
    private final QMDatabaseManager mDatabaseManager;
    private final QMFileManager mFileManager;

    @Inject
    public QuickEventFileManager(Context context, QMDatabaseEncryptionHelper encryptionHelper, QMMultiEventManager multiEventManager,
                                 QMDatabaseManager databaseManager, QMFileManager fileManager) {
        mContext = context;
        mDatabaseManager = databaseManager;
        mFileManager = fileManager;
    }

    public boolean isInstalled(String appId) {
        return new File(mFileManager.getEventDirectory(appId), CONFIG_FILE).exists();
    }

    /**
     * Copies the event's configuration (and its logo, if it has one) from the assets and creates
     * its databases, for each of its locales, from the shipped schema.
     */
    public void installBundledEvent(String appId) throws Exception {
        // Installed before the logo is copied, because install deletes the event directory first;
        // the logo written afterwards survives.
        install(appId, mFileManager.readAsset("events/" + appId + "/" + CONFIG_FILE));
        String[] files = mContext.getAssets().list("events/" + appId);
        // list may return null; the logo is optional and copied only when the asset folder lists
        // it.
        if (files != null && Arrays.asList(files).contains(LogoFeedItem.LOGO_FILE)) {
            try (InputStream in = mContext.getAssets().open("events/" + appId + "/" + LogoFeedItem.LOGO_FILE);
                 OutputStream out = new FileOutputStream(new File(mFileManager.getEventDirectory(appId), LogoFeedItem.LOGO_FILE))) {
                copy(in, out);
            }
        }
    }

    /**
     * Like installBundledEvent, with the configuration unzipped from the event's downloaded package.
     */
    public void installPackage(String appId, byte[] zip) throws Exception {
        // Only the first entry named exactly event.xml at the package root is used; every other
        // entry is skipped.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (CONFIG_FILE.equals(entry.getName())) {
                    ByteArrayOutputStream config = new ByteArrayOutputStream();
                    // copy stops at the end of this entry, because the zip stream reports end of
                    // data there.
                    copy(in, config);
                    install(appId, config.toString("UTF-8"));
                    return;
                }
            }
        }
        // Also reached for an empty byte array, which has no entries.
        throw new FileNotFoundException("The package of " + appId + " holds no " + CONFIG_FILE);
    }

    private void install(String appId, String config) throws Exception {
        // Removes the old files, databases and update state first, so a reinstall never mixes old
        // and new data.
        deleteEvent(appId);
        try (OutputStream out = new FileOutputStream(new File(mFileManager.getEventDirectory(appId), CONFIG_FILE))) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
        // Each locale element's trimmed content is a locale. Example: "<locale> en
        // </locale><locale>de</locale>" gives en and de, so getQMDatabase runs four times,
        // ConferenceDB and UserInfoDB for each; a repeated locale is opened again.
        Matcher locales = Pattern.compile("<locale>\\s*([^<]+?)\\s*</locale>").matcher(config);
        while (locales.find()) {
            for (String dbName : DATABASES) {
                mDatabaseManager.getQMDatabase(new QMDBContext(appId, locales.group(1)), dbName);
            }
        }
    }

    /**
     * Closes neither stream; the callers own them.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }

    public void deleteEvent(String appId) {
        // Databases are closed before their files are removed.
        mDatabaseManager.closeDatabases(new QMContext(appId));
        delete(mFileManager.getEventDirectory(appId));
        // the data version (QMDataUpdateManagerImpl) tells what the deleted databases held
        mContext.getSharedPreferences("dataUpdate_" + appId, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Removes children first, because File.delete fails on a directory that still has content.
     * listFiles is null for a plain file or a missing path, so those are deleted directly; every
     * delete result is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
