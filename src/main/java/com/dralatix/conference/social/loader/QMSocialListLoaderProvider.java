package com.dralatix.conference.social.loader;

import com.dralatix.conference.social.QMSocialComponent;

/**
 * Where QMSocialListLoader loads from: the social component and the component of the objects.
 */
public interface QMSocialListLoaderProvider {

    QMSocialComponent getSocialComponent();

    String getTargetComponentName();
}
