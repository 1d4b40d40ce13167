/*
 * Parcelable creator for GeoLocation: rebuilds an instance through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.analytics.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoCreator implements Parcelable.Creator<GeoLocation> {

    @Override
    public GeoLocation createFromParcel(Parcel in) {
        return new GeoLocation(in);
    }

    @Override
    public GeoLocation[] newArray(int size) {
        return new GeoLocation[size];
    }

}
