/*
 * Formats a millisecond timestamp with the given pattern and Locale.CHINA, using a new
 * SimpleDateFormat on each call.
 */
package com.talvitro.meetsome.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static String getDataTimeByTimeMills(long timeMills, String format) {
        DateFormat formats = new SimpleDateFormat(format, Locale.CHINA);
        return formats.format(new Date(timeMills));
    }
}
