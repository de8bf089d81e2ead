/*
 * Tests the sign-up screen against the shared local server. A full form is stored as a passenger
 * and leads to the login screen. An already registered email stays on the form with a toast. Field
 * errors and the offline case send nothing and leave the screen open. Clear empties the form and
 * Cancel closes it. The static fill and login helpers are shared with LoginActivityTest, and field
 * returns the EditText it sets so that errors can be read from it.
 */
package com.pritelio.busreservation.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.pritelio.busreservation.R;
import com.pritelio.busreservation.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest extends ServerTest {

    final SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);
    /**
     * The content root holds the whole form, so the helpers search for fields inside it.
     */
    final View form = activity.findViewById(android.R.id.content);

    static EditText field(View form, int id, String text) {
        EditText edit = (EditText) form.findViewById(id);
        edit.setText(text);
        return edit;
    }

    /** Fills the sign-up form, which SignupActivity and SignupFragment share. */
    static void fill(View form, String email) {
        field(form, R.id.editFirstName, "Meera");
        field(form, R.id.editLastName, "Joshi");
        field(form, R.id.editAge, "35");
        field(form, R.id.editEmail, email);
        field(form, R.id.editMobileNo, "9822222222");
        ((RadioButton) form.findViewById(R.id.radioFemale)).setChecked(true);
        field(form, R.id.editCity, "Satara");
        field(form, R.id.editPassword, "pass1");
        // Both passwords are pass1, so they match, and the login helper below logs in with the
        // same password.
        field(form, R.id.editConfirmPassword, "pass1");
    }

    @Test
    public void fullFormStoresPassengerAndOpensLogin() throws Exception {
        fill(form, "meera@example.com");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The activity finishes only after a successful answer, so the server already holds the
        // passenger when the wait ends.
        await(activity::isFinishing);

        // The server's "/passenger" handler is asked with the same email and password, and returns
        // the stored passenger so that its gender and city can be checked.
        JsonObject stored = server.answer("/passenger", login("meera@example.com")).getAsJsonObject();
        assertEquals("Female", stored.get("gender").getAsString());
        assertEquals("Satara", stored.get("city").getAsString());
        assertEquals(LoginActivity.class.getName(), LoginActivityTest.started(activity));
    }

    @Test
    public void refusedSignupStaysOnForm() throws Exception {
        // Registering the email directly first makes the app's own submit for the same address
        // fail.
        server.answer("/signup", login("taken@example.com"));
        fill(form, "taken@example.com");
        activity.findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Signup Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused sign-up leaves the form open and starts nothing.
        assertFalse(activity.isFinishing());
    }

    static JsonObject login(String email) {
        JsonObject login = new JsonObject();
        login.addProperty("email", email);
        login.addProperty("password", "pass1");
        return login;
    }

    @Test
    public void formErrorsSendNothing() {
        // The starting count is taken because the static server keeps passengers from other tests.
        int passengers = server.passengers.size();
        fill(form, "empty@example.com");
        EditText city = field(form, R.id.editCity, "");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Checked right after the click: the mandatory-field check runs without any request.
        assertEquals("Field is Mandatory", city.getError().toString());

        field(form, R.id.editCity, "Satara");
        EditText confirm = field(form, R.id.editConfirmPassword, "other");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Once every field is filled, mismatched passwords are the next error reported, on the
        // confirmation field.
        assertEquals("Password Don't Match", confirm.getError().toString());

        assertNull(shadowOf(activity).getNextStartedActivity());
        // An unchanged passenger count shows that neither invalid form reached the server.
        assertEquals(passengers, server.passengers.size());
    }

    @Test
    public void clearEmptiesFormAndCancelCloses() {
        fill(form, "clear@example.com");
        activity.findViewById(R.id.btnClear).performClick();
        // Clear empties the text fields and also unchecks the gender radio button.
        assertEquals("", ((EditText) activity.findViewById(R.id.editEmail)).getText().toString());
        assertFalse(((RadioButton) activity.findViewById(R.id.radioFemale)).isChecked());

        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noConnectionShowsDialog() {
        // A null active network makes the device look offline, so submitting shows a dialog
        // instead of sending a request.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fill(form, "offline@example.com");
        activity.findViewById(R.id.btnSubmit).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
