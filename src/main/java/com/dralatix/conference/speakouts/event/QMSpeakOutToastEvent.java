package com.dralatix.conference.speakouts.event;

/**
 * Asks the speak outs screen for a toast; message names an L constant.
 */
public class QMSpeakOutToastEvent {

    public final String message;

    public QMSpeakOutToastEvent(String message) {
        this.message = message;
    }
}
