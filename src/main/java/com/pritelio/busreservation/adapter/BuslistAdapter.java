/*
 * Feeds a RecyclerView with one row per Bus from a list kept by reference. onCreateViewHolder
 * inflates the row layout and MyViewHolder looks up its views once. onBindViewHolder fills those
 * views from the Bus at the given position. A tap on the row hands that Bus to the
 * OnBusClickListener given at construction.
 */
package com.pritelio.busreservation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.common.OnBusClickListener;
import com.pritelio.busreservation.model.Bus;

import java.util.ArrayList;

public class BuslistAdapter extends RecyclerView.Adapter<BuslistAdapter.MyViewHolder> {
    /**
     * Stored as passed, with no copy, so getItemCount reflects later changes the caller makes to
     * the same list.
     */
    private final ArrayList<Bus> busArrayList;
    private final OnBusClickListener BusClickListener;
    private final Context context;

    public BuslistAdapter(Context context, ArrayList<Bus> busArrayList, OnBusClickListener busClickListener) {
        this.context = context;
        this.busArrayList = busArrayList;
        BusClickListener = busClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each call builds a fresh row; RecyclerView reuses the holder for later positions instead
        // of calling this again.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_bus, null);
        MyViewHolder myViewHolder = new MyViewHolder(layout);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
      final Bus bus = busArrayList.get(position);

        holder.textTravelName.setText(bus.getTravelName());
        // Numbers are joined into labels, e.g. a fare of 450 shows "INR 450" and 12 free seats
        // show "12 Seats".
        holder.textFare.setText("INR " + bus.getFare());
        holder.textAvailableSeats.setText(bus.getAvilableSeats() + " Seats");
        holder.textBusClass.setText(bus.getBusClass());
        holder.textBusType.setText(bus.getBusType());
        holder.textDepatureTime.setText(bus.getDepartureTime());
        holder.textJourneyTime.setText(bus.getJourneyTime());

        // The listener is replaced on every bind and captures the final bus, so a recycled row
        // reports the Bus last bound to it, not the one it first showed.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusClickListener.onBusClick(bus);
            }
        });
    }

    @Override
    public int getItemCount() {
        return busArrayList.size();
    }

    /**
     * Holds the view lookups done once in the constructor so binding only sets text; each ID must
     * exist in list_item_bus or its field is null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textTravelName, textFare, textAvailableSeats, textBusClass, textBusType, textDepatureTime, textJourneyTime;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            textTravelName = (TextView) itemView.findViewById(R.id.texttravelName);
            textFare = (TextView) itemView.findViewById(R.id.textFare);
            textAvailableSeats = (TextView) itemView.findViewById(R.id.textAvailableSeats);
            textBusClass = (TextView) itemView.findViewById(R.id.textBusClass);
            textBusType = (TextView) itemView.findViewById(R.id.textBusType);
            textDepatureTime = (TextView) itemView.findViewById(R.id.textDepatureTime);
            textJourneyTime = (TextView) itemView.findViewById(R.id.textJourneyTime);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);

        }
    }

}
