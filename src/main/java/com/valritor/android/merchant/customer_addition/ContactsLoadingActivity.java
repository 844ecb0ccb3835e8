/*
 * Activity that only inflates the activity_contacts_loading layout in onCreate, with no state,
 * callbacks or other logic of its own.
 */
package com.valritor.android.merchant.customer_addition;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.R;

public final class ContactsLoadingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_loading);
    }
}
