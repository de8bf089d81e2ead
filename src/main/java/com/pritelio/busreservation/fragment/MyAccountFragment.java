/*
 * Shows the stored profile of the signed-in passenger. onCreateView reads the entries under the
 * keys that Preferences.loginUser writes and copies them into the text views. onPause sends the
 * user back to HomeActivity when the hosting activity is finishing while the login flag is still
 * set.
 */
package com.pritelio.busreservation.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.activity.HomeActivity;
import com.pritelio.busreservation.common.Preferences;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyAccountFragment extends Fragment {

    TextView firstName, lastName, email, mobileNo, gender, age, city;

    public MyAccountFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root of fragment_my_account must be a LinearLayout for this cast; attachToRoot is
        // false because the fragment manager adds the view itself.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_my_account, container, false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing entry falls back to the literal "one", or 1 for age, rather than to empty
        // text.
        String  ipemail = preferences.getString("Email", "one");
        String ipfirstName = preferences.getString("FirstName", "one");
        String iplastName = preferences.getString("LastName", "one");
        String ipmobileNo = preferences.getString("MobileNo", "one");
        String ipgender = preferences.getString("Gender", "one");
        // Age is stored as an int, so it is read with getInt and turned into text with
        // String.valueOf; reading it with getString would throw ClassCastException.
        int ipage = preferences.getInt("Age", 1);
        String ipcity = preferences.getString("City", "one");

        firstName = (TextView) layout.findViewById(R.id.myAccFirstName);
        lastName = (TextView) layout.findViewById(R.id.myAccLastName);
        email = (TextView) layout.findViewById(R.id.myAccEmail);
        mobileNo = (TextView) layout.findViewById(R.id.myAccMobileNo);
        gender = (TextView) layout.findViewById(R.id.myAccGender);
        age = (TextView) layout.findViewById(R.id.myAccAge);
        city = (TextView) layout.findViewById(R.id.myAccCity);

        firstName.setText(ipfirstName);
        lastName.setText(iplastName);

        email.setText(ipemail);
        mobileNo.setText(ipmobileNo);
        gender.setText(ipgender);
        age.setText(String.valueOf(ipage));
        city.setText(ipcity);

        return layout;


    }

    @Override
    public void onPause() {
        super.onPause();

        //Back from this screen returns to home; pausing the app or logging out does not
        if (getActivity().isFinishing() && Preferences.isUserLoggedIn(getActivity())) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
        }
    }
}
