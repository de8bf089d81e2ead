/*
 * Opens the app's SQLite file at version 1 and creates the Passenger table that the signup form
 * inserts into and the login form queries.
 */
package com.pritelio.busreservation.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Dbhelper extends SQLiteOpenHelper {

    public Dbhelper(Context context) {
        super(context, "BusDb.sqLite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist, so edits to this statement
        // reach existing installs only through the version number.
        String passenger = "Create table Passenger (" +
                "PasssengerID integer primary key autoincrement," +
                "FirstName text Not Null," +
                "LastName text not Null,Age integer not null,Email text not null," +
                "MobileNumber Text not null," +
                "Gender text not null," +
                "City not null," +
                "Password text not null)";
        db.execSQL(passenger);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
