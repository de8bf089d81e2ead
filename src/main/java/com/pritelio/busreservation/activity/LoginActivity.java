/*
 * Signs a passenger in by posting email and password to the login endpoint. On success it copies
 * the returned passenger profile into Preferences and moves on to HomeActivity; otherwise it marks
 * both fields with errors. A login already stored in Preferences skips the form entirely, so later
 * launches go straight to home until logout clears it.
 */
package com.pritelio.busreservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.common.Constants;
import com.pritelio.busreservation.common.Preferences;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class LoginActivity extends AppCompatActivity {

    EditText editEmail, editPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //A passenger already logged in goes straight on
        if (Preferences.isUserLoggedIn(this)) {
            openHome();
            // Returning here skips setContentView, so the edit fields stay null; nothing touches
            // them because openHome has already finished the activity.
            return;
        }
        setContentView(R.layout.activity_login);
        editEmail = (EditText) findViewById(R.id.editLoginEmail);
        editPassword = (EditText) findViewById(R.id.editLoginPassword);
    }

    /**
     * finish removes the login screen, so Back from home leaves the app rather than returning
     * here.
     */
    void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public void login(View view) {
        // The request body carries exactly two keys, email and password, taken as typed.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", editEmail.getText().toString());
        jsonObject.addProperty("password", editPassword.getText().toString());

        Ion.with(this)
                .load("POST", Constants.BASE_URL + Constants.LOGIN_CONTROLLER)
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (result != null && Constants.RESULT_SUCCESS.equals(result.get("result").getAsString())) {
                            // The "data" object must hold all eight keys read below, or the get
                            // call yields null and the chain throws. Gson's getAsInt also parses
                            // numeric strings, so an age sent as "41" is stored as 41.
                            JsonObject passenger = result.getAsJsonObject("data");
                            Preferences.loginUser(LoginActivity.this,
                                    passenger.get("passengerId").getAsInt(),
                                    passenger.get("firstName").getAsString(),
                                    passenger.get("lastName").getAsString(),
                                    passenger.get("email").getAsString(),
                                    passenger.get("mobileNo").getAsString(),
                                    passenger.get("gender").getAsString(),
                                    passenger.get("age").getAsInt(),
                                    passenger.get("city").getAsString());
                            // Called only after Preferences is written, so isUserLoggedIn is
                            // already true when home opens and on the next launch.
                            openHome();
                        } else {
                            // The same pair of messages covers a null result (failed request) and
                            // a refused login.
                            editEmail.setError("Invalid EmailId");
                            editPassword.setError("invalid Password");
                        }
                    }
                });
    }

    public void signup(View view) {
        // The login screen is not finished, so Back from sign-up returns here.
        startActivity(new Intent(this, SignupActivity.class));
    }
}
