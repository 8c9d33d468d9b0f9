/*
 * RemoteViews for a custom notification layout, filled through builders. Builder sets the title
 * and message on the small layout, and BigBuilder adds three labelled click actions on the big
 * layout. Each setter records an operation that is replayed when the layout is inflated from the
 * package name and layout id.
 */
package com.dralatix.core.view;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.dralatix.atmiaeu17.R;

/**
 * A custom notification view: title and message, and in the big view three actions.
 */
public class NotificationView extends RemoteViews {

    NotificationView(Context context, int layout) {
        super(context.getPackageName(), layout);
    }

    public static class Builder {

        final NotificationView mView;

        public Builder(Context context) {
            this(context, R.layout.notification_view);
        }

        /**
         * Package-private so that BigBuilder can pass its own layout.
         */
        Builder(Context context, int layout) {
            mView = new NotificationView(context, layout);
        }

        public Builder setTitle(String title) {
            mView.setTextViewText(R.id.notificationTitle, title);
            return this;
        }

        public Builder setMessage(String message) {
            mView.setTextViewText(R.id.notificationMessage, message);
            return this;
        }

        public NotificationView build() {
            // Returns the same object the setters changed, so setters called after build still
            // change it.
            return mView;
        }
    }

    /**
     * The expanded view, with the positive, negative and ignore actions.
     */
    public static class BigBuilder extends Builder {

        public BigBuilder(Context context) {
            super(context, R.layout.notification_view_big);
        }

        /**
         * setTitle and setMessage return Builder, so in a single chain the action setters must
         * come before them.
         */
        public BigBuilder setPositiveAction(PendingIntent intent, String text) {
            return setAction(R.id.notificationPositive, intent, text);
        }

        public BigBuilder setNegativeAction(PendingIntent intent, String text) {
            return setAction(R.id.notificationNegative, intent, text);
        }

        public BigBuilder setIgnoreAction(PendingIntent intent, String text) {
            return setAction(R.id.notificationIgnore, intent, text);
        }

        private BigBuilder setAction(int id, PendingIntent intent, String text) {
            mView.setTextViewText(id, text);
            // The same id gets both the text and the tap intent, so the labelled view is the one
            // the user taps.
            mView.setOnClickPendingIntent(id, intent);
            return this;
        }
    }
}
