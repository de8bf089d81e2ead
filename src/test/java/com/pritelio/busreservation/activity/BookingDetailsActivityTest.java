/*
 * Checks the booking details screen with one BusBooking in the intent and a passenger stored in
 * Preferences. Trip values come from the parcelable and passenger values from Preferences. The up
 * button closes the screen without starting anything, and the Home button starts HomeActivity. No
 * server is involved, so the class does not extend ServerTest.
 */
package com.pritelio.busreservation.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.common.Preferences;
import com.pritelio.busreservation.model.BusBooking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailsActivityTest {

    @Test
    public void showsBookingAndPassengerUpClosesHomeGoesHome() {
        // Stored before the activity is built, because the last name and mobile number shown come
        // from Preferences.
        Preferences.loginUser(RuntimeEnvironment.getApplication(), 3, "Asha", "Rao", "asha@example.com", "9800000000", "Female", 28, "Pune");
        // The seat count of 2 and the fare of 1300 are the values the assertions below expect on
        // screen.
        Intent intent = new Intent().putExtra("BusBooking",
                new BusBooking(3, 1, 2, 1300, "Neeta Travels", "07:00", "2026-12-20"));
        BookingDetailsActivity activity = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();

        assertEquals("Neeta Travels", text(activity, R.id.BookedTravelName));
        assertEquals("2026-12-20", text(activity, R.id.BookedDOJ));
        assertEquals("2", text(activity, R.id.BookedTotalSeats));
        // The fare is shown as a double, so 1300 reads as "1300.0".
        assertEquals("1300.0", text(activity, R.id.BookedTotalFare));
        assertEquals("Rao", text(activity, R.id.BookedLastName));
        assertEquals("9800000000", text(activity, R.id.BookedMobileNO));

        // android.R.id.home is the action bar's up item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btnHome).performClick();
        // The same activity is reused after it started finishing; the Home button still starts
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), LoginActivityTest.started(activity));
    }

    static String text(BookingDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
