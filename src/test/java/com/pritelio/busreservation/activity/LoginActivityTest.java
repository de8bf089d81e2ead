/*
 * Tests the login screen against the shared local server, along with the login and sign-up
 * fragments hosted in a bare FragmentActivity. The tests cover skipping the form when a login is
 * stored and writing the passenger returned by a successful login into Preferences. They also
 * cover field errors on a refused login and a local sign-up and login through the fragments. The
 * static started helper returns the class name of the next started activity and is reused by the
 * other activity tests.
 */
package com.pritelio.busreservation.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pritelio.busreservation.R;
import com.pritelio.busreservation.ServerTest;
import com.pritelio.busreservation.common.Preferences;
import com.pritelio.busreservation.fragment.LoginFragment;
import com.pritelio.busreservation.fragment.SignupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    static String started(android.app.Activity activity) {
        // getNextStartedActivity returns null when nothing was started, so this throws a
        // NullPointerException instead of returning a name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks Login without waiting; callers await the asynchronous response themselves.
     */
    LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.editLoginEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.editLoginPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void startShowsFormOrGoesHomeWhenLoggedIn() {
        // With no stored login, the form appears and nothing is started.
        LoginActivity form = Robolectric.setupActivity(LoginActivity.class);
        assertNotNull(form.findViewById(R.id.editLoginEmail));
        assertNull(shadowOf(form).getNextStartedActivity());

        Preferences.loginUser(form, 1, "Asha", "Rao", "asha@example.com", "9800000000", "Female", 28, "Pune");
        // Once a login is stored, a new LoginActivity opens home and finishes without showing the
        // form.
        LoginActivity loggedIn = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), started(loggedIn));
        assertTrue(loggedIn.isFinishing());
    }

    @Test
    public void loginStoresPassengerAndOpensHome() throws Exception {
        JsonObject passenger = new JsonObject();
        passenger.addProperty("firstName", "Ravi");
        passenger.addProperty("lastName", "Kale");
        passenger.addProperty("email", "ravi@example.com");
        passenger.addProperty("gender", "Male");
        passenger.addProperty("city", "Nashik");
        // Age is sent as a string; login later stores it as the int 41 because getAsInt parses
        // numeric strings.
        passenger.addProperty("age", "41");
        passenger.addProperty("mobileNo", "9811111111");
        passenger.addProperty("password", "secret");
        // The account is created by calling the server's "/signup" handler directly, and the
        // passengerId it returns is kept to compare with Preferences.
        int id = server.answer("/signup", passenger).getAsJsonObject().get("passengerId").getAsInt();

        final LoginActivity activity = login("ravi@example.com", "secret");
        // openHome finishes the activity, so finishing marks the point at which Preferences has
        // been written.
        await(activity::isFinishing);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // These are the Preferences keys that loginUser writes; the defaults 0 and null would
        // appear if nothing was stored.
        assertEquals(id, prefs.getInt("PassengerId", 0));
        assertEquals("Kale", prefs.getString("LastName", null));
        assertEquals("9811111111", prefs.getString("MobileNo", null));
        assertEquals(41, prefs.getInt("Age", 0));
        assertEquals("Nashik", prefs.getString("City", null));
        assertEquals(HomeActivity.class.getName(), started(activity));
    }

    @Test
    public void wrongPasswordShowsErrors() throws Exception {
        // This login fails whether or not the account from the other test exists, because no
        // account is made with this password.
        final LoginActivity activity = login("ravi@example.com", "wrong");
        final EditText password = (EditText) activity.findViewById(R.id.editLoginPassword);
        // Waits until the error is set by the response callback.
        await(() -> password.getError() != null);

        assertEquals("invalid Password", password.getError().toString());
        assertEquals("Invalid EmailId", ((EditText) activity.findViewById(R.id.editLoginEmail)).getError().toString());
        assertFalse(Preferences.isUserLoggedIn(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fragmentsSignUpAndLogInLocally() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SignupFragment signup = new SignupFragment();
        LoginFragment login = new LoginFragment();
        // commitNow attaches both fragments at once, so their views exist for the lines below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, signup).add(android.R.id.content, login).commitNow();
        // Uses the form-filling helper shared with SignupActivityTest, since both forms use the
        // same field ids.
        SignupActivityTest.fill(signup.getView(), "local@example.com");
        signup.getView().findViewById(R.id.btnSubmit).performClick();

        View form = login.getView();
        ((EditText) form.findViewById(R.id.editLoginEmail)).setText("local@example.com");
        ((EditText) form.findViewById(R.id.editLoginPassword)).setText("pass1");
        ((CheckBox) form.findViewById(R.id.checkboxRememberMe)).setChecked(true);
        form.findViewById(R.id.btnLogin).performClick();
        // Exactly one activity is started, carrying the email, and it is checked right after the
        // click without waiting for a request.
        assertEquals("local@example.com", shadowOf(host).getNextStartedActivity().getStringExtra("email"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(Preferences.isUserLoggedIn(host));

        // The fragment's signup method starts SignupActivity from its host.
        login.signup(form);
        assertEquals(SignupActivity.class.getName(), started(host));
    }
}
