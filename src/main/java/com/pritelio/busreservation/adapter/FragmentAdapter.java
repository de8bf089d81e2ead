/*
 * Supplies two pages to a pager: position 0 gives the login form and position 1 the signup form.
 */
package com.pritelio.busreservation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritelio.busreservation.fragment.LoginFragment;
import com.pritelio.busreservation.fragment.SignupFragment;

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Each adapter creates both fragments once and returns the same instances on every getItem
     * call.
     */
    LoginFragment loginFragment = new LoginFragment() ;
    SignupFragment signupFragment = new SignupFragment() ;

    public FragmentAdapter(FragmentManager fm) {
     super(fm);


    }

    @Override
    public Fragment getItem(int position) {
        if (position==0)

        {
            return loginFragment ;
        }
        else if (position==1){
            return signupFragment ;
        }
        else {
            // Positions other than 0 and 1 have no page.
            return null ;
        }

    }

    @Override
    public int getCount() {
        return 2;
    }

}
