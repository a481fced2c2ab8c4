package com.welvaren.utils.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化. 传入的时间串是时间戳(秒, 或毫秒), 不是数字时原样返回
 */
public class TimeUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getEnTimeString(String srcTime) {
        return format(srcTime, new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH));
    }

    public static String getTimeString(String srcTime) {
        return format(srcTime, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
    }

    public static String getDataString(String msg) {
        return format(msg, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    // {年, 月(1-12), 日}; 非正的时间戳返回空数组
    public static int[] getDateArrFromTimestamp(long inputTime) {
        if (inputTime <= 0) {
            return new int[0];
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(inputTime));
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    private static String format(String srcTime, SimpleDateFormat format) {
        if (StringUtils.isEmpty(srcTime)) {
            return srcTime;
        }
        try {
            return format.format(new Date(toMillis(Long.parseLong(srcTime.trim()))));
        } catch (NumberFormatException e) {
            return srcTime;
        }
    }

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000L : time;
    }
}
