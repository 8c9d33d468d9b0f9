package com.dralatix.conference.speakouts.event;

/**
 * A refresh or delete of speak outs ended.
 */
public class QMSpeakOutDidUpdateEvent {

    public boolean updateSuccess;
}
