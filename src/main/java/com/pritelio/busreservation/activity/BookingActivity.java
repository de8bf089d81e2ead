/*
 * Lets the user pick how many seats to book on a bus passed in by the launching intent, shows the
 * running fare, and submits the booking. The seat count lives both in the seatCount TextView and
 * in totalSeatCount, which the + and − handlers and calculateTotalPrice keep in step, and
 * totalprice follows them. Confirming builds three JSON bodies plus a BusBooking, checks for a
 * connected network, then chains requests: bookbus first, updateseats only if that succeeds, then
 * sendemail and a move to BookingDetailsActivity whatever the seat update returned.
 */
package com.pritelio.busreservation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.common.Constants;
import com.pritelio.busreservation.model.Bus;
import com.pritelio.busreservation.model.BusBooking;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class BookingActivity extends AppCompatActivity {

    /**
     * Views are bound in onCreate; seatCount holds the chosen seat count as text and is parsed
     * back each time the count changes.
     */
    TextView travelName, departureTime,textTotalPrice,bookingAvailableSeats,seatCount,textDOJ;
    /**
     * Bus handed in by the launching intent under the key "BUS"; onCreate reads it before filling
     * any view, so it must be present.
     */
    Bus bus;


    /**
     * Lowest allowed seat count; decreaseSeats refuses to go below it.
     */
    private int defaultseatCount = 1;
    /**
     * Mirrors the number shown in seatCount and is the value sent as "seats" in every request
     * body.
     */
    private int totalSeatCount = defaultseatCount;
    /**
     * Fare for all chosen seats; onCreate sets it to one seat's fare, and calculateTotalPrice
     * rewrites it after each + or − press.
     */
    private float totalprice=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        //Finding TextViews
        travelName = (TextView) findViewById(R.id.bookingTravelName);
        departureTime = (TextView) findViewById(R.id.bookingDepartureTime);
        textTotalPrice = (TextView) findViewById(R.id.textTotalPrice);
        bookingAvailableSeats = (TextView) findViewById(R.id.bookingAvailableSeats);
        seatCount = (TextView) findViewById(R.id.seatCount);
        textDOJ = (TextView) findViewById(R.id.textDOJ);
        // Shows 1 before any button is pressed, matching totalSeatCount's starting value.
        seatCount.setText(defaultseatCount+"");

        //Reciving Intent
        bus = (Bus) getIntent().getParcelableExtra("BUS");

        //Setting values into the views
        travelName.setText(bus.getTravelName());
        departureTime.setText("Departure Time : " + bus.getDepartureTime());
        bookingAvailableSeats.setText("Available( "+bus.getAvilableSeats()+" )");
        textDOJ.setText(bus.getBusDate());
        //Declaring Action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        //Setting default total price into View
        textTotalPrice.setText(seatCount.getText()+" Seats - Rs "+bus.getFare());
        // Parsed here so a booking confirmed without touching + or − still sends one seat's fare;
        // a fare that is not a number throws NumberFormatException.
        totalprice=Float.parseFloat(bus.getFare());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's Up arrow closes this screen, returning to whatever activity started it.
        if(id==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //Method uses to calculate total price of ticket
    void calculateTotalPrice(){
        CharSequence seat= seatCount.getText();
        // Reads the count from the view so field and view agree afterwards. Example: 3 seats at
        // fare "250" gives 3 × 250 = 750.0, shown as "3 Seats - Rs 750.0".
        totalSeatCount=Integer.parseInt(seat.toString());
        totalprice=totalSeatCount*Float.parseFloat(bus.getFare());
        textTotalPrice.setText(seatCount.getText()+" Seats - Rs "+totalprice);
    }

    //Method invoke on clicking + button
    public void increaseSeats(View v) {
        int availableseats= bus.getAvilableSeats();
        // Compares the field to the bus's free seats; with 5 available the count can climb to 5,
        // and the next press shows the snackbar instead of adding a seat.
        if(totalSeatCount<availableseats) {
            CharSequence seat= seatCount.getText();
            totalSeatCount=Integer.parseInt(seat.toString());
            totalSeatCount++;
            seatCount.setText(totalSeatCount+"");
        }
        else{
            Snackbar snackbar =Snackbar.make(v, "Max Seats Are Available", Snackbar.LENGTH_LONG);
            snackbar.show();
            }

        // Runs on both branches, so the price is refreshed even when the limit was hit.
        calculateTotalPrice();
        }

    //Method invoke on clicking - button
    public void decreaseSeats(View view) {
    // Counts stop at defaultseatCount (1); pressing − at 1 shows the snackbar and leaves the count
    // unchanged.
    if(totalSeatCount>defaultseatCount) {
        CharSequence seat= seatCount.getText();
        totalSeatCount=Integer.parseInt(seat.toString());
        totalSeatCount--;
        seatCount.setText(totalSeatCount+"");
        }
        else{
        Snackbar snackbar =Snackbar.make(view, "Minimum 1 Seat is Mandatory", Snackbar.LENGTH_LONG);
        snackbar.show();
        }

        calculateTotalPrice();
    }

    //Method shows a dialog asking to turn on the internet connection
    public void showNoConnectionDialog() {
        // Shown from onClickConfirmBooking when no network is connected; its single button only
        // dismisses it, so the user stays here with the chosen seats kept.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void onClickConfirmBooking(View view) {
        //Storing PassengerId into the Variable
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Passenger id read from default shared preferences under "PassengerId"; it goes into both
        // the booking body and the BusBooking shown afterwards.
        int PassengerId = prefs.getInt("PassengerId", 1);

        //Creating Json Object
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("passengerId", PassengerId);
        jsonObject.addProperty("busId",bus.getBusId());
        jsonObject.addProperty("seats", totalSeatCount);
        jsonObject.addProperty("totalfare", totalprice);
        // The journey date is taken from textDOJ, which onCreate filled from the bus's date.
        jsonObject.addProperty("bookingDate",textDOJ.getText().toString());

        //Creating Json Object to Update avilableSeats In bus Table
        JsonObject jsonObjUpdateSeats = new JsonObject();
        // New free-seat count computed from the value the bus carried when this screen opened;
        // e.g. 20 available and 3 booked sends 17.
        jsonObjUpdateSeats.addProperty("avilableSeats",bus.getAvilableSeats()-totalSeatCount);
        jsonObjUpdateSeats.addProperty("busId",bus.getBusId());

        //Storing Email into the Variable
        String passengerEmail = prefs.getString("Email", "Not Found");
        Log.d("TAG","eMAIL : "+ passengerEmail);
        //JsonObject for email
        JsonObject jsonObjSentMail = new JsonObject();
        jsonObjSentMail.addProperty("emailID",passengerEmail);
        jsonObjSentMail.addProperty("travelName",bus.getTravelName());
        jsonObjSentMail.addProperty("departureTime",bus.getDepartureTime());
        jsonObjSentMail.addProperty("seats",totalSeatCount);
        jsonObjSentMail.addProperty("fare",totalprice);

        // Parcelable copy of the booking handed to BookingDetailsActivity, which displays it
        // without another network call.
        BusBooking busBooking = new BusBooking();
        busBooking.setBusId(bus.getBusId());
        busBooking.setTravelName(bus.getTravelName());
        busBooking.setPassengerId(PassengerId);
        busBooking.setBookingDate(textDOJ.getText().toString());
        busBooking.setDepartureTime(bus.getDepartureTime());
        busBooking.setSeats(totalSeatCount);
        busBooking.setTotalfare(totalprice);

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, so the null check must come
        // before isConnected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            Log.d("Network", "Connected");
            // Only this branch starts the request chain; nothing is sent while offline.
            BookBus(jsonObject, jsonObjUpdateSeats, jsonObjSentMail, busBooking);
        }
        else {

            showNoConnectionDialog();
            Log.d("Network", "Not Connected");
        }
    }

    //Method use to sent Email Notification when User Book Ticket
    public void sentEmailNotification(JsonObject jsonObject) {
        // The callback ignores both the error and the reply, so a failed mail does not change the
        // booking flow.
        Ion.with(this)
                .load("POST", Constants.BASE_URL + "sendemail")
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                    }
                });
    }

    //Method use to Update (decrease) avialble seats in bus table when user Book the ticket, then mail and show the booking
    public void updateAvailableSeats(JsonObject jsonObject, final JsonObject jsonObjSentMail, final BusBooking busBooking) {
        // Called only after bookbus reported success.
        Ion.with(this)
                .load("POST", Constants.BASE_URL + "updateseats")
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A missing reply or a non-success result only triggers a toast; the steps
                        // below still run because the booking itself was already stored.
                        if (result == null || !Constants.RESULT_SUCCESS.equals(result.get("result").getAsString())) {
                            Toast.makeText(BookingActivity.this, "Available Seats Not Updated", Toast.LENGTH_SHORT).show();
                        }
                        sentEmailNotification(jsonObjSentMail);
                        // Opens the details screen with the BusBooking and finishes this one, so
                        // Back does not return to the seat picker.
                        Intent intent = new Intent(BookingActivity.this, BookingDetailsActivity.class);
                        intent.putExtra("BusBooking", busBooking);
                        startActivity(intent);
                        finish();
            }
        });
    }

    //Method use to insert Bus Booking data into BookBus table when user Book the ticket; only a stored booking updates the seats
    public void BookBus(JsonObject jsonObject, final JsonObject jsonObjUpdateSeats, final JsonObject jsonObjSentMail, final BusBooking busBooking) {
        // First request of the chain; the other two bodies and the BusBooking are passed as finals
        // so the callback can hand them on.
        Ion.with(this)
                .load("POST", Constants.BASE_URL + "bookbus")
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // Success means a non-null reply whose "result" string equals
                // Constants.RESULT_SUCCESS; on anything else the seat update, email and details
                // screen are all skipped.
                if (result != null && Constants.RESULT_SUCCESS.equals(result.get("result").getAsString())) {
                    Toast.makeText(BookingActivity.this, "Seat Booked Succcessfully", Toast.LENGTH_SHORT).show();
                    updateAvailableSeats(jsonObjUpdateSeats, jsonObjSentMail, busBooking);
                } else {
                    Toast.makeText(BookingActivity.this, "Booking Failed", Toast.LENGTH_SHORT).show();
                }
           }
        });
    }
}
