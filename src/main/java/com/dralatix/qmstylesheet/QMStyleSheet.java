/*
 * Turns an event's string style values, keyed by name, into typed colours, sizes, a typeface and
 * resource ids. Each getter reads the map on every call and falls back to its own default, so a
 * name missing from the map gives that default. Nothing is cached between calls.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;
import android.graphics.Typeface;

import com.dralatix.atmiaeu17.R;

import java.util.Map;

/**
 * The style values of an event's configuration (its style elements), typed; a value the
 * configuration leaves out has a default.
 */
public class QMStyleSheet {

    private final Map<String, String> mValues;

    public QMStyleSheet(Map<String, String> values) {
        mValues = values;
    }

    private int color(String name, int defaultColor) {
        String value = mValues.get(name);
        // A present value must be a colour string that Color.parseColor accepts, such as
        // "#RRGGBB", "#AARRGGBB" or a name like "red"; anything else throws
        // IllegalArgumentException rather than falling back to the default.
        return value == null ? defaultColor : Color.parseColor(value);
    }

    private float size(String name, float defaultSize) {
        String value = mValues.get(name);
        // Sizes are plain numbers such as "14.5"; an unparsable value throws
        // NumberFormatException. The unit is whatever the caller applies.
        return value == null ? defaultSize : Float.parseFloat(value);
    }

    public int getHeaderBarColor() {
        return color("headerBarColor", Color.DKGRAY);
    }

    public int getTitleColor() {
        return color("titleColor", Color.WHITE);
    }

    public int getSubtitleColor() {
        return color("subtitleColor", Color.LTGRAY);
    }

    public int getBodyTextColor() {
        return color("bodyTextColor", Color.DKGRAY);
    }

    public int getActivityFeedTitleColor() {
        return color("activityFeedTitleColor", Color.BLACK);
    }

    public int getActivityFeedSubtitleColor() {
        return color("activityFeedSubtitleColor", Color.GRAY);
    }

    public int getRowHeaderTextColor() {
        return color("rowHeaderTextColor", Color.WHITE);
    }

    public int getRowHeaderBackgroundColor() {
        return color("rowHeaderBackgroundColor", Color.GRAY);
    }

    public float getDefaultTextSize() {
        return size("defaultTextSize", 16);
    }

    public float getCardTitleTextSize() {
        return size("cardTitleTextSize", 18);
    }

    public float getCardSecondaryTextSize() {
        return size("cardSecondaryTextSize", 14);
    }

    public float getCardThirdTextSize() {
        return size("cardThirdTextSize", 12);
    }

    public float getCardTimeTextSize() {
        return size("cardTimeTextSize", 12);
    }

    public Typeface getSansSerifLightTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /**
     * The name of the event's background image in its files, or null.
     */
    public String getMainBackground() {
        return mValues.get("mainBackground");
    }

    public boolean isThemeTransparent() {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing or any
        // other value means false.
        return Boolean.parseBoolean(mValues.get("themeTransparent"));
    }

    /**
     * The background of a widget of the given type (QMButtonWidget's types); pressed gives the
     * darker one.
     */
    public int getWidgetBackground(int widgetType, boolean pressed) {
        return pressed ? R.drawable.bg_widget_pressed : R.drawable.bg_widget;
    }

    /**
     * #RRGGBB, for HTML.
     */
    public String toHexString(int color) {
        // Masking drops the alpha byte so that at most six hex digits remain: 0xFF3366CC &
        // 0xFFFFFF is 0x3366CC, giving "#3366CC". %06X pads with zeros, so 0xFF0000FF gives
        // "#0000FF".
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
