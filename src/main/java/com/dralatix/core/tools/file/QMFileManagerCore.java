/*
 * Maps each event's app id to a folder under files/events, and reads text files out of the app's
 * assets.
 */
package com.dralatix.core.tools.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Keeps each event's files in a folder of its own below the app's files folder.
 */
public class QMFileManagerCore implements QMFileManager {

    private final Context mContext;

    @Inject
    public QMFileManagerCore(Context context) {
        mContext = context;
    }

    @Override
    public File getEventDirectory(String appId) {
        File directory = new File(new File(mContext.getFilesDir(), "events"), appId);
        // Creates any missing parent folders and leaves an existing folder as it is, so repeated
        // calls are harmless.
        directory.mkdirs();
        return directory;
    }

    @Override
    public String readAsset(String path) throws IOException {
        try (InputStream in = mContext.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once after all chunks are collected keeps a multibyte UTF-8 character
            // intact when it is split across two 8 KB reads.
            return out.toString("UTF-8");
        }
    }
}
