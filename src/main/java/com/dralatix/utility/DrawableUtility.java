/*
 * Picks an image for the event: a file named name in the event's directory if it exists, otherwise
 * a bundled drawable.
 */
package com.dralatix.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.io.File;

public final class DrawableUtility {

    private DrawableUtility() {
    }

    /**
     * The image named name among the event's files, else the drawable defaultResId.
     */
    public static Drawable getDrawable(Context context, String name, int defaultResId, QMQuickEvent quickEvent) {
        // A null name and a name with no file behind it both fall back to defaultResId; quickEvent
        // is only read when name is non-null.
        if (name != null) {
            File file = new File(quickEvent.getQuickEventComponent().getFileManager().getEventDirectory(quickEvent.getAppId()), name);
            if (file.exists()) {
                return Drawable.createFromPath(file.getPath());
            }
        }
        return context.getResources().getDrawable(defaultResId);
    }
}
