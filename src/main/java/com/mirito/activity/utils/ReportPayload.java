/*
 * Merges the extras with four fixed fields into a new map of string parameters for an event
 * report.
 */
package com.mirito.activity.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件的参数：类别、事件编号、开始与结束时间，以及附加参数
 */
public class ReportPayload {

    public static Map<String, String> buildReportParams(String category, String key, Map<String, String> extras,
                                                        long startTime, long endTime) {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        // The fixed fields are put after the extras, so an extra named key or startTime is
        // overwritten; times become decimal strings, e.g. 1500 gives "1500".
        params.put("category", category);
        params.put("key", key);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        return params;
    }
}
