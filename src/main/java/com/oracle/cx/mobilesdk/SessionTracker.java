package com.oracle.cx.mobilesdk;

import android.content.Context;

import java.util.UUID;

/**
 * Keeps the visitor and session of the analytics SDK: a visitor id kept for good, and a session
 * that starts again after 30 minutes without events. A link that carries the three session
 * parameters continues the session it names.
 */
public class SessionTracker {

    private static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;

    private final PreferencesStore store;

    public SessionTracker(Context context, BaseConfig config) {
        store = new PreferencesStore("ORASessionStore", context);
    }

    /** Adds the visitor id, session start and last hit to the event, updating the session. */
    public synchronized void addSessionParams(Event event) {
        long now = System.currentTimeMillis();
        String visitorId = store.getString("ora_vtid");
        if (visitorId == null) {
            visitorId = UUID.randomUUID().toString();
            store.putString("ora_vtid", visitorId);
        }
        long sessionStart = parse(store.getString("ora_vtvs"));
        long lastHit = parse(store.getString("ora_vt_f_tlh"));
        if (sessionStart == 0 || now - lastHit > SESSION_TIMEOUT_MILLIS) {
            sessionStart = now;
            store.putString("ora_vtvs", String.valueOf(sessionStart));
        }
        store.putString("ora_vt_f_tlh", String.valueOf(now));
        event.put("ora_vtid", visitorId);
        event.put("ora_vtvs", String.valueOf(sessionStart));
        event.put("ora_vt_f_tlh", String.valueOf(now));
    }

    /** Continues the session named by a link's parameters. */
    public synchronized void updateSession(Event linkEvent) {
        store.putString("ora_vtid", linkEvent.get("ora_vtid"));
        store.putString("ora_vtvs", linkEvent.get("ora_vtvs"));
        store.putString("ora_vt_f_tlh", linkEvent.get("ora_vt_f_tlh"));
    }

    private static long parse(String value) {
        try {
            return value != null ? Long.parseLong(value) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
