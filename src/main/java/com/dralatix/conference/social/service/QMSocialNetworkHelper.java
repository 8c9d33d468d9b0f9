package com.dralatix.conference.social.service;

/**
 * The social requests of the backend.
 */
public interface QMSocialNetworkHelper {

    /**
     * What a social event does to its object.
     */
    enum SocialAction {
        Like, Unlike, Comment
    }
}
