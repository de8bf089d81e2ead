/*
 * Holds one bus booking record: passenger and bus ids, seat count, total fare, and travel name,
 * departure time and booking date as strings, each with a getter and setter. It implements
 * Android's Parcelable, so writeToParcel can flatten a booking into a Parcel and CREATOR can
 * rebuild it through the protected Parcel constructor. Those two methods share a fixed field order
 * that must stay in step.
 */
package com.pritelio.busreservation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusBooking implements Parcelable {
    /**
     * Fields are package-private, so other classes in the model package can read and write them
     * without going through the setters.
     */
    int passengerId,busId,seats;
    double totalfare;
    String travelName,departureTime,bookingDate;

    /**
     * Leaves every field at its default: the ids, seats and fare are zero and the strings are null
     * until the setters fill them.
     */
    public BusBooking(){

    }

    public BusBooking(int passengerId, int busId, int seats, double totalfare, String travelName, String departureTime, String bookingDate) {
        this.passengerId = passengerId;
        this.busId = busId;
        this.seats = seats;
        this.totalfare = totalfare;
        this.travelName = travelName;
        this.departureTime = departureTime;
        this.bookingDate = bookingDate;
    }

    public int getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public double getTotalfare() {
        return totalfare;
    }

    public void setTotalfare(double totalfare) {
        this.totalfare = totalfare;
    }

    public String getTravelName() {
        return travelName;
    }

    public void setTravelName(String travelName) {
        this.travelName = travelName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: three ints, a double, then three strings. The Parcel
        // constructor reads them back in the same sequence, so adding or reordering a field means
        // changing both places.
        dest.writeInt(this.passengerId);
        dest.writeInt(this.busId);
        dest.writeInt(this.seats);
        dest.writeDouble(this.totalfare);
        // writeString accepts null, so an unset string comes back as null after the round trip.
        dest.writeString(this.travelName);
        dest.writeString(this.departureTime);
        dest.writeString(this.bookingDate);
    }

    /**
     * Reads by position, not by name. Any mismatch with writeToParcel shifts every later value.
     */
    protected BusBooking(Parcel in) {
        this.passengerId = in.readInt();
        this.busId = in.readInt();
        this.seats = in.readInt();
        this.totalfare = in.readDouble();
        this.travelName = in.readString();
        this.departureTime = in.readString();
        this.bookingDate = in.readString();
    }

    public static final Parcelable.Creator<BusBooking> CREATOR = new Parcelable.Creator<BusBooking>() {
        @Override
        public BusBooking createFromParcel(Parcel source) {
            return new BusBooking(source);
        }

        @Override
        public BusBooking[] newArray(int size) {
            // Returns an array of nulls of the given size, which Parcelable.Creator uses when
            // reading typed arrays.
            return new BusBooking[size];
        }
    };
}
