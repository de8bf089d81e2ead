/*
 * Shows the login form and checks the entered email and password against the Passenger table. The
 * button runs login, which queries for a matching row and closes the cursor and database. On a
 * match it opens HomeActivity with the email as an extra. If remember-me is checked it also sets
 * the LoginStatus flag that Preferences.isUserLoggedIn reads, but it stores no profile fields.
 */
package com.pritelio.busreservation.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.activity.HomeActivity;
import com.pritelio.busreservation.activity.SignupActivity;
import com.pritelio.busreservation.db.Dbhelper;

public class LoginFragment extends Fragment {

    EditText editEmail, editPassword;
    Button btnSignup ,btnLogin ;
    CheckBox checkboxRememberMe ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root of activity_login must be a LinearLayout for this cast; the inflated tree
        // becomes the fragment's view.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_login,null);

        editEmail = (EditText)layout.findViewById(R.id.editLoginEmail) ;
        editPassword = (EditText)layout.findViewById(R.id.editLoginPassword) ;
        checkboxRememberMe = (CheckBox)layout.findViewById(R.id.checkboxRememberMe) ;
        btnLogin = (Button)layout.findViewById(R.id.btnLogin) ;

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                login(view);

            }
        });

        return  layout ;
    }

    public void login(View view) {

        Dbhelper dbhelper = new Dbhelper(getActivity());

        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // SQLite column names ignore case, so email and password match the Email and Password
        // columns; the ? placeholders bind the typed text as values.
        String query = "Select email,password from Passenger where email=? and password=?";

        Cursor cursor = db.rawQuery(query, new String[]{editEmail.getText().toString(), editPassword.getText().toString()});
        boolean isValideUser = false;

        // A fresh cursor sits before the first row, and isAfterLast is true there only when the
        // result has no rows, so this tests for at least one match.
        if (!cursor.isAfterLast()) {

            isValideUser = true;
        } else {

            // The query cannot tell which field was wrong, so both fields get an error.
            editEmail.setError("Invalid EmailId");
            editPassword.setError("invalid Password");
        }

        cursor.close();
        db.close();

//login sucess
        if (isValideUser) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("email", editEmail.getText().toString());
            startActivity(intent);

//store login status in shared preferences
            if (checkboxRememberMe.isChecked()) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Writes the same key as Preferences.KEY_LOGIN_STATUS, so isUserLoggedIn returns
                // true from here on.
                sharedPreferences.edit().putBoolean("LoginStatus", true).commit();

            }

        }

    }

    /**
     * Opens SignupActivity as a separate screen.
     */
    public void signup(View view){
        Intent intent = new Intent(getActivity(),SignupActivity.class);
        startActivity(intent);
    }

}
