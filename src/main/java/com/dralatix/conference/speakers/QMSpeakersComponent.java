/*
 * Speakers component, with name "Speakers" and key "speakers", that creates its SpeakerDAO in
 * setup from the event's context, locale manager and database manager. It also builds a speaker's
 * detail screen. getDetailIntent targets SpeakerDetailsActivity with the component's prepared
 * bundle plus the speaker id. getDetailFragment reuses those same extras as a DetailsFragment's
 * arguments, so both paths carry one speakerId.
 */
package com.dralatix.conference.speakers;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.speakers.dao.SpeakerDAO;
import com.dralatix.conference.speakers.model.QMSpeaker;
import com.dralatix.conference.speakers.view.SpeakerDetailsActivity;
import com.dralatix.core.database.QMObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponentBase;
import com.dralatix.quickstart.configuration.QMQuickEvent;

/**
 * The event's speakers.
 */
public class QMSpeakersComponent extends QMComponentBase {

    private static final String COMPONENT_NAME = "Speakers";
    private static final String COMPONENT_KEY = "speakers";

    /**
     * The DAO is null until setup runs, and both the activity and the fragment read it through
     * getSpeakerDAO.
     */
    private SpeakerDAO mSpeakerDAO;

    public QMSpeakersComponent(Context context, QMQuickEvent quickEvent) {
        super(context, quickEvent);
    }

    public static String getComponentName() {
        return COMPONENT_NAME;
    }

    public static String getComponentKey() {
        return COMPONENT_KEY;
    }

    @Override
    public void setup(Context context) {
        mSpeakerDAO = new SpeakerDAO(getQMQuickEvent().getQMContext(), getQMQuickEvent().getQMEventLocaleManager(), getDatabaseManager());
    }

    public SpeakerDAO getSpeakerDAO() {
        return mSpeakerDAO;
    }

    @Override
    public Intent getDetailIntent(Context context, QMObject speaker) {
        // The cast means any QMObject other than a QMSpeaker throws ClassCastException.
        return new Intent(context, SpeakerDetailsActivity.class).putExtras(prepareBundle(context))
                .putExtra(QMSpeaker.SpeakerId, ((QMSpeaker) speaker).getObjectId());
    }

    @Override
    public QMFragment getDetailFragment(Context context, QMObject speaker) {
        QMFragment fragment = new SpeakerDetailsActivity.DetailsFragment();
        fragment.setArguments(getDetailIntent(context, speaker).getExtras());
        return fragment;
    }
}
