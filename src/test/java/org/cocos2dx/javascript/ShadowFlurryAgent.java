/*
 * A Robolectric shadow that replaces FlurryAgent's logging methods in tests. It appends each event
 * or payment as text to a shared static list, which TestApp.flurry() drains.
 */
package org.cocos2dx.javascript;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records the events and payments that reach Flurry, as "name {key=value, ...}".
 */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {
    static final List<String> events = new ArrayList<>();

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String eventId) {
        events.add(eventId);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String eventId, Map<String, String> parameters) {
        // TreeMap sorts the keys, so the text is the same whatever map the caller built, for
        // example {b=true, n=3, s=x}.
        events.add(eventId + " " + new TreeMap<>(parameters));
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    @Implementation
    protected static FlurryEventRecordStatus logPayment(String productName, String productId, int quantity, double price,
                                                        String currency, String transactionId, Map<String, String> parameters) {
        // The parameters map is left out of the text, and Java's double formatting prints a price
        // of 1.99 as 1.99.
        events.add("payment " + productName + " " + productId + " " + quantity + " " + price + " " + currency + " " + transactionId);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    @Resetter
    public static void reset() {
        events.clear();
    }
}
