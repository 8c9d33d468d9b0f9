/*
 * Builds one event in its constructor: it first creates the event's injection graph, then reads
 * the installed configuration file, chooses the locale, wraps the collected styles in a style
 * sheet and fetches the user and analytics helpers. Components are instantiated by class name
 * while parsing and configured at each closing component tag. Then every component gets setup and
 * afterwards every component gets onPostSetup, both in configuration order. Other code and the
 * components themselves look components up through the insertion-ordered key map this class
 * exposes.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.util.Xml;

import com.dralatix.conference.analytics.QMAnalyticsHelper;
import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.core.dagger.components.QMApplicationComponent;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.localization.Localer;
import com.dralatix.snap.QuickEventFileManager;
import com.dralatix.utility.picasso.QPicQMContext;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One event, built from its installed configuration (event.xml): its settings, style sheet,
 * locales and components, in the order the configuration lists them.
 */
public class QMQuickEvent extends QMQuickEventBase {

    /**
     * Insertion order is the configuration's order, which setup, onPostSetup and tearDown follow;
     * a repeated key replaces the earlier component but keeps the first position.
     */
    private final LinkedHashMap<String, QMComponentBase> mComponents = new LinkedHashMap<>();
    private final Map<String, String> mStyles = new HashMap<>();
    private final List<String> mLocales = new ArrayList<>();
    private String mShortName;
    private int mVersion;
    private boolean mClosed;
    private String mServerUrl;
    private String mAboutHtml;
    private String mWelcomeVideo;
    private String mSelectedLocale;
    private QMStyleSheet mStyleSheet;
    private Localer mLocaler;
    private QMUserManager mUserManager;
    private QMAnalyticsHelper mAnalyticsHelper;
    private final QPicQMContext mQPicContext;

    public QMQuickEvent(Context context, String appId, QMApplicationComponent appComponent) {
        super(context, appId);
        mQPicContext = new QPicQMContext(context);
        // Must run before the file read, because the event directory comes from the file manager
        // in the graph built here.
        buildQuickEventComponent(appComponent, this);
        File config = new File(getQuickEventComponent().getFileManager().getEventDirectory(appId), QuickEventFileManager.CONFIG_FILE);
        try (InputStream in = new FileInputStream(config)) {
            parse(in);
        } catch (Exception e) {
            // Any failure, from a missing file to a bad attribute or an unknown component class,
            // ends construction with IllegalStateException carrying the cause.
            throw new IllegalStateException("Event " + appId + " has no readable configuration", e);
        }
        String deviceLanguage = Locale.getDefault().getLanguage();
        // Uses the device language if the configuration lists it exactly, else the first listed
        // locale: device "de" with locales [en, de] gives "de", and device "fr" gives "en".
        // Entries are compared as written, so "de_DE" does not match "de". With no locale element,
        // get(0) throws IndexOutOfBoundsException.
        mSelectedLocale = mLocales.contains(deviceLanguage) ? deviceLanguage : mLocales.get(0);
        // The style sheet keeps the style map itself, which parsing has fully filled by now.
        mStyleSheet = new QMStyleSheet(mStyles);
        mLocaler = new Localer(context, mSelectedLocale);
        mUserManager = getQuickEventComponent().getUserManager();
        mAnalyticsHelper = getQuickEventComponent().getAnalyticsHelper();
        // Every component's setup runs before any onPostSetup, so onPostSetup can rely on all
        // components being set up.
        for (QMComponentBase component : mComponents.values()) {
            component.setup(context);
        }
        for (QMComponentBase component : mComponents.values()) {
            component.onPostSetup(context);
        }
    }

    private void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        QMComponentBase component = null;
        Map<String, String> fields = null;
        List<String> items = null;
        String key = null;
        String title = null;
        // A single pass over the pull events; component, key, title, fields and items carry the
        // open component's state from its start tag to its end tag.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            String tag = parser.getName();
            if (type == XmlPullParser.START_TAG) {
                if ("event".equals(tag)) {
                    mShortName = parser.getAttributeValue(null, "shortName");
                    // The version attribute is required: a missing or non-numeric value throws
                    // NumberFormatException.
                    mVersion = Integer.parseInt(parser.getAttributeValue(null, "version"));
                    mClosed = Boolean.parseBoolean(parser.getAttributeValue(null, "closed"));
                    mServerUrl = parser.getAttributeValue(null, "serverUrl");
                    mWelcomeVideo = parser.getAttributeValue(null, "welcomeVideo");
                } else if ("locale".equals(tag)) {
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the loop's next() continues after the element.
                    mLocales.add(parser.nextText().trim());
                } else if ("style".equals(tag)) {
                    mStyles.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                } else if ("about".equals(tag)) {
                    mAboutHtml = parser.nextText().trim();
                } else if ("component".equals(tag)) {
                    // The named class must extend QMComponentBase and have a public (Context,
                    // QMQuickEvent) constructor; the event passes itself before its own
                    // construction has finished.
                    component = (QMComponentBase) Class.forName(parser.getAttributeValue(null, "class"))
                            .getConstructor(Context.class, QMQuickEvent.class).newInstance(mContext, this);
                    key = parser.getAttributeValue(null, "key");
                    title = parser.getAttributeValue(null, "title");
                    fields = new HashMap<>();
                    items = new ArrayList<>();
                    // Registered at the start tag, so the map holds components in configuration
                    // order, but they only get key, title, fields and items at the end tag.
                    mComponents.put(key, component);
                } else if ("field".equals(tag) && fields != null) {
                    fields.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                } else if ("item".equals(tag) && items != null) {
                    items.add(parser.getAttributeValue(null, "key"));
                }
            } else if (type == XmlPullParser.END_TAG && "component".equals(tag)) {
                // Hands over the collections gathered since the start tag, then clears the
                // variables so the next component begins with new ones.
                component.configure(key, title, fields, items);
                component = null;
                fields = null;
                items = null;
            }
        }
    }

    /**
     * Ends every component; the event is not used afterwards.
     */
    public void tearDown() {
        for (QMComponentBase component : mComponents.values()) {
            component.tearDown();
        }
        // Logs under the event's context after all components have ended.
        QL.with(getQMContext(), this).d("Event closed down");
    }

    public LinkedHashMap<String, QMComponentBase> getQMComponentsByKey() {
        return mComponents;
    }

    public QPicQMContext getQPicContext() {
        return mQPicContext;
    }

    public QMStyleSheet getStyleSheet() {
        return mStyleSheet;
    }

    public Localer getLocaler() {
        return mLocaler;
    }

    public QMLocaleAccessor getQMEventLocaleManager() {
        // The lambda reads the field each time it is called, not the value it had when the
        // accessor was created.
        return () -> mSelectedLocale;
    }

    public QMUserManager getQMUserManager() {
        return mUserManager;
    }

    public QMAnalyticsHelper getQMAnalyticsHelper() {
        return mAnalyticsHelper;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    /**
     * The address of one RPC method of the event's backend.
     */
    public String getRPCUrl(String method) {
        // Plain concatenation: for a server url ending in "/api" and method "login", the result
        // ends in "/api/rpc/login".
        return mServerUrl + "/rpc/" + method;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getAppShortName() {
        return mShortName;
    }

    public boolean isEventClosed() {
        return mClosed;
    }

    /**
     * The address of the video shown at startup, or null.
     */
    public String getWelcomeVideo() {
        return mWelcomeVideo;
    }

    public String getAboutHtml() {
        return mAboutHtml;
    }
}
