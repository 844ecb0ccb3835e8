/*
 * Edits the title and body of an about-us theme component. onCreate lays out the screen, sets up
 * the toolbar and, when a componentId extra is present, loads that component through
 * ThemeViewModel and fills the two inputs from it. Tapping the save menu item validates the
 * inputs, copies them into the shared aboutUsData and hands a new Component to ThemeViewModel.
 * That Component carries the loaded component's id and order, or nulls when nothing was loaded.
 * pageId read from the intent goes along with both the load and the save calls.
 */
package com.valritor.android.themes.components.aboutUs;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities.DialogUtils;
import com.valritor.android.common.ViewUtilities;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.ThemeViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AboutUsTheme extends AppCompatActivity {

  private HashMap viewCache;
  private final Lazy<StoreRepository> componentViewModelLazy =
      LazyKt.lazy(ComponentViewModelInit.INSTANCE);
  /**
   * One instance is reused for every save; its title and body are overwritten from the inputs just
   * before each Component is built.
   */
  private final Component.AboutUsData aboutUsData = new Component.AboutUsData(null, null, 3, null);
  private String pageId;

 @Nullable
  private Component component;

  @Nullable public final Component getComponent() {
    return this.component;
  }

  public final void saveAboutUs() {

      final TextView header = (TextView) findViewById(R.id.editItemNameInput);
      final TextView description = (TextView) findViewById(R.id.editItemDescriptionInput);

      // The checks stop at the first empty field, so with both empty only the header shows the
      // error; the description is flagged on a later tap once the header has text.
      if(header.getText().length() == 0){
          header.setError("Required");
          return ;
      }
      if(description.getText().length() == 0) {
          description.setError("Required");
          return ;
      }

      aboutUsData.setTitle(header.getText().toString());
      aboutUsData.setBody(description.getText().toString());

      Component theComponent = new Component(
          component == null ? null : component.getComponentId(),
          false,
          Component.ThemeComponentType.ABOUT_US,
          component == null ? null : component.getOrderId(),
          null,
          null,
          null,
          null,
          null,
          null,
          aboutUsData,
          null,
          null,
          null,
          15346,
          null);

    // ViewModelProviders returns the same ThemeViewModel for this activity on each call, so
    // loading and saving go through one instance.
    ThemeViewModel themeViewModel =
        ViewModelProviders.of(this).get(ThemeViewModel.class);
    themeViewModel.saveComponent(this, theComponent,pageId);
  }

  public final void setComponent(@Nullable Component component) {
    this.component = component;
  }


  public final void fetchComponent(@NotNull String componentId) {
      // Shown before the load starts; the observer closes it on the first delivery only, while
      // component is still null.
      final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Fetching Dialog");
      DialogUtils.dismissAtDestroy(this, progressDialog);

      ThemeViewModel themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
      // The observer is tied to this activity's lifecycle and can fire again on later emissions;
      // each time it replaces the field and overwrites both inputs, discarding unsaved edits.
      themeViewModel.fetchComponent(componentId,pageId).observe(this, new Observer<Component>() {
          @Override
          public final void onChanged(Component component) {
              // The dialog is only shown for the first load
              if (AboutUsTheme.this.getComponent() == null)
                  DialogUtils.dismissDialog(progressDialog);
              AboutUsTheme.this.setComponent(component);
              Component.AboutUsData aboutUsData = component.getAboutUsData();

              TextView header   = (TextView) AboutUsTheme.this.findViewById(R.id.editItemNameInput);
              TextView description = (TextView) AboutUsTheme.this.findViewById(R.id.editItemDescriptionInput);

              header.setText(aboutUsData.getTitle());

              description.setText(aboutUsData.getBody());
          }
      });
  }

    public final void setupToolbar() {
        Toolbar toolbarLayout = findViewById(R.id.toolbarLayout);
        ViewUtilities.prepareViews(new View[]{toolbarLayout});
        setSupportActionBar(toolbarLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle("Text Section");
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation button runs the normal back action, which leaves the editor without
        // saving.
        toolbarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutUsTheme.this.onBackPressed();
            }
        });
        // Tints the navigation icon white through the cached lookup; if the view or its icon is
        // missing, the step is skipped.
        Toolbar toolbarLayout1 = (Toolbar) this.findCachedViewById(ResourceIds.toolbar);
        if (toolbarLayout1 != null) {
            Drawable navigationIcon = toolbarLayout1.getNavigationIcon();
            if (navigationIcon != null) {
                ViewUtilities.tintDrawable(navigationIcon, this, R.color.freshchat_white);
            }
        }
    }



  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about_us);
    setupToolbar();


      // Fetches only when the extra exists and is non-null; otherwise the inputs start empty and a
      // save sends a component with a null id.
      pageId = getIntent().hasExtra("pageId") ? getIntent().getStringExtra("pageId"):null;

      if(getIntent().hasExtra("componentId")) {
          if(getIntent().getStringExtra("componentId")!=null) {
              fetchComponent(getIntent().getStringExtra("componentId"));
          }
      }
  }


  @Override
  public boolean onPrepareOptionsMenu(@NotNull final Menu menu) {
      // Runs each time the menu is prepared; the save item is made visible, and flag 2
      // (SHOW_AS_ACTION_ALWAYS) keeps it in the toolbar rather than the overflow.
      menu.clear();
      getMenuInflater().inflate(R.menu.toolbar_menu, menu);
      MenuItem actionSave = menu.findItem(R.id.action_save);
      actionSave.setVisible(true);
      actionSave.setShowAsActionFlags(2);
      actionSave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
          @Override
          public final boolean onMenuItemClick(MenuItem it) {
              AboutUsTheme.this.saveAboutUs();
              return true;
          }
      });
      return super.onPrepareOptionsMenu(menu);
  }


    // Looks up views by id once and caches them
    public View findCachedViewById(int view) {
        // The map is created on first use. A null lookup result is stored too, but because get
        // then returns null again, the view is looked up anew on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View viewById = (View) this.viewCache.get(view);
        if (viewById == null) {
            viewById = findViewById(view);
            this.viewCache.put(view, viewById);
        }
        return viewById;
    }


}
