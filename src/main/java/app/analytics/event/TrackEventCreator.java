package app.analytics.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TrackEvent through its Parcel constructor.
 */
public final class TrackEventCreator implements Parcelable.Creator<TrackEvent> {

    @Override
    public TrackEvent createFromParcel(Parcel in) {
        return new TrackEvent(in);
    }

    @Override
    public TrackEvent[] newArray(int size) {
        return new TrackEvent[size];
    }
}
