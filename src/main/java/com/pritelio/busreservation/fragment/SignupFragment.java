/*
 * Shows the signup form and saves a new passenger into the Passenger table. One click listener
 * serves all three buttons: Submit runs only for the submit button, while Clear and Cancel are
 * called on every click and each compares the view with its own button. Submit checks the fields
 * in form order, marks only the first one that fails and inserts a row only when all pass. Clear
 * empties every input and unchecks both gender radios.
 */
package com.pritelio.busreservation.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritelio.busreservation.R;
import com.pritelio.busreservation.db.Dbhelper;

public class SignupFragment extends Fragment {

    EditText editFirstName,editLastName,editAge,editEmail,editMobile,editCity,editPassword,editConfirmPassword ;
    RadioButton male,female ;
    TextView gender ;
    Button btnSubmit,btnClear,btnCancel ;
    ScrollView scrollView ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of activity_signup must be a LinearLayout for this cast, and every ID looked up
        // below must exist in it.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_signup,null);

        btnSubmit = (Button)layout.findViewById(R.id.btnSubmit) ;
        btnClear = (Button)layout.findViewById(R.id.btnClear) ;
        btnCancel = (Button)layout.findViewById(R.id.btnCancel) ;
        editFirstName = (EditText)layout.findViewById(R.id.editFirstName);
        editLastName = (EditText)layout.findViewById(R.id.editLastName) ;
        editAge = (EditText)layout.findViewById(R.id.editAge) ;
        editEmail = (EditText)layout.findViewById(R.id.editEmail) ;
        editMobile = (EditText)layout.findViewById(R.id.editMobileNo) ;
        editCity = (EditText)layout.findViewById(R.id.editCity) ;
        editPassword = (EditText)layout.findViewById(R.id.editPassword) ;
        editConfirmPassword = (EditText)layout.findViewById(R.id.editConfirmPassword) ;
        male = (RadioButton)layout.findViewById(R.id.radioMale) ;
        female = (RadioButton)layout.findViewById(R.id.radioFemale) ;
        gender = (TextView)layout.findViewById(R.id.textGender) ;

        //The buttons' onClick in the layout would be looked up on the activity: the fragment handles them
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit has no button check of its own, so this test keeps Clear and Cancel
                // clicks from saving a row.
                if (view == btnSubmit) {
                    Submit(view);
                }
                // Both are reached on every click, including right after Submit; their own view
                // checks keep them from acting for other buttons.
                Clear(view);
                Cancel(view);
            }
        };
        btnSubmit.setOnClickListener(listener);
        btnClear.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);

        return layout;
    }

    public void Submit(View view) {

        // length counts characters, so a field holding one space passes. The else-if chain stops
        // at the first failure, e.g. an empty last name and an empty age mark only the last name.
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
            // Gender comes from radios rather than text, so when neither is checked the error goes
            // on the gender label.
            gender.setError("Field is Mandatory");
        } else if (editCity.length() == 0) {

            editCity.setError("Field is Mandatory");

        } else if (editPassword.length() == 0) {

            editPassword.setError("Field is Mandatory");

        } else if (!editConfirmPassword.getText().toString().equals(editPassword.getText().toString())) {

            // The comparison is exact, case included, so an empty confirmation against a non-empty
            // password lands here.
            editConfirmPassword.setError("Password Don't Match");

        } else {

            Dbhelper dbhelper = new Dbhelper(getActivity());

            SQLiteDatabase db = dbhelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("FirstName", editFirstName.getText().toString());
            contentValues.put("LastName", editLastName.getText().toString());
            // The age text must parse as a whole decimal number for Integer.parseInt; the column
            // is declared integer.
            contentValues.put("Age", Integer.parseInt(editAge.getText().toString()));
            contentValues.put("Email", editEmail.getText().toString());
            contentValues.put("MobileNumber", editMobile.getText().toString());

            // Validation has already required one radio to be checked, so Gender gets M or F here,
            // as the not-null Gender column needs.
            if (male.isChecked())
            {
                contentValues.put("Gender", "M");
            }
            else if (female.isChecked())
            {
                contentValues.put("Gender", "F");
            }

            contentValues.put("City", editCity.getText().toString());
            contentValues.put("Password", editPassword.getText().toString());

            // Keys must match the Passenger column names in Dbhelper; PasssengerID is left out so
            // SQLite assigns it through autoincrement.
            db.insert("Passenger", null, contentValues);

            db.close();

            Toast.makeText(getActivity(),"Signup Successfully",Toast.LENGTH_SHORT).show();
        }

    }
    public void Clear(View view){

        // Acts only for the clear button, since the shared listener calls this on every click.
        if (view == btnClear) {

            editFirstName.setText("");
            editLastName.setText("");
            editAge.setText("");
            editEmail.setText("");
            editMobile.setText("");
            editCity.setText("");
            editPassword.setText("");
            editConfirmPassword.setText("");
            // Unchecking both radios makes Submit's gender check fail again until one is chosen.
            male.setChecked(false);
            female.setChecked(false);
            Toast.makeText(getActivity(),"Clear Successfully",Toast.LENGTH_SHORT).show();

        }
    }

    public void Cancel(View view){

        if (view == btnCancel){

        }
    }
}
