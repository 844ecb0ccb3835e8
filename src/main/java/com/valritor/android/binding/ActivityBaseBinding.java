/*
 * Abstract data-binding base for an activity layout with a bottom app bar, bottom navigation, a
 * list and a floating action button. Its constructor hands the binding component, root view and
 * observed-field count to ViewDataBinding.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityBaseBinding extends ViewDataBinding {
    protected ActivityBaseBinding(Object obj, View view, int i, BottomAppBar bottomAppBar, BottomNavigationView bottomNavigationView, RecyclerView recyclerView, FloatingActionButton floatingActionButton) {
        super(obj, view, i);
    }
}
