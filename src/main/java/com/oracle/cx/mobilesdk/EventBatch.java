package com.oracle.cx.mobilesdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import com.oracle.cx.mobilesdk.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventBatch {
    private Context context;

    /**
     * A TreeMap keyed by event id, so iteration runs in ascending id order.
     */
    private final SortedMap<Long, Event> eventsByTime;

    public EventBatch(Context context) {
        eventsByTime = new TreeMap<>();
        this.context = context;
    }

    public void addEvent(long eventId, Event event) {
        // Adding an id that already exists replaces the earlier event.
        eventsByTime.put(eventId, event);
    }

    public Map<String, String> getDeviceInfo() {
        // Returns null without a context, and putAll treats a null map as nothing to add.
        if (context == null) return null;

        return ModuleDataContainer.getInstance(context).getNamespaceMap();
    }

    public Event getEvent(int index) {
        // Copies all values on every call, so looping over indexes costs quadratic time. Throws on
        // an index out of range.
        List<Event> events = new LinkedList<>(eventsByTime.values());
        return events.get(index);
    }


    /**
     * Converts from a map of param name value pairs to a JSON string of a static event, containing general event info, and one or more dynamic events, containing information specific to a single event.
     */
    public String toJson() {
        String message = "RuntimeException: Unable to convert events to JSON";
        Event staticEvent = buildStaticEvent();
        // Device info goes only into the static section and is never removed from the dynamic
        // events.
        staticEvent.putAll(getDeviceInfo());

        // Each dynamic event keeps only the params that did not move into the static section.
        List<Event> dynamicEvents = mergeStaticParams(staticEvent);
        JSONObject payload = new JSONObject();
        try {
            //STATIC EVENT
            JSONObject staticJson = new JSONObject();

            for (Map.Entry<String,String> entry : staticEvent.getParams().entrySet()) {
                staticJson.put(entry.getKey(), entry.getValue());
            }
            payload.put("static", staticJson);

            //DYNAMIC EVENTS
            JSONArray eventsJSONArray = new JSONArray();
            for (Event tmp : dynamicEvents) {
                eventsJSONArray.put(SdkUtils.toJson(tmp.getParams()));
            }
            payload.put("events", eventsJSONArray);

            // Indented output is used only for the debug log; the returned payload is compact.
            Logger.debug("ORAEventBatch", "json payload: \n" + payload.toString(3));
        }catch (JSONException je) {
            message = "Unable to convert events to JSON";
            Logger.error("ORAEventBatch", message, je);
        } catch (RuntimeException re) {
            Logger.error("ORAEventBatch", message, re);
        }

        // If conversion fails, the payload may be partly filled or empty, and it is still
        // returned.
        return payload.toString();
    }

    /**
     * Finds params whose key appears in every event and always carries the same value. For
     * example, with two events {a=1,b=2} and {a=1,b=3}, only a=1 is static.
     */
    public Event buildStaticEvent() {
        Map<String, Set<String>> valuesByKey = new HashMap<>();
        Map<String, Integer> countByKey = new HashMap<>();
        Event staticEvent = new Event();

        //Loop through batch of dynamicEvents and compare param key-value mappings.
        for (Map.Entry<Long, Event> tmpEntry: eventsByTime.entrySet()) {

            for (Map.Entry<String, String> param : tmpEntry.getValue().getParams().entrySet()) {

                String key = param.getKey();
                String val = param.getValue();
                // Counts the events that contain this key. Event params are a map, so each key
                // occurs at most once per event.
                int valCount = 1;

                //First time encountering this key, add to set with value as only element in set.
                if (!valuesByKey.containsKey(key)) {
                    Set<String> tmpSet = new HashSet<>();
                    tmpSet.add(val);
                    valuesByKey.put(key, tmpSet);
                } else {
                    valuesByKey.get(key).add(val);
                    valCount = countByKey.get(key) + 1;
                }
                countByKey.put(key, valCount);
            }
        }

        // With no events, the maps stay empty and the static event has no params.
        filterCommonParams(valuesByKey, countByKey, staticEvent);

        return staticEvent;
    }

    /**
     * Merge the static params with all the dynamic params of each event in the batch.
     */
    public List<Event> mergeStaticParams(Event staticParams) {
        List<Event> dynamicParams = new ArrayList<>();

        for (Map.Entry<Long, Event> eventEntry :eventsByTime.entrySet()) {
            // Works on a copy, so removing the static keys leaves the stored events unchanged.
            Event event = eventEntry.getValue().copy();

            //Remove the static params from the dynamic param list
            for (Map.Entry<String, String> entry : staticParams.getParams().entrySet()) {
                // Any key present in the static event is removed, including the device info keys
                // that no event contains.
                event.remove(entry.getKey());
            }

            dynamicParams.add(event);
        }
        return dynamicParams;
    }

    /**
     * Removes all events.
     */
    public void clear() {
        this.eventsByTime.clear();
    }

    /**
     * For the prospective static event, remove param key-value pairs that are not common across all events in the event batch.
     * @param valuesByKey map containing sets of distinct values by key.
     * @param countByKey map containing count of occurrences by key.
     * @param staticParams event that receives the common params.
     */
    private void filterCommonParams(Map<String, Set<String>> valuesByKey, Map<String, Integer> countByKey, Event staticParams) {

        for (Map.Entry<String, Set<String>> tmpEntry : valuesByKey.entrySet()) {
            Set<String> valSet = valuesByKey.get(tmpEntry.getKey());
            String tmpKey = tmpEntry.getKey();

            //Only one unique value for a given key
            boolean hasUniqueValue = (1 == valSet.size());

            //Key appears in every event in the event batch
            boolean appearsInEverySingleEvent = (countByKey.get(tmpKey) == eventsByTime.size());

            if (hasUniqueValue && appearsInEverySingleEvent) {
                // The set holds exactly one value here, so element 0 is that value.
                staticParams.put(tmpKey,(String) valSet.toArray()[0]);
            }
        }

    }

    public int size() {
        return eventsByTime.size();
    }

    public Set<Long> getEventIds() {
        return eventsByTime.keySet();
    }

}
