/*
 * Shows the store's staff roles in a scrolling list. onCreate observes user info from the shared
 * UserInfoViewModel and, for each emission, stores it back and calls populateRoles. populateRoles
 * builds a RoleAdapter from the role delegates, links it to ManagePageRolesViewModel's role-update
 * stream through DelegatesObserver, sets up the toolbar and wires the add-staff button and card.
 * Views used more than once are looked up through getCachedView, which remembers findViewById
 * results by id.
 */
package com.valritor.android.roles;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.enquiries.user.UserInfoViewModel;
import com.valritor.android.models.user.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CreateRolesActivity extends AppCompatActivity {
  private final Lazy analytics$delegate = LazyKt.lazy(AnalyticsInitializer.INSTANCE);
  /**
   * Maps view ids to the views getCachedView found; it is created on first lookup and never
   * cleared.
   */
  private HashMap viewCache;
  private final Lazy repository$delegate = LazyKt.lazy(RoleRepositoryInitializer.INSTANCE);
  /**
   * Read by getViewModel; RoleViewModelInitializer supplies
   * UserInfoViewModel.Companion.getInstance(), so this view model is not scoped to the activity by
   * ViewModelProvider.
   */
  private final Lazy roleViewModelLazy$delegate = LazyKt.lazy(RoleViewModelInitializer.INSTANCE);
  private final Lazy storeService$delegate = LazyKt.lazy(StoreServiceInitializer.INSTANCE);
  /**
   * Set in populateRoles from a ViewModelProvider owned by this activity, which hands back the
   * same ManagePageRolesViewModel on every call.
   */
  private ManagePageRolesViewModel roleViewModel;

  public CreateRolesActivity() {
    new ArrayList<>();
  }

  /**
   * Runs once per user-info emission, so each call makes a new adapter and replaces the
   * roleUpdates observer, click listener and scroll listener.
   */
  public final void populateRoles(final UserInfo.UserInfoRole roles) {
    Intrinsics.checkNotNullParameter(roles, "roles");
    this.roleViewModel = new ViewModelProvider(this).get(ManagePageRolesViewModel.class);
    Map<String, UserInfo.PageRole> delegates = roles.getDelegates();
    // A null map and an empty map both hide the add-staff button; one or more delegates show it.
    if (delegates == null || delegates.isEmpty()) {
      ViewUtils.hide((AppCompatButton) getCachedView(ResourceIds.addStaffButton));
    } else {
      AppCompatButton addStaffButton = (AppCompatButton) getCachedView(ResourceIds.addStaffButton);
      Intrinsics.checkNotNullExpressionValue(addStaffButton, "addStaffButton");
      ViewUtils.show(addStaffButton);
    }
    View findViewById = findViewById(R.id.emptyRecyclerView);
    RecyclerView recylerView = (RecyclerView) findViewById;
    // Only the delegate values reach the adapter; their map keys are dropped.
    Collection<UserInfo.PageRole> values = roles.getDelegates().values();
    Intrinsics.checkNotNullExpressionValue(values, "delegates.values");
    List roleList = CollectionsKt.toList(values);
    StaffRolesAdapter adapter = new StaffRolesAdapter(this, roleList);
    ManagePageRolesViewModel managePageRolesViewModel = this.roleViewModel;
    if (managePageRolesViewModel != null) {
      LiveData<Unit> roleUpdates = managePageRolesViewModel.getRoleUpdates();
      if (roleUpdates != null) {
        // The observer rereads delegates from this same roles object, so updates show changes made
        // to it in place, not later UserInfo emissions.
        roleUpdates.removeObservers(this);
        roleUpdates.observe(this, new DelegatesObserver(roles, adapter));
      }
    }
    Intrinsics.checkNotNullExpressionValue(recylerView, "recylerView");
    recylerView.setAdapter(adapter);
    recylerView.setLayoutManager(new LinearLayoutManager(CreateRolesActivity.this));
    setupToolbar();
    ((Button) findViewById(R.id.addStaffButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, CreateRolesActivity.this, AddStaffActivity.class, false, 0, null, null, 56, null);
      }
    });
    // Show the add-staff card when scrolling up, hide it when scrolling down.
    recylerView.clearOnScrollListeners();
    recylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Negative dy means the list scrolled up and positive means down; a dy of 0 leaves the
        // card as it is.
        if (dy < 0) {
          CardView addStaffCard = (CardView) getCachedView(ResourceIds.addStaffCard);
          Intrinsics.checkNotNullExpressionValue(addStaffCard, "addStaffCard");
          ViewUtils.show(addStaffCard);
        } else if (dy > 0) {
          ViewUtils.hide((CardView) getCachedView(ResourceIds.addStaffCard));
        }
      }
    });
  }

  public final UserInfoViewModel getViewModel() {
    return (UserInfoViewModel) this.roleViewModelLazy$delegate.getValue();
  }

  /**
   * Every action-bar call is guarded on its own against getSupportActionBar returning null, and
   * the toolbar's navigation button calls onBackPressed.
   */
  public final void setupToolbar() {
    View findViewById = findViewById(R.id.toolbarLayout);
    Toolbar toolbarLayout = (Toolbar) findViewById;
    Intrinsics.checkNotNullExpressionValue(toolbarLayout, "toolbarLayout");
    ViewUtils.show(toolbarLayout);
    setSupportActionBar(toolbarLayout);
    androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.show();
    }
    androidx.appcompat.app.ActionBar supportActionBar2 = getSupportActionBar();
    if (supportActionBar2 != null) {
      supportActionBar2.setTitle("Staff");
    }
    androidx.appcompat.app.ActionBar supportActionBar3 = getSupportActionBar();
    if (supportActionBar3 != null) {
      supportActionBar3.setSubtitle("");
    }
    androidx.appcompat.app.ActionBar supportActionBar4 = getSupportActionBar();
    if (supportActionBar4 != null) {
      supportActionBar4.setDisplayHomeAsUpEnabled(true);
    }
    toolbarLayout.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        onBackPressed();
      }
    });
    // The icon tint uses the toolbar found by a separate cached id; if that view or its navigation
    // icon is missing, tinting is skipped.
    Toolbar toolbarLayout2 = (Toolbar) getCachedView(ResourceIds.toolbar);
    if (toolbarLayout2 != null) {
      Drawable navigationIcon = toolbarLayout2.getNavigationIcon();
      if (navigationIcon != null) {
        ViewUtils.tintIcon(navigationIcon, this, R.color.freshchat_white);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.create_staff_layout);
    // The observer is bound to this activity's lifecycle, so emissions stop once it is destroyed.
    getViewModel().getUserInfo().observe(this, new Observer<UserInfo>() {
      @Override
      public final void onChanged(UserInfo userInfo) {
        // Null user info and null roles are both replaced by default objects, so populateRoles
        // never receives null.
        if (userInfo == null) {
          userInfo = new UserInfo();
        }
        getViewModel().setUserInfo(userInfo);
        CreateRolesActivity.this.populateRoles(userInfo.getRoles() == null? new UserInfo.UserInfoRole() : userInfo.getRoles());
      }
    });
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    menu.clear();
    getMenuInflater().inflate(R.menu.toolbar_menu, menu);
    return super.onPrepareOptionsMenu(menu);
  }

  // Looks up a view by id once and caches it for later calls.
  public View getCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A lookup that finds nothing stores null, and because null also marks a cache miss, that id
    // is searched again on every call.
    View view = (View)this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
