/*
 * Builds the attendee detail screen out of a single attendee text-block widget instead of a layout
 * of its own.
 */
package com.dralatix.conference.attendees.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.attendees.QMAttendeesComponent;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmactivity.detailwidget.widget.presentation.text.QMAttendeeTextBlockWidget;

/**
 * The attendee whose row id is argument "ID".
 */
public class AttendeeDetailFragment extends QMFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the attendees component in the event's component map by its key, then loads the
        // attendee by the long row id under "ID". Bundle.getLong gives 0 when that key is absent.
        QMAttendeesComponent attendees = (QMAttendeesComponent) qmQuickEvent.getQMComponentsByKey().get(QMAttendeesComponent.getComponentKey());
        QMWidget widget = new QMAttendeeTextBlockWidget(mContext, qmQuickEvent, R.layout.speakout_row,
                attendees.getQPAttendeeDAO().init(getArguments().getLong("ID")), null, null, null);
        // createView, setupView and bindView are called in that order on the same view, which then
        // becomes the fragment's content.
        View view = widget.createView(container, inflater);
        widget.setupView(view);
        widget.bindView(view);
        return view;
    }
}
