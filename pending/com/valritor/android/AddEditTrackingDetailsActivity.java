/*
 * Inflates this screen's view binding and shows its root view; it wires no listeners or data, so
 * the layout appears exactly as inflated.
 */
package com.valritor.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.databinding.AddEditTrackingDetailsBinding;

public final class AddEditTrackingDetailsActivity extends AppCompatActivity {
    private AddEditTrackingDetailsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddEditTrackingDetailsBinding inflate = AddEditTrackingDetailsBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
    }
}
