/*
 * Renders an HTML string from the fragment's arguments in a WebView built in code; newInstance
 * creates the fragment and attaches the bundle.
 */
package com.dralatix.conference.htmlpageview.view.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dralatix.qmactivity.QMFragment;

/**
 * Shows the HTML page that its arguments give (html).
 */
public class HtmlPageDetailsWebFragment extends QMFragment {

    public static final String EXTRA_HTML = "html";

    public static HtmlPageDetailsWebFragment newInstance(Bundle bundle) {
        HtmlPageDetailsWebFragment fragment = new HtmlPageDetailsWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // A missing html extra shows an empty page. With a null base URL, relative links and
        // resources in the markup have no base to resolve against.
        webView.loadDataWithBaseURL(null, getArguments().getString(EXTRA_HTML, ""), "text/html", "UTF-8", null);
        return webView;
    }
}
