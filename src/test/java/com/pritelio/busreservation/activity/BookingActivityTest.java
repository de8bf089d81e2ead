/*
 * Exercises the booking screen under Robolectric, opening it each time with a Bus in the "BUS"
 * extra, as the home screen does. One test checks that the seat counter stays between one and the
 * bus's free seats and that the price text updates. One books against the shared local server and
 * checks the stored booking, the confirmation mail, the reduced seat count and the move to the
 * details screen. The others check a refused booking and the no-network dialog. The server state
 * persists across tests, so tests compare counts rather than assume an empty server.
 */
package com.pritelio.busreservation.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pritelio.busreservation.R;
import com.pritelio.busreservation.ServerTest;
import com.pritelio.busreservation.common.Preferences;
import com.pritelio.busreservation.model.Bus;
import com.pritelio.busreservation.model.BusBooking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest extends ServerTest {

    /**
     * setup runs create, start and resume, so the returned activity is ready for clicks.
     */
    static BookingActivity open(Bus bus) {
        Intent intent = new Intent().putExtra("BUS", bus);
        return Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper first, so updates posted after a click, such as a snackbar, are on
     * screen before the text is read.
     */
    static String text(BookingActivity activity, int id) {
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void seatsStayWithinOneAndFreeSeats() {
        // Gson's lenient parsing accepts this unquoted-key JSON. Only five fields are set: two
        // free seats and a fare of "100".
        BookingActivity activity = open(new Gson().fromJson(
                "{busId: 9, travelName: 'Test Travels', fare: '100', avilableSeats: 2, busDate: '2026-12-22'}", Bus.class));
        // One seat is preselected, and the opening total echoes the fare string unchanged, giving
        // "100".
        assertEquals("1 Seats - Rs 100", text(activity, R.id.textTotalPrice));

        // Decreasing at one seat is refused with a snackbar, and the count stays 1.
        activity.findViewById(R.id.btnDecrease).performClick();
        assertEquals("Minimum 1 Seat is Mandatory", text(activity, android.support.design.R.id.snackbar_text));
        assertEquals("1", text(activity, R.id.seatCount));

        // The first increase goes from 1 to 2. The second is refused because only 2 seats are
        // free, which shows the "Max Seats" snackbar.
        activity.findViewById(R.id.btnIncrease).performClick();
        activity.findViewById(R.id.btnIncrease).performClick();
        assertEquals("2", text(activity, R.id.seatCount));
        // After a change the total is recomputed as a double: 2 × 100 gives "Rs 200.0".
        assertEquals("2 Seats - Rs 200.0", text(activity, R.id.textTotalPrice));
        assertEquals("Max Seats Are Available", text(activity, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void confirmBookingReachesServer() throws Exception {
        // The assertions below read this same object after booking, expecting its seat count to
        // drop from 8 to 6.
        JsonObject bus = server.bus(5);
        BookingActivity activity = open(new Gson().fromJson(bus, Bus.class));
        // Must be stored before confirming, because the booking sent to the server carries
        // passengerId 7.
        Preferences.loginUser(activity, 7, "Asha", "Rao", "asha@example.com", "9800000000", "Female", 28, "Pune");
        // One increase from the default of one gives the two seats checked below.
        activity.findViewById(R.id.btnIncrease).performClick();
        activity.findViewById(R.id.btnConfirm).performClick();
        // Waits for all three server-side effects: a mail, a booking and a changed seat count.
        await(() -> server.mails.size() > 0 && server.bookings.size() > 0 && bus.get("avilableSeats").getAsInt() != 8);

        JsonObject booking = server.bookings.get(0);
        assertEquals(7, booking.get("passengerId").getAsInt());
        assertEquals(2, booking.get("seats").getAsInt());
        // The total for two seats at this bus's fare is 1800; the delta of 0 demands an exact
        // match.
        assertEquals(1800, booking.get("totalfare").getAsDouble(), 0);
        // 8 free seats minus 2 booked leaves 6.
        assertEquals(6, bus.get("avilableSeats").getAsInt());
        assertEquals("asha@example.com", server.mails.get(0).get("emailID").getAsString());
        // The toast and the next activity are checked only once the activity is finishing, after
        // the response has been handled.
        await(activity::isFinishing);
        assertEquals("Seat Booked Succcessfully", ShadowToast.getTextOfLatestToast());
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, ((BusBooking) details.getParcelableExtra("BusBooking")).getSeats());
    }

    @Test
    public void refusedBookingStaysOnScreen() throws Exception {
        // The counts are taken up front because the server is static and keeps bookings and mails
        // from earlier tests.
        int bookings = server.bookings.size(), mails = server.mails.size();
        // The server refuses a booking for this bus id.
        BookingActivity activity = open(new Gson().fromJson(
                "{busId: 99, travelName: 'Gone Travels', fare: '100', avilableSeats: 5, busDate: '2026-12-22'}", Bus.class));
        activity.findViewById(R.id.btnConfirm).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Booking Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Unchanged counts show the refusal added neither a booking nor a mail.
        assertEquals(bookings, server.bookings.size());
        assertEquals(mails, server.mails.size());
    }

    @Test
    public void noConnectionShowsDialog() {
        BookingActivity activity = open(new Gson().fromJson(server.bus(4), Bus.class));
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnConfirm).performClick();

        // Checked without waiting: the dialog appears on the click itself, with no toast and no
        // new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
