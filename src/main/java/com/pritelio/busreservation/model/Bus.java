/*
 * Holds one bus row from a search response and carries it between screens. Gson fills the
 * package-private fields by name through the no-argument constructor, and only getters read them
 * afterward. As a Parcelable, a Bus is written field by field into an Intent extra and rebuilt on
 * the other side through CREATOR and the protected Parcel constructor.
 */
package com.pritelio.busreservation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bus as the web service's searchbus sends it: the field names are its JSON keys.
 */
public class Bus implements Parcelable {
    int busId, avilableSeats;
    String travelName, departureTime, busDate, fare, busClass, busType, journeyTime;

    /**
     * Gson needs a no-argument constructor to create a Bus before setting its fields.
     */
    public Bus() {

    }

    public int getBusId() {
        return busId;
    }

    public int getAvilableSeats() {
        return avilableSeats;
    }

    public String getTravelName() {
        return travelName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getBusDate() {
        return busDate;
    }

    public String getFare() {
        return fare;
    }

    public String getBusClass() {
        return busClass;
    }

    public String getBusType() {
        return busType;
    }

    public String getJourneyTime() {
        return journeyTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeInt(this.busId);
        dest.writeInt(this.avilableSeats);
        dest.writeString(this.travelName);
        dest.writeString(this.departureTime);
        dest.writeString(this.busDate);
        dest.writeString(this.fare);
        dest.writeString(this.busClass);
        dest.writeString(this.busType);
        dest.writeString(this.journeyTime);
    }

    /**
     * Reads two ints and then seven strings. A new field must be added at the same position here
     * and in writeToParcel, or every value after it shifts into the wrong field.
     */
    protected Bus(Parcel in) {
        this.busId = in.readInt();
        this.avilableSeats = in.readInt();
        this.travelName = in.readString();
        this.departureTime = in.readString();
        this.busDate = in.readString();
        this.fare = in.readString();
        this.busClass = in.readString();
        this.busType = in.readString();
        this.journeyTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR when getParcelableExtra rebuilds a Bus from an
     * intent.
     */
    public static final Parcelable.Creator<Bus> CREATOR = new Parcelable.Creator<Bus>() {
        @Override
        public Bus createFromParcel(Parcel source) {
            return new Bus(source);
        }

        @Override
        public Bus[] newArray(int size) {
            return new Bus[size];
        }
    };
}
