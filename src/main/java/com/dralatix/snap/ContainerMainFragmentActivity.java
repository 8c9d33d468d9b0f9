/*
 * Builds the home screen of a container app from assets/container.xml, which gives the server URL,
 * style values and the sections. onCreate parses that file once. For each section it makes a
 * navigation button and keeps the section's key and text in mSections at the same index as the
 * button in mButtons; select shows a section by that index. The "events" section asks the server's
 * getEvents RPC for the container's events, and listEvents turns the answer into download buttons,
 * each with its own ContainerQuickEventDownloaderHelper. Once a package is installed, that event
 * becomes current and AppStartupFlowActivity starts.
 */
package com.dralatix.snap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.application.QMApplication;
import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.start.AppStartupFlowActivity;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMDatabaseManager;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerLogLevel;
import com.dralatix.core.networking.NetworkManagerRetrofit;
import com.dralatix.core.networking.NetworkTrustedDomainManager;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.upgrade.AppUpgradeInfo;
import com.dralatix.qmactivity.detailwidget.datamapper.QMDownloadProgressButtonWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmactivity.detailwidget.widget.button.QMContainerNavigationButtonWidget;
import com.dralatix.qmactivity.detailwidget.widget.button.QMDownloadProgressButtonWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.service.ContainerQuickEventDownloaderHelper;
import com.dralatix.utility.ActivityUtility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.UrlConnectionClient;

/**
 * The home of a container app, which holds several events: a bar with a button per section of
 * assets/container.xml; the events section lists the container's events to download and open.
 */
public class ContainerMainFragmentActivity extends FragmentActivity {

    @Inject
    QMMultiEventManager multiEventManager;

    @Inject
    AppUpgradeInfo appUpgradeInfo;

    @Inject
    QMDatabaseManager databaseManager;

