package com.dralatix.quickstart.configuration;

import android.util.Xml;

import com.dralatix.core.tools.file.QMFileManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import javax.inject.Inject;

/**
 * Reads the app's globals (assets/globals.xml): the container's app id and the bundled event's.
 */
public class QMGlobalsXMLParser {

    public static final String GLOBALS_FILE = "globals.xml";

    @Inject
    QMFileManager fileManager;

    @Inject
    QMMultiEventManager multiEventManager;

    /**
     * Hands the app ids to the multi-event manager.
     */
    public void parse() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(fileManager.readAsset(GLOBALS_FILE)));
        while (parser.next() != XmlPullParser.START_TAG) {
            // up to the root element
        }
        multiEventManager.setAppIds(parser.getAttributeValue(null, "containerAppId"),
                parser.getAttributeValue(null, "bundledEventAppId"));
    }
}
