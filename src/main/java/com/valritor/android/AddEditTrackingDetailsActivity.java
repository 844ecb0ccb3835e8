/*
 * Inflates this screen's view binding and shows its root view; it wires no listeners or data, so
 * the layout appears exactly as inflated.
 */
package com.valritor.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.binding.TrackingDetailsBinding3;

public final class AddEditTrackingDetailsActivity extends AppCompatActivity {
    private TrackingDetailsBinding3 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingDetailsBinding3 inflate = TrackingDetailsBinding3.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
    }
}
