/*
 * Callback through which BuslistAdapter reports the Bus on a tapped row.
 */
package com.pritelio.busreservation.common;

import com.pritelio.busreservation.model.Bus;

public interface OnBusClickListener {
    void onBusClick(Bus bus);
}
