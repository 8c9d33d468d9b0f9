/*
 * Builds the schedule screen in code: a vertical layout with a calendar strip on top and a
 * sticky-header list below, both fed by one listing cursor from the events component's DAO. The
 * cursor is opened once in onCreateView, shared by the adapter and the strip, and closed in
 * onDestroyView, so neither may read it after the view is gone. Each row is bound by turning the
 * cursor's current row into a QMEvent and querying its speakers. Headers are built per position by
 * rebuilding the event at that position, and neighbouring rows share a header while their date
 * strings are equal.
 */
package com.dralatix.conference.events.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.conference.events.QMEventsComponent;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.conference.events.model.QMEvent;
import com.dralatix.conference.speakers.model.QMSpeaker;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.ui.widget.QMCalendarStripWidget;
import com.dralatix.utility.DateTimeExtensions;

import java.text.DateFormat;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The schedule: the events under a header per date, below the calendar strip.
 */
public class ScheduleFragment extends QMFragment {

    /**
     * Opened in onCreateView and closed in onDestroyView. The header methods read this field
     * directly, not the adapter's own cursor reference.
     */
    private Cursor mCursor;
    private EventDAO mDAO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QMEventsComponent component = (QMEventsComponent) qmComponent;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        StickyListHeadersListView list = new StickyListHeadersListView(mContext);
        // The strip receives the list itself and the component. Its view is added first so it sits
        // above the list, and the list then takes the remaining height through MATCH_PARENT.
        QMCalendarStripWidget strip = new QMCalendarStripWidget(mContext, qmQuickEvent.getQMContext(), qmQuickEvent.getStyleSheet(), list, component);
        layout.addView(strip.createView(layout, inflater));
        layout.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mDAO = component.getEventDAO();
        // Must run after mDAO is set and before both the adapter and strip.setData, which read
        // this same cursor.
        mCursor = mDAO.getListingData();
        list.setAdapter(new ScheduleAdapter(mContext, mCursor));
        strip.setData(mCursor);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCursor.close();
    }

    private class ScheduleAdapter extends CursorAdapter implements StickyListHeadersAdapter {

        ScheduleAdapter(Context context, Cursor cursor) {
            // Flags 0 means no auto-requery and no content observer, so the list does not refresh
            // when the table changes; new data appears only when the view is created again.
            super(context, cursor, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The platform two-line item: text1 receives the title and text2 the details and
            // speakers.
            return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // CursorAdapter has already moved the cursor to this row, so init(cursor) reads the
            // row being bound.
            QMEvent event = mDAO.init(cursor);
            // Details read "start - end, location", with each time passed through
            // DateTimeExtensions.formatTime.
            String details = DateTimeExtensions.formatTime(context, event.getStartTime()) + " - "
                    + DateTimeExtensions.formatTime(context, event.getEndTime()) + ", " + event.getLocation();
            // The first speaker is prefixed with a newline and later ones with a comma. For
            // speakers A and B the suffix is "\nA, B"; with no speakers it stays empty and text2
            // holds only the details.
            String speakers = "";
            for (QMSpeaker speaker : mDAO.getSpeakers(event.getEventId())) {
                speakers += (speakers.isEmpty() ? "\n" : ", ") + speaker.getFullName();
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(event.getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(details + speakers);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // A new header view is built on every call and convertView is ignored. setPadding
            // takes raw pixels, not dp.
            TextView header = new TextView(mContext);
            header.setBackgroundColor(qmQuickEvent.getStyleSheet().getRowHeaderBackgroundColor());
            header.setTextColor(qmQuickEvent.getStyleSheet().getRowHeaderTextColor());
            header.setPadding(16, 8, 8, 8);
            // init(mCursor, position) reads the event at this list position, and its "yyyy-MM-dd"
            // date is formatted in FULL style for the selected language.
            header.setText(DateTimeExtensions.formatLocaleDate(mDAO.init(mCursor, position).getEventDate(), DateFormat.FULL,
                    qmQuickEvent.getQMEventLocaleManager().getSelectedLanguage()));
            return header;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows with the same date string get the same id and so share one sticky header. Equal
            // ids merge only for neighbouring rows, so the grouping follows the listing's order.
            return mDAO.init(mCursor, position).getEventDate().hashCode();
        }
    }
}
