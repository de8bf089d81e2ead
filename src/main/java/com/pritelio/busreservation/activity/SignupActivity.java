/*
 * Collects a new passenger's details in a form, checks them in Submit, and posts them as JSON to
 * the signup endpoint. Submit validates fields in a fixed order and stops at the first problem,
 * marking only that field; when all pass and a network is connected it builds the body and calls
 * InsertJsonOjectInDbUsingIon, whose callback moves to LoginActivity on success. Clear and Cancel
 * act only when the view passed in is their own button.
 */
package com.pritelio.busreservation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.common.Constants;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class SignupActivity extends AppCompatActivity {

    Button btnClear, btnSubmit, btnCancel;
    ScrollView scrollView;
    EditText editFirstName, editLastName, editAge, editEmail, editMobile, editCity, editPassword,editConfirmPassword;
    RadioButton male, female;
    /**
     * Gender label, used only to carry the error when neither radio button is checked.
     */
    TextView gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        editFirstName = (EditText) findViewById(R.id.editFirstName);
        editLastName = (EditText) findViewById(R.id.editLastName);
        editAge = (EditText) findViewById(R.id.editAge);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editMobile = (EditText) findViewById(R.id.editMobileNo);
        editCity = (EditText) findViewById(R.id.editCity);
        editPassword = (EditText) findViewById(R.id.editPassword);
        editConfirmPassword= (EditText) findViewById(R.id.editConfirmPassword);
        male = (RadioButton) findViewById(R.id.radioMale);
        female = (RadioButton) findViewById(R.id.radioFemale);
        gender = (TextView) findViewById(R.id.textGender);
    }

    /**
     * Shown when Submit finds no connected network; closing it leaves the typed fields untouched
     * so the user can retry.
     */
    public void showNoConnectionDialog() {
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

    public void Submit(View view) {

        // Checks run top to bottom and only the first failing one sets an error, so an empty first
        // name and an empty email show just the first-name error until it is filled.
        if (editFirstName.length() == 0) {
            editFirstName.setError("Field is Mandatory");
        } else if (editLastName.length() == 0) {
            editLastName.setError("Field is Mandatory");
        } else if (editAge.length() == 0) {
            editAge.setError("Field is Mandatory");
        } else if (editEmail.length() == 0) {
            editEmail.setError("Field is Mandatory");
        } else if (editMobile.length() == 0) {
            editMobile.setError("Field is Mandatory");
        } else if (!male.isChecked() && !female.isChecked()) {
            // The error goes on the label because no radio button is selected to hold it.
            gender.setError("Field is Mandatory");
        } else if (editCity.length() == 0) {
            editCity.setError("Field is Mandatory");
        } else if (editPassword.length() == 0) {
            editPassword.setError("Field is Mandatory");
        }
        else if(!editConfirmPassword.getText().toString().equals(editPassword.getText().toString())){
            editConfirmPassword.setError("Password Don't Match");
        }
        else {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("firstName", editFirstName.getText().toString());
            jsonObject.addProperty("lastName", editLastName.getText().toString());
            jsonObject.addProperty("email", editEmail.getText().toString());


            // Validation above guarantees one of the two buttons is checked, so "gender" is always
            // set.
            if (male.isChecked()) {
                jsonObject.addProperty("gender","Male");
            }else if (female.isChecked()) {
                jsonObject.addProperty("gender","Female");
            }

            jsonObject.addProperty("city", editCity.getText().toString());
            // Age and mobile number are sent as strings, exactly as typed.
            jsonObject.addProperty("age", editAge.getText().toString());
            jsonObject.addProperty("mobileNo", editMobile.getText().toString());
            jsonObject.addProperty("password", editPassword.getText().toString());



            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();
            // Offline, nothing is sent and the form stays as filled.
            if (isConnected) {
                Log.d("Network", "Connected");
                InsertJsonOjectInDbUsingIon(jsonObject);
            } else {

                showNoConnectionDialog();
                Log.d("Network", "Not Connected");
            }

        }
    }

    public void InsertJsonOjectInDbUsingIon(JsonObject jsonObject) {
        Ion.with(this)
                .load("POST", Constants.BASE_URL + "signup")
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A null reply counts as failure; a non-success "result" also shows
                        // "Signup Failed" and keeps the form open for another try.
                        if (result != null && Constants.RESULT_SUCCESS.equals(result.get("result").getAsString())) {
                            Toast.makeText(SignupActivity.this, "Signup Successfully", Toast.LENGTH_SHORT).show();
                            // On success the login screen replaces this one.
                            Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(SignupActivity.this, "Signup Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void Clear(View view) {
        // Compares by identity with the button bound in onCreate, so calling this from any other
        // view does nothing.
        if (view == btnClear) {
            editFirstName.setText("");
            editLastName.setText("");
            editAge.setText("");
            editEmail.setText("");
            editMobile.setText("");
            editCity.setText("");
            editPassword.setText("");
            editConfirmPassword.setText("");
            // Both radio buttons are unchecked, so the next Submit reports gender as missing.
            male.setChecked(false);
            female.setChecked(false);
            Toast.makeText(this, "Clear Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    public void Cancel(View view) {
        // Same identity check as Clear: only the bound cancel button closes the screen.
        if (view == btnCancel) {
            finish();
        }
    }
}
