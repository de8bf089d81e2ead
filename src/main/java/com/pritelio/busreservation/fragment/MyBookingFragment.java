/*
 * Hosts the bookings screen: onCreateView only inflates fragment_my_booking, and onPause reopens
 * HomeActivity when the hosting activity finishes while Preferences still reports a logged-in
 * user.
 */
package com.pritelio.busreservation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.activity.HomeActivity;
import com.pritelio.busreservation.common.Preferences;
import com.pritelio.busreservation.model.Bus;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyBookingFragment extends Fragment {

    String passengerID ;
    ArrayList<Bus> busArrayList = new ArrayList<>() ;
    Bus bus = new Bus() ;

    public MyBookingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_my_booking must be a FrameLayout for this cast; attachToRoot is
        // false because the fragment manager adds the view itself.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.fragment_my_booking, container, false);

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
