package com.dralatix.utility;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times of the event's data (dates "yyyy-MM-dd", times "H:mm", in the device's time
 * zone) as Unix timestamps in seconds and as the texts the screens show.
 */
public final class DateTimeExtensions {

    private DateTimeExtensions() {
    }

    /**
     * The timestamp (seconds) of date and time read with timePattern after "yyyy-MM-dd " when a
     * time is given, or with datePattern alone; 0 when they cannot be read.
     */
    public static long convertToUnixTimestamp(Context context, String time, String date, String pattern) {
        boolean hasTime = !TextUtility.isEmpty(time);
        SimpleDateFormat format = new SimpleDateFormat(hasTime ? "yyyy-MM-dd " + pattern : pattern, Locale.US);
        try {
            return format.parse(hasTime ? date + " " + time : date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The timestamp (seconds) in pattern, in UTC.
     */
    public static String formatTime(Context context, long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    /**
     * A "H:mm" time as the device shows times (12 or 24 hours).
     */
    public static String formatTime(Context context, String time) {
        long seconds = convertToUnixTimestamp(context, "", time, "H:mm");
        return DateFormat.getTimeFormat(context).format(new Date(seconds * 1000));
    }

    /**
     * A "yyyy-MM-dd" date in the language's medium form; style is DateFormat's (0 full).
     */
    public static String formatLocaleDate(String date, int style, String language) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return java.text.DateFormat.getDateInstance(style, new Locale(language)).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * How long ago the timestamp (seconds) was: "5 minutes ago"; empty for no time (0).
     */
    public static String showDelayedTimeFromDateTimeForActivityFeed(Context context, long seconds) {
        return seconds == 0 ? "" : DateUtils.getRelativeTimeSpanString(seconds * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * "Now" while the event runs, else when it starts or ended relative to now.
     */
    public static String showDelayedTimeFromDateTimeForPopularEvents(Context context, long start, long end) {
        long now = System.currentTimeMillis() / 1000;
        if (now >= start && now <= end) {
            return context.getString(com.dralatix.atmiaeu17.R.string.time_now);
        }
        return showDelayedTimeFromDateTimeForActivityFeed(context, now < start ? start : end);
    }
}
