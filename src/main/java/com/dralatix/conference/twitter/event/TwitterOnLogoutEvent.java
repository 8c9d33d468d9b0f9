package com.dralatix.conference.twitter.event;

/**
 * Posted when the attendee has signed out of Twitter.
 */
public class TwitterOnLogoutEvent {
}
