package com.dralatix.conference.speakouts.event;

/**
 * A reported speak out was added to the user's flagged content.
 */
public class QMSpeakOutReportInsertedEvent {
}
