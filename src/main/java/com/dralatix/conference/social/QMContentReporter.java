package com.dralatix.conference.social;

import com.dralatix.quickstart.configuration.QMCallback;

/**
 * Reports content to the backend as objectionable; the callback gets its id back.
 */
public interface QMContentReporter {

    void report(String objectId, QMCallback<String> callback);
}
