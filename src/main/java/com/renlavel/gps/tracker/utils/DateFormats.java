/*
 * Converts between the app's fixed text patterns and Date objects, and builds short display
 * strings for distances, durations and elapsed time. All parsing and formatting goes through three
 * shared static US-locale formatters, and getElapsedTime chains parseDate and getDifference
 * against the current clock.
 */
package com.renlavel.gps.tracker.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateFormats {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);

    public static Date parseDate(String text) {
        try {
            // The pattern is picked by length: "10-01-2025" has 10 characters and uses
            // DATE_FORMAT, while "10-01-2025 08:30:00" is longer and uses DATE_TIME_FORMAT; text
            // that cannot be parsed returns null.
            return (text.length() > 10 ? DATE_TIME_FORMAT : DATE_FORMAT).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseTime(String text) {
        try {
            return TIME_FORMAT.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String today() { return DATE_FORMAT.format(new Date()); }

    public static String formatRange(String from, String to) { return from + "_" + to; }

    public static String formatKm(double km) { return String.format(Locale.US, "%.2f", km); }

    /**
     * Gives whole hours, then leftover minutes, and drops the seconds: 3725 gives "1h 2m".
     */
    public static String formatDuration(long seconds) { return seconds / 3600 + "h " + seconds % 3600 / 60 + "m"; }

    public static long getDifference(Date from, Date to, TimeUnit unit) {
        return unit.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
    }

    public static String getElapsedTime(String since, Context context) {
        long minutes = getDifference(parseDate(since), new Date(), TimeUnit.MINUTES);
        // Days appear from 1440 minutes and hours from 60: 1500 minutes gives "1d 1h 0m", and 45
        // gives "45m".
        return (minutes >= 1440 ? minutes / 1440 + "d " : "") + (minutes >= 60 ? minutes % 1440 / 60 + "h " : "") + minutes % 60 + "m";
    }
}
