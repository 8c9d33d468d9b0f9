package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.core.database.QMObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMStandardListProvider;

import java.util.ArrayList;

/**
 * One feature of an event (speak outs, schedule, ...), created from the event's configuration.
 */
public interface QMComponent {

    String getKey();

    String getTitle();

    /**
     * A value that the configuration gives the component, or null.
     */
    String getField(String name);

    /**
     * The components that the configuration lists as this one's items.
     */
    ArrayList<QMComponentBase> getComponentListItems();

    QMQuickEvent getQMQuickEvent();

    void setup(Context context);

    void onPostSetup(Context context);

    void tearDown();

    /**
     * A component is available while every component it depends on is configured.
     */
    boolean isAvailable();

    void refresh();

    void refresh(QMCallback callback);

    Intent getMainViewIntent(Context context);

    QMFragment getMainFragment(Bundle bundle);

    Intent getDetailIntent(Context context, QMObject qmObject);

    QMFragment getDetailFragment(Context context, QMObject qmObject);

    Intent getSearchIntent(Context context);

    QMStandardListProvider getListFragmentInterface();

}
