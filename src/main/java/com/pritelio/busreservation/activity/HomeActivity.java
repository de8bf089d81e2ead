/*
 * Lets a passenger search buses by source, destination and travel date, list the matches and open
 * booking for a tapped bus, with an options menu for account, bookings and logout. One list,
 * busArrayList, is created with the activity and handed to the RecyclerView adapter in onCreate;
 * each search response then clears and refills that same list and notifies the adapter. The views
 * are found in onCreate, so searchBus and the menu handlers rely on it having run. The account and
 * booking screens are fragments placed in homeContainer while the search form is hidden.
 */
package com.pritelio.busreservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.adapter.BuslistAdapter;
import com.pritelio.busreservation.common.Constants;
import com.pritelio.busreservation.common.OnBusClickListener;
import com.pritelio.busreservation.common.Preferences;
import com.pritelio.busreservation.fragment.MyAccountFragment;
import com.pritelio.busreservation.fragment.MyBookingFragment;
import com.pritelio.busreservation.model.Bus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeActivity extends AppCompatActivity implements OnBusClickListener {

    /**
     * Bound in onCreate from activity_home; they are null until then.
     */
    EditText editSource, editDestination, editDOJ;
    RecyclerView recyclerView;
    /**
     * The adapter is given this instance in onCreate, so searchBus refills it in place and never
     * assigns a new list.
     */
    ArrayList<Bus> busArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        editSource = (EditText) findViewById(R.id.editSource);
        editDestination = (EditText) findViewById(R.id.editDestination);
        editDOJ = (EditText) findViewById(R.id.editDOJ);
        recyclerView = (RecyclerView) findViewById(R.id.busRecyclerView);
        // A RecyclerView lays out no rows without a layout manager; this one stacks bus rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed both as the context and as the OnBusClickListener, so a row tap
        // comes back to onBusClick.
        recyclerView.setAdapter(new BuslistAdapter(this, busArrayList, this));
    }

    //Method invoke on clicking Search button
    public void searchBus(View view) {
        // Field text is sent as typed, with no validation: an empty field goes out as an empty
        // string under source, destination or busDate.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", editSource.getText().toString());
        jsonObject.addProperty("destination", editDestination.getText().toString());
        jsonObject.addProperty("busDate", editDOJ.getText().toString());

        // Ion sends the POST off the main thread and delivers onCompleted back on the main thread,
        // where the views may be touched.
        Ion.with(this)
                .load("POST", Constants.BASE_URL + Constants.SEARCHBUS_CONTROLLER)
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The list is cleared on every completion. A failed request or a
                        // non-success answer therefore leaves an empty list, not the previous
                        // results: a two-bus search followed by a route with no buses shows zero
                        // rows.
                        busArrayList.clear();
                        // The response counts only when it is non-null and its "result" string
                        // equals Constants.RESULT_SUCCESS.
                        if (result != null && Constants.RESULT_SUCCESS.equals(result.get("result").getAsString())) {
                            // Gson turns the "data" array into Bus objects, matching JSON keys to
                            // Bus field names.
                            busArrayList.addAll(Arrays.asList(new Gson().fromJson(result.get("data"), Bus[].class)));
                        }
                        // Runs in both branches, so the cleared list is redrawn even when nothing
                        // is added.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onBusClick(Bus bus) {
        Intent intent = new Intent(this, BookingActivity.class);
        // Bus is Parcelable, so it travels in the intent under the key "BUS", which the receiving
        // screen must read with the same key.
        intent.putExtra("BUS", bus);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    //Shows the fragment in place of the search form
    void showFragment(Fragment fragment) {
        // The form is hidden, not removed, and no line in this class makes it visible again.
        findViewById(R.id.searchForm).setVisibility(View.GONE);
        // replace swaps out whichever fragment is showing, so repeated menu choices do not stack.
        // No back-stack entry is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuMyAccount) {
            showFragment(new MyAccountFragment());
        } else if (id == R.id.menuMyBookings) {
            showFragment(new MyBookingFragment());
        } else if (id == R.id.menuLogout) {
            // The stored login is cleared before LoginActivity starts; finish then drops this
            // screen so Back cannot return to it.
            Preferences.logoutUser(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // The superclass result is returned for every item, including the three handled above.
        return super.onOptionsItemSelected(item);
    }
}
