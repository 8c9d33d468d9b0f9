package com.dralatix.conference.speakouts.event;

/**
 * The backend took the report of this speak out.
 */
public class QMSpeakOutReportEvent {

    public final String mSpeakOutId;

    public QMSpeakOutReportEvent(String speakOutId) {
        mSpeakOutId = speakOutId;
    }
}
