package com.example.mdwanalytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public final class EventUtils {
    /**
     * Decides by key presence only, so a map whose "ErrorCode" value is null still counts as an
     * error event.
     */
    public static final boolean isErrorEvent(Map<String, ? extends Object> map) {
        return map.keySet().contains("ErrorCode");
    }

    public static final boolean isInfoEvent(Map<String, ? extends Object> map) {
        return !isErrorEvent(map);
    }

    /**
     * Copies each event before changing it, so the caller's maps are left as they were. Removes
     * "_id". The output keeps the input order.
     */
    public static final List<Map<String, Object>> sanitizeEventsForSending(List<? extends Map<String, ? extends Object>> list) {
        List arrayList = new ArrayList(list.size());
        for (Map<String, ? extends Object> map : list) {
            Map<String, Object> linkedHashMap = new LinkedHashMap<>(map);
            linkedHashMap.remove("_id");
            arrayList.add(linkedHashMap);
        }
        return arrayList;
    }
}
