/*
 * Drives the home screen under Robolectric against the shared local server. It checks that a
 * search fills the bus list and that a row tap opens booking with that bus. It checks the account
 * and bookings fragments that replace the search form, and that logout empties the stored login
 * and opens the login screen. Each test builds a fresh activity through field initializers.
 * Helpers fill the search form, wait for the adapter to reach an expected size and force a layout
 * so rows exist as child views.
 */
package com.pritelio.busreservation.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.ServerTest;
import com.pritelio.busreservation.common.Preferences;
import com.pritelio.busreservation.fragment.MyBookingFragment;
import com.pritelio.busreservation.model.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and
     * controller.
     */
    final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    final HomeActivity activity = controller.get();
    final RecyclerView list = (RecyclerView) activity.findViewById(R.id.busRecyclerView);

    /**
     * Waits until the adapter holds exactly the expected number of buses. await stops after 200
     * tries of 25 ms, about five seconds, and then the assertions fail.
     */
    void search(String source, String destination, String date, int buses) throws Exception {
        ((EditText) activity.findViewById(R.id.editSource)).setText(source);
        ((EditText) activity.findViewById(R.id.editDestination)).setText(destination);
        ((EditText) activity.findViewById(R.id.editDOJ)).setText(date);
        activity.findViewById(R.id.btnSearch).performClick();
        await(() -> list.getAdapter().getItemCount() == buses);
        // Without a measure and layout pass, Robolectric creates no row views and getChildCount
        // stays 0; 1000 by 2000 leaves room for the rows checked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    void menu(int id) {
        // The menu is reached through the toolbar that appcompat registers under its action_bar
        // id.
        Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        bar.getMenu().performIdentifierAction(id, 0);
        // Idling the main looper runs the fragment transaction, which commit only schedules.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchListsRouteBusesAndTapOpensBooking() throws Exception {
        // This route and date return two buses.
        search("Pune", "Mumbai", "2026-12-20", 2);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Neeta Travels", text(first, R.id.texttravelName));
        // Rows show the fare with an "INR " prefix and the free seats with a " Seats" suffix.
        assertEquals("INR 650", text(first, R.id.textFare));
        assertEquals("30 Seats", text(first, R.id.textAvailableSeats));
        assertEquals("Purple Travels", text(list.getChildAt(1), R.id.texttravelName));

        // A row click reaches onBusClick, so the next started intent targets BookingActivity with
        // the tapped bus in "BUS".
        first.performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(1, ((Bus) booking.getParcelableExtra("BUS")).getBusId());

        // A search with no matches empties the list that showed two rows.
        search("Goa", "Pune", "2026-12-20", 0);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void myAccountShowsPassenger() {
        // The passenger is stored before the fragment opens, because the fragment reads the values
        // it shows from Preferences.
        Preferences.loginUser(activity, 3, "Asha", "Rao", "asha@example.com", "9800000000", "Female", 28, "Pune");
        menu(R.id.menuMyAccount);
        assertEquals("asha@example.com", text(activity.getWindow().getDecorView(), R.id.myAccEmail));
        assertEquals("28", text(activity.getWindow().getDecorView(), R.id.myAccAge));
        assertEquals(View.GONE, activity.findViewById(R.id.searchForm).getVisibility());

        // A pause and resume while the account fragment shows starts nothing.
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After Back, the next started activity is expected to be HomeActivity.
        activity.onBackPressed();
        controller.pause();
        assertEquals(HomeActivity.class.getName(), LoginActivityTest.started(activity));
    }

    @Test
    public void myBookingsShowsItsLayout() {
        menu(R.id.menuMyBookings);
        assertEquals(View.GONE, activity.findViewById(R.id.searchForm).getVisibility());
        // The first fragment in the manager is the bookings fragment placed by showFragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MyBookingFragment);
        controller.pause();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutEmptiesPreferencesAndOpensLogin() {
        Preferences.loginUser(activity, 3, "Asha", "Rao", "asha@example.com", "9800000000", "Female", 28, "Pune");
        menu(R.id.menuMyAccount);
        menu(R.id.menuLogout);
        controller.pause();
        // Logout clears both the logged-in flag and stored values such as the "Email" key.
        assertFalse(Preferences.isUserLoggedIn(activity));
        assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("Email", null));
        assertEquals(LoginActivity.class.getName(), LoginActivityTest.started(activity));
        // LoginActivity is the only activity started; nothing follows it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
