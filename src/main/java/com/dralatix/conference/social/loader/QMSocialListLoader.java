/*
 * Loads a map of social status objects, keyed by string, on a background thread. It asks the
 * provider's social component for the statuses of the provider's target component. deliverResult
 * caches each result in mObject, and onStartLoading uses that cache to decide between redelivering
 * and reloading, based on the helper's list size.
 */
package com.dralatix.conference.social.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dralatix.conference.social.model.QMSocialStatusObject;

import java.util.Map;

public class QMSocialListLoader extends AsyncTaskLoader<Map<String, QMSocialStatusObject>> {

    private QMSocialListLoaderHelper mLoaderHelper;
    private QMSocialListLoaderProvider mProvider;
    private Map<String, QMSocialStatusObject> mObject;

    public QMSocialListLoader(Context context, QMSocialListLoaderHelper loaderHelper, QMSocialListLoaderProvider socialListLoaderProvider) {
        super(context);
        this.mLoaderHelper = loaderHelper;
        this.mProvider = socialListLoaderProvider;
    }


    @Override
    public Map<String, QMSocialStatusObject> loadInBackground() {
        // Without a provider or a social component the load yields null, which deliverResult then
        // caches like any other result.
        if (mProvider != null && mProvider.getSocialComponent() != null) {
            return mProvider.getSocialComponent().initSocialStatusForObjects(mProvider.getTargetComponentName(), null);
        }

        return null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (takeContentChanged()) {
            forceLoad();
        } else if (mObject != null) {
            // A cached map is redelivered only when the helper reports a non-empty list; a size of
            // zero triggers a fresh load instead.
            int listSize = mLoaderHelper.getSize();
            if (listSize > 0) {
                deliverResult(mObject);
            } else {
                forceLoad();
            }
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(Map<String, QMSocialStatusObject> data) {
        // The result is cached even while stopped, so the next onStartLoading can redeliver it.
        mObject = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
    }
}
