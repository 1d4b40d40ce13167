/*
 * Records one event per name when run on an executor: each entry in names gets its own freshly
 * built event from the shared type and payload, and a null or empty array records nothing.
 */
package app.analytics.event;

import org.json.JSONObject;

public class EventBatchTask implements Runnable {

    public final int eventType;
    public final JSONObject payload;
    public final EventManager uploader;
    public final String[] names;

    public EventBatchTask(EventManager uploader, String[] names, int eventType, JSONObject payload) {
        this.uploader = uploader;
        this.names = names;
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (names == null || names.length == 0) return;
        for (String name : names) {
            EventManager.addEventTo(uploader, EventManager.createEventFor(uploader, eventType, payload),
                    name);
        }
    }
}
