/*
 * Shows one speaker. bindFragments loads the speaker for the intent's speakerId extra through the
 * component's DAO and hands it to the component's getDetailFragment. DetailsFragment loads the
 * speaker again from its speakerId argument and shows the full name, company and biography in one
 * padded TextView. The speaker is therefore read from the database once for the activity and once
 * for the fragment.
 */
package com.dralatix.conference.speakers.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.speakers.QMSpeakersComponent;
import com.dralatix.conference.speakers.model.QMSpeaker;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;

/**
 * The screen of one speaker (extra speakerId).
 */
public class SpeakerDetailsActivity extends QMToolbarFragmentActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.list_fragment_activity_basic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
    }

    @Override
    protected void bindFragments() {
        // This cast requires the activity to be opened for a QMSpeakersComponent.
        QMSpeakersComponent speakers = (QMSpeakersComponent) qmComponent;
        setFragmentContent(speakers.getDetailFragment(this, speakers.getSpeakerDAO().init(getIntent().getStringExtra(QMSpeaker.SpeakerId))));
    }

    /**
     * A speaker (argument speakerId).
     */
    public static class DetailsFragment extends QMFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // getArguments must contain speakerId, which getDetailFragment supplies by copying the
            // detail intent's extras.
            QMSpeaker speaker = ((QMSpeakersComponent) qmComponent).getSpeakerDAO()
                    .init(getArguments().getString(QMSpeaker.SpeakerId));
            TextView view = new TextView(mContext);
            // setPadding takes raw pixels, so the visible margin varies with screen density.
            view.setPadding(32, 32, 32, 32);
            // A null company or biography appears as the text "null".
            view.setText(speaker.getFullName() + "\n" + speaker.getCompany() + "\n\n" + speaker.getBiography());
            return view;
        }
    }
}
