package com.dralatix.conference.social.loader;

/**
 * The list that QMSocialListLoader's map belongs to.
 */
public interface QMSocialListLoaderHelper {

    int getSize();
}
