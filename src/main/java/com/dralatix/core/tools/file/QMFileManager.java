package com.dralatix.core.tools.file;

import java.io.File;
import java.io.IOException;

/**
 * Where the app keeps the files of its events, and the files that ship in its assets.
 */
public interface QMFileManager {

    /**
     * The folder of one event's files (its databases, configuration, images), created if needed.
     */
    File getEventDirectory(String appId);

    /**
     * The text of a file in the app's assets.
     */
    String readAsset(String path) throws IOException;
}
