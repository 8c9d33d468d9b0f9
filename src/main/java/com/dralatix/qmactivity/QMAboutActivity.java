/*
 * About screen that shows a web-rendered page built from the launching intent's extras and hides a
 * developer-settings shortcut in the toolbar. onCreate runs setupActivity, which stores the title
 * view and the context, before bindContents installs the toolbar touch listener that uses that
 * context. A toolbar press held longer than longClickDuration opens the developer settings
 * activity with the current event's app id.
 */
package com.dralatix.qmactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.htmlpageview.view.details.HtmlPageDetailsWebFragment;
import com.dralatix.core.tools.log.QL;
import com.dralatix.developer.QMDeveloperSettingsFragmentActivity;

public class QMAboutActivity extends QMToolbarFragmentActivity {


    private Context mContext;
    private TextView mToolbarTitleTextView;

    private long lastTime;
    /**
     * Hold threshold in milliseconds; the release must come strictly more than 3000 ms after the
     * press.
     */
    private int longClickDuration=3000;
    @Override
    protected int getActivityLayout() {
        return R.layout.about_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        bindContents();
        styleViews();
    }

    @Override
    protected void bindFragments() {

        Bundle bundle = getIntent().getExtras();

        // Without extras, no fragment is set and only a warning is logged.
        if(bundle != null){

            HtmlPageDetailsWebFragment frag = HtmlPageDetailsWebFragment.newInstance(bundle);
            setFragmentContent(frag);

        }else{
            QL.with( qmContext , this).w("WebView: no bundle was supplied to QMAboutActivity.");
        }
    }

    @Override
    public boolean shouldReportScreenIsActiveAnalytics() {
        return false;
    }

    @Override
    public void setupActivity(){
        super.setupActivity();
        mToolbarTitleTextView = (TextView) findViewById(R.id.titleTextView);
        mContext = this;
    }

    @Override
    protected void bindContents() {
        // Holding the toolbar longer than longClickDuration opens the developer settings
        mToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for the press keeps this listener in the touch stream, so the
                // matching ACTION_UP reaches it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: a press at 10,000 ms and a release at 13,500 ms give 3,500 > 3,000,
                    // so the settings open; a release at exactly 13,000 ms does not.
                    if (System.currentTimeMillis() - lastTime > longClickDuration) {
                        Bundle b = new Bundle();
                        b.putString("snapEventAppId", qmQuickEvent.getAppId());
                        Intent intent = new Intent(mContext, QMDeveloperSettingsFragmentActivity.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                    // The release returns false so the toolbar's own handling of the up event
                    // still runs.
                    return false;
                }
                return true;
            }
        });

    }

    @Override
    protected void styleViews() {
        // no op
    }
}
