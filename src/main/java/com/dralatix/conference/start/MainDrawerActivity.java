/*
 * Main screen of one event. bindFragments picks the components to list, and bindContents turns
 * them into drawer titles with About added last. Picking a title swaps the content through
 * showComponent, which shows the component's fragment or starts its own screen. Picking About
 * opens QMAboutActivity with the event's About page.
 */
package com.dralatix.conference.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.htmlpageview.view.details.HtmlPageDetailsWebFragment;
import com.dralatix.qmactivity.QMAboutActivity;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.localization.L;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's main screen: a drawer lists its available components and About; the chosen
 * component's main fragment fills the screen (at first the one the extras name, else the first).
 */
public class MainDrawerActivity extends QMToolbarFragmentActivity {

    /**
     * Drawer entries in display order; any drawer position below its size is the index of its
     * component here.
     */
    private final List<QMComponentBase> mComponents = new ArrayList<>();
    private DrawerLayout mDrawerLayout;

    @Override
    protected int getActivityLayout() {
        return R.layout.main_drawer_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qmQuickEvent.getQuickEventComponent().injectQuickEvent(this);
        setupActivity();
        // bindContents reads mComponents, so the drawer lists the components only when
        // bindFragments has filled the list before it.
        bindContents();
    }

    @Override
    protected void bindFragments() {
        // Components keep the order the event's map gives them, and that becomes the drawer order.
        for (QMComponentBase component : qmQuickEvent.getQMComponentsByKey().values()) {
            // components without a screen of their own (beacons, twitter, ...) have no entry
            if (component.isAvailable() && (component.getMainFragment(null) != null || component.getMainViewIntent(this) != null)) {
                mComponents.add(component);
            }
        }
        // The base class's qmComponent wins even when it is not among the drawer entries.
        // Otherwise the first entry is shown, and with no entries the content stays empty.
        QMComponentBase first = qmComponent != null ? qmComponent : mComponents.isEmpty() ? null : mComponents.get(0);
        if (first != null) {
            showComponent(first);
        }
    }

    @Override
    protected void bindContents() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        List<String> titles = new ArrayList<>();
        for (QMComponentBase component : mComponents) {
            titles.add(component.getTitle());
        }
        // About always takes the last row, after every component, with its title read through the
        // event's localizer.
        titles.add(qmQuickEvent.getLocaler().getString(L.LABEL_ABOUT));
        ListView drawerList = (ListView) findViewById(R.id.drawerList);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three components, rows 0 to 2 show them, and row 3, the About row,
                // opens About.
                if (position < mComponents.size()) {
                    showComponent(mComponents.get(position));
                } else {
                    openAbout();
                }
                // The drawer closes after any pick, About included.
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
    }

    /**
     * Shows the component's main fragment, or starts its own screen when it has no fragment.
     */
    private void showComponent(QMComponentBase component) {
        // The cast picks the Bundle overload of prepareBundle for a null argument. A fragment
        // comes with its component's title, while a started screen leaves title and content as
        // they were.
        QMFragment fragment = component.getMainFragment(component.prepareBundle((Bundle) null));
        if (fragment != null) {
            setFragmentContent(fragment);
            setTitle(component.getTitle());
        } else if (component.getMainViewIntent(this) != null) {
            startActivity(component.getMainViewIntent(this));
        }
    }

    private void openAbout() {
        Intent intent = new Intent(this, QMAboutActivity.class);
        // The About screen gets the event's id and its About HTML as extras.
        intent.putExtra(QMComponentBase.EXTRA_APP_ID, qmQuickEvent.getAppId());
        intent.putExtra(HtmlPageDetailsWebFragment.EXTRA_HTML, qmQuickEvent.getAboutHtml());
        startActivity(intent);
    }
}
