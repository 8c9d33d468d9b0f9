package com.dralatix.conference.speakouts.event;

/**
 * The message that the post screen asks to send.
 */
public class QMSpeakoutSubmitEvent {

    private final String mMessage;

    public QMSpeakoutSubmitEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
