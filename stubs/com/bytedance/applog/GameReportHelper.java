// Stand-in for GameReportHelper of the ByteDance AppLog analytics SDK (not served by any registry):
// sends nothing; each event is recorded in EVENTS (event name and its parameters) for a test to read.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameReportHelper {

    /** Recorded events in call order; each map has "event" ("purchase" or "register") and the parameters by name. */
    public static final List<Map<String, Object>> EVENTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", "purchase");
        event.put("contentType", contentType);
        event.put("contentName", contentName);
        event.put("contentId", contentId);
        event.put("contentNumber", contentNumber);
        event.put("paymentChannel", paymentChannel);
        event.put("currency", currency);
        event.put("isSuccess", isSuccess);
        event.put("currencyAmount", currencyAmount);
        EVENTS.add(event);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", "register");
        event.put("method", method);
        event.put("isSuccess", isSuccess);
        EVENTS.add(event);
    }
}
