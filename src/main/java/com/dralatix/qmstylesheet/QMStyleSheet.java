package com.dralatix.qmstylesheet;

import android.graphics.Color;

import java.util.Map;

/**
 * The style values of an event's configuration (its style elements), typed.
 */
public class QMStyleSheet {

    private final Map<String, String> mValues;

    public QMStyleSheet(Map<String, String> values) {
        mValues = values;
    }

    private int color(String name, int defaultColor) {
        String value = mValues.get(name);
        return value == null ? defaultColor : Color.parseColor(value);
    }

    public int getHeaderBarColor() {
        return color("headerBarColor", Color.DKGRAY);
    }

    public int getTitleColor() {
        return color("titleColor", Color.WHITE);
    }
}
