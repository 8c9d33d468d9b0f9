/*
 * Declares the hooks a list screen calls on a component. They cover loading through the loader
 * helper, the adapter built from the data, what a tap opens, the header, title and placeholder,
 * and the options and context menus. The adapter, click and menu methods receive the current data
 * D, so they can act on the rows shown.
 */
package com.dralatix.qmactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.core.loader.helper.ListAdapterLoaderHelper;

/**
 * What a component's list screen shows (data D in adapter A) and does.
 */
public interface QMStandardListProvider<A, D> {

    ListAdapterLoaderHelper<A, D> getLoaderHelper();

    D getListData(Context ctx);

    A getListAdapter(Context ctx, D data);

    /**
     * A tap can be answered in two ways, by an intent to start or by a fragment to show. Position
     * and id identify the tapped row within data.
     */
    Intent getOnListItemClickedIntent(Context context, int position, long id, D data);

    Fragment getOnListItemClickedFragment(Context context, int position, long id, D data);

    String getListHeaderMessage(Context ctx);

    String getListTitle(Context ctx);

    int getPlaceholderResourceId();

    Drawable getPlaceholderDrawable(Context context);

    boolean providesOptionsMenu();

    boolean getRegisterForContextMenu();

    boolean getOnContextItemSelected(Context ctx, MenuItem item, D data);

    void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, D data);

    void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, D data);

    boolean getOnOptionsItemSelected(Context ctx, MenuItem item, D data);
}
