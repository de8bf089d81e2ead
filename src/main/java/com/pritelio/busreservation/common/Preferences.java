/*
 * Keeps the signed-in passenger's state in the app's default SharedPreferences through static
 * methods. loginUser sets the login flag and stores the profile, and isUserLoggedIn reads the
 * flag. logoutUser clears the flag and removes each profile key that loginUser writes. Other
 * classes read or write some of these entries by the same literal key strings, so a renamed key no
 * longer matches them.
 */
package com.pritelio.busreservation.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

    /**
     * LoginFragment writes this key by its literal text, so the two strings must stay equal.
     */
    private static final String KEY_LOGIN_STATUS = "LoginStatus";
    private static final String KEY_PASSENGER_ID = "PassengerId";
    private static final String KEY_USER_FIRSTNAME = "FirstName";
    private static final String KEY_USER_LASTNAME = "LastName";
    private static final String KEY_USER_EMAIL = "Email";
    private static final String KEY_USER_MOBILENO = "MobileNo";
    private static final String KEY_USER_GENDER = "Gender";
    private static final String KEY_USER_AGE = "Age";
    private static final String KEY_USER_CITY = "City";

    public static boolean isUserLoggedIn(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // A flag that was never written reads as false, so a fresh install counts as logged out.
        return preferences.getBoolean(KEY_LOGIN_STATUS, false);

    }

    public static void logoutUser(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Sets the flag to false rather than removing it; commit writes before returning, so a
        // check made right after sees the change.
        preferences.edit().putBoolean(KEY_LOGIN_STATUS, false)
                .remove(KEY_PASSENGER_ID)
                .remove(KEY_USER_FIRSTNAME)
                .remove(KEY_USER_LASTNAME)
                .remove(KEY_USER_EMAIL)
                .remove(KEY_USER_GENDER)
                .remove(KEY_USER_MOBILENO)
                .remove(KEY_USER_AGE)
                .remove(KEY_USER_CITY)
                .commit();

    }

    public static void loginUser(Context context, int passengerId,
                                String fname, String lname, String email, String mobileno,String gender,
                                int age, String city) {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Passenger id and age go in as ints and must be read back with getInt; the other fields
        // are strings.
        preferences.edit()
                .putBoolean(KEY_LOGIN_STATUS, true)
                .putInt(KEY_PASSENGER_ID, passengerId)
                .putString(KEY_USER_FIRSTNAME, fname)
                .putString(KEY_USER_LASTNAME, lname)
                .putString(KEY_USER_EMAIL, email)
                .putString(KEY_USER_GENDER, gender)
                .putString(KEY_USER_MOBILENO, mobileno)
                .putInt(KEY_USER_AGE, age)
                .putString(KEY_USER_CITY, city)

                .commit();

    }
}
