package com.dralatix.conference.twitter.event;

/**
 * Posted when the attendee has signed in to Twitter.
 */
public class TwitterOnLoginEvent {
}
