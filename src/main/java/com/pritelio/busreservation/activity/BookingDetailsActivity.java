/*
 * Shows a completed booking: trip details come from the BusBooking parcelable the booking screen
 * puts in the intent under "BusBooking", and the passenger's name and mobile number come from
 * default shared preferences. The Up arrow and the home button both leave this screen, the latter
 * by opening HomeActivity and finishing.
 */
package com.pritelio.busreservation.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.model.BusBooking;

public class BookingDetailsActivity extends AppCompatActivity {

    TextView travelName, deparatureTime, dateOfJourney, seats, textfirstName, textLastName, textMobileNo, textTotalFare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        travelName = (TextView) findViewById(R.id.BookedTravelName);
        deparatureTime = (TextView) findViewById(R.id.BookedDepartureTime);
        dateOfJourney = (TextView) findViewById(R.id.BookedDOJ);
        seats = (TextView) findViewById(R.id.BookedTotalSeats);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //to get the booking from the intent
       BusBooking busBooking = (BusBooking) getIntent().getParcelableExtra("BusBooking");

        Log.d("abc", "BusBooking" + busBooking.getTravelName());
        Log.d("abc", "BusBooking"+ busBooking.getDepartureTime());

        travelName.setText(busBooking.getTravelName());
        deparatureTime.setText(busBooking.getDepartureTime());
        dateOfJourney.setText(busBooking.getBookingDate());
        // Appending "" turns the int seat count into text; setText with a bare int would be read
        // as a resource id.
        seats.setText(busBooking.getSeats() + "");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each profile value falls back to "one" when its key is not stored.
        String firstName = prefs.getString("FirstName", "one");
        String lastName = prefs.getString("LastName", "one");
        String mobileNo = prefs.getString("MobileNo", "one");

        textfirstName = (TextView) findViewById(R.id.BookedFirstName);
        textfirstName.setText(firstName);

        textLastName = (TextView) findViewById(R.id.BookedLastName);
        textLastName.setText(lastName);

        textMobileNo = (TextView) findViewById(R.id.BookedMobileNO);
        textMobileNo.setText(mobileNo);

        textTotalFare = (TextView) findViewById(R.id.BookedTotalFare);
        // The total fare is turned into text the same way as the seat count.
        textTotalFare.setText(busBooking.getTotalfare()+"");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing after starting HomeActivity keeps the details screen from reappearing on Back.
     */
    public void onClickHome(View v) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
