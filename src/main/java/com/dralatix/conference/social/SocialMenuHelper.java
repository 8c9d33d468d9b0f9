package com.dralatix.conference.social;

/**
 * PLACEHOLDER
 */
public class SocialMenuHelper {
}