    /**
     * One entry per section, in file order: [0] is the key attribute, [1] the trimmed text inside
     * the section element.
     */
    private final List<String[]> mSections = new ArrayList<>();
    /**
     * Navigation buttons, parallel to mSections: entry i of one belongs to entry i of the other.
     */
    private final List<QMContainerNavigationButtonWidget> mButtons = new ArrayList<>();
    /**
     * Name to value pairs from the style elements; the style sheet below was built on this map and
     * is handed to every widget.
     */
    private final HashMap<String, String> mStyles = new HashMap<>();
    private final QMStyleSheet mStyleSheet = new QMStyleSheet(mStyles);
    /**
     * Set from the container element; base of both the RPC URL and the packages URL, and null if
     * the file has no container element.
     */
    private String mServerUrl;
    /**
     * Context of the container app itself, not of any event; its app id is sent as the appId
     * header of getEvents.
     */
    private QMContext mQMContext;
    /**
     * Holder whose children select replaces on every call.
     */
    private ViewGroup mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QMApplication) getApplication()).getAppComponent().injectContainerMainFragmentActivity(this);
        setContentView(R.layout.container_main_activity);
        mContent = (ViewGroup) findViewById(R.id.fragmentContent);
        // multiEventManager was filled by the injection call above, which has to come before this
        // line.
        mQMContext = new QMContext(multiEventManager.getContainerAppId());
        ViewGroup bar = (ViewGroup) findViewById(R.id.containerNavigationBar);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(getAssets().open("container.xml"), "UTF-8");
            // Walks every parser event; only START_TAG events get a tag name and all others get
            // "", which matches no branch, so end tags, text and unknown elements are skipped.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                String tag = type == XmlPullParser.START_TAG ? parser.getName() : "";
                if (tag.equals("container")) {
                    mServerUrl = parser.getAttributeValue(null, "serverUrl");
                } else if (tag.equals("style")) {
                    mStyles.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                } else if (tag.equals("section")) {
                    // The icon attribute names a drawable by resource name; an unknown name gives
                    // id 0.
                    QMContainerNavigationButtonWidget button = new QMContainerNavigationButtonWidget(this, mQMContext, mStyleSheet,
                            getResources().getIdentifier(parser.getAttributeValue(null, "icon"), "drawable", getPackageName()));
                    QMPresentationWidgetDataMapper mapper = new QMPresentationWidgetDataMapper(mStyleSheet);
                    mapper.setTextView1Data(parser.getAttributeValue(null, "title"));
                    button.setDataMapper(mapper);
                    // Taken before the add, so the captured index equals this button's position in
                    // mButtons and mSections.
                    int index = mButtons.size();
                    button.setWidgetActionListener(v -> select(index));
                    mButtons.add(button);
                    // nextText reads the section's text and leaves the parser on its end tag,
                    // which the loop then skips.
                    mSections.add(new String[]{parser.getAttributeValue(null, "key"), parser.nextText().trim()});
                    // Width 0 with weight 1 gives every button an equal share of the bar's width.
                    bar.addView(show(button, bar), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
            }
        } catch (Exception e) {
            // A missing or malformed container.xml stops the activity instead of leaving a partly
            // built bar.
            throw new IllegalStateException(e);
        }
        // The file must declare at least one section; the first one is shown at start.
        select(0);
    }

    /**
     * Takes a widget through its steps in order (create, setup, bind, style) and returns the
     * created view for the caller to add.
     */
    private View show(QMWidget widget, ViewGroup parent) {
        View view = widget.createView(parent, getLayoutInflater());
        widget.setupView(null);
        widget.bindView(null);
        widget.styleView();
        return view;
    }

    /**
     * Colours the section's button and shows the section: the events, or the section's text.
     */
    private void select(int index) {
        // Only the button at index is marked selected; every other one is cleared.
        for (int i = 0; i < mButtons.size(); i++) {
            mButtons.get(i).selectNavigationItem(i == index);
        }
        mContent.removeAllViews();
        // Any key other than "events" shows just the section's text.
        if (!"events".equals(mSections.get(index)[0])) {
            TextView text = new TextView(this);
            text.setText(mSections.get(index)[1]);
            mContent.addView(text);
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        mContent.addView(list);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appId", mQMContext.getAppId());
        // Every selection of the events section sends a new request and lists the answer into a
        // fresh list.
        new NetworkManagerRetrofit(new UrlConnectionClient(), new NetworkTrustedDomainManager(), NetworkManagerLogLevel.BASIC)
                .callRPCMethodName(mServerUrl + "/rpc/getEvents", new NetworkContext(), new QPJsonRequestBody.Builder("getEvents").build(),
                        headers, (headerData, result, error) -> {
                            // runOnUiThread puts the listing on the UI thread, whatever thread the
                            // callback arrives on.
                            runOnUiThread(() -> listEvents(list, result));
                            return true;
                        });
    }

    /**
     * A download button per event of the getEvents answer; online, a tap downloads the event,
     * then opens it: it becomes the current event and its start chain runs.
     */
    private void listEvents(ViewGroup list, String result) {
        try {
            // Expects {"events":[{"appId":..., "name":...}, ...]}.
            JSONArray events = new JSONObject(result).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                String appId = events.getJSONObject(i).getString("appId");
                QMDownloadProgressButtonWidget button = new QMDownloadProgressButtonWidget(this, mQMContext, mStyleSheet);
                // Each event gets its own downloader, so cancelling one button's download leaves
                // the others running.
                ContainerQuickEventDownloaderHelper downloader = new ContainerQuickEventDownloaderHelper(this);
                QMDownloadProgressButtonWidgetDataMapper mapper = new QMDownloadProgressButtonWidgetDataMapper(mStyleSheet);
                mapper.setTextView1Data(getString(R.string.container_download, events.getJSONObject(i).getString("name")));
                mapper.setCancelButtonWidgetAction(v -> downloader.cancel());
                mapper.setProgressBarContentDescription(getString(R.string.container_download_progress));
                mapper.setCancelDownloadContentDescription(getString(R.string.container_download_cancel));
                button.setDataMapper(mapper);
                button.setWidgetActionListener(v -> {
                    // When offline, the tap does nothing here.
                    if (ActivityUtility.isOnlineForAction(this)) {
                        // Fetches mServerUrl/packages/appId.zip.
                        downloader.download(mServerUrl + "/packages", appId, button, () -> {
                            // Made current before the startup flow starts, so the flow opens this
                            // event.
                            multiEventManager.setCurrentQuickEvent(appId);
                            startActivity(new Intent(this, AppStartupFlowActivity.class));
                        });
                    }
                });
                list.addView(show(button, list));
            }
        } catch (Exception e) {
            // A bad entry or a failed answer ends the listing there: buttons already added stay,
            // later events are not shown, and the Wi-Fi alert appears.
            Toast.makeText(this, R.string.ALERT_WIFI, Toast.LENGTH_SHORT).show();
        }
    }
}
