package com.dralatix.conference.speakouts.event;

/**
 * Asks the speak outs component to refresh as its step of the post-login refresh chain.
 */
public class QMPostLoginSpeakOutRefreshEvent {
}
