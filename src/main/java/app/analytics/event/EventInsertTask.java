package app.analytics.event;

import org.json.JSONObject;

/**
 * Builds one event from the payload and stores it under the uploader's own event log URL.
 */
public class EventInsertTask implements Runnable {

    public final int eventType;
    public final JSONObject payload;
    public final EventManager uploader;

    public EventInsertTask(EventManager uploader, int eventType, JSONObject payload) {
        this.uploader = uploader;
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The event is created on the pool thread, not the thread that submitted the task.
        EventManager.addEventTo(uploader, EventManager.createEventFor(uploader, eventType, payload),
                EventManager.getUploadUrl(uploader));
    }
}
