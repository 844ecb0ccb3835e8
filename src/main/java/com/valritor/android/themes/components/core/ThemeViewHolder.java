/*
 * Binds one page of a list into a card showing its name, a text summary of its sections and an
 * edit button. bindPage needs an AppCompatActivity behind the item view's context; without one
 * only the name is set. With one, it observes the page's components from the activity-scoped
 * ThemeViewModel, sends edit clicks to PagesViewModel.editPage and opens ThemingActivity for the
 * page when the card is tapped.
 */
package com.valritor.android.themes.components.core;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.analytics2.ActivityUtils;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.SingleObservation;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Store;
import com.valritor.android.pages.Page;
import com.valritor.android.pages.PagesViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Holder showing a single page and a summary of its sections
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each resolves its singleton on first access; only settingsStore has a getter here, and the
     * constructor calls it.
     */
    private final Lazy feedRepository$delegate = LazyKt.lazy(FeedRepositoryProvider.INSTANCE);
    private final Lazy sessionManager$delegate = LazyKt.lazy(PremiumManagerProvider.INSTANCE);
    private final Lazy settingsStore$delegate = LazyKt.lazy(StoreRepositoryProvider.INSTANCE);
    /**
     * Item view from the constructor; bindPage looks up every child view and attaches every click
     * listener through it.
     */
    private final View rootView;

    private final SingleObservation<List<Component>> components = new SingleObservation<>();

    /**
     * Binds the page at index i of list, so i must be a valid index. list, i and pageAdapter are
     * captured for the edit click. Each call replaces the previous observer with one tied to the
     * activity's lifecycle.
     */
    public final void bindPage(final List<Page> list, final int i, final PageAdapter pageAdapter) {
        final Page page = list.get(i);
        final TextView headerText = this.rootView.findViewById(R.id.primaryHeader);
        final TextView secondaryText = this.rootView.findViewById(R.id.secondaryText);
        headerText.setText(page.getName());
        // Resolves the hosting activity from the view's context; a null result skips the summary,
        // the edit button setup and both click listeners.
        final AppCompatActivity activity = ActivityUtils.getActivity(this.rootView.getContext());
        if (activity != null) {
            // The ViewModel is scoped to the activity, so every holder in it shares one
            // ThemeViewModel and its component store.
            ThemeViewModel themeViewModel = new ViewModelProvider(activity).get(ThemeViewModel.class);
            this.components.observe(activity, themeViewModel.observeComponents(page.getId()), new Observer<List<Component>>() {
                @Override // androidx.lifecycle.Observer
                public final void onChanged(List<Component> list) {
                    String str;
                    boolean z = true;
                    // z stays true only for a non-null, non-empty list; null and empty both lead
                    // to the add-section prompt.
                    if (list == null || !(!list.isEmpty())) {
                        z = false;
                    }
                    if (!z) {
                        str = "Page does not have any sections. Add section now";
                    } else {
                        // The count uses the full size but at most five components are described,
                        // one per line; e.g. eight components give "Page has 8 sections" followed
                        // by five description lines.
                        Iterable<Component> firstComponents = CollectionsKt.take(list, 5);
                        Collection descriptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstComponents, 10));
                        for (Component component : firstComponents) {
                            descriptions.add(ComponentHelper.getComponentHeader(component));
                        }
                        str = "Page has " + list.size() + " sections\n" + CollectionsKt.joinToString(descriptions, "\n", "", "", -1, "...", null);
                    }
                    // The hidden-page note is appended in both cases, after either the summary or
                    // the prompt.
                    if (page.isHidden()) {
                        str = str + "\nPage is not visible to users";
                    }
                    secondaryText.setText(str);
                }
            });
            ConstraintLayout constraintLayout = this.rootView.findViewById(R.id.themeCardLayout);
            Button button = (Button) this.rootView.findViewById(R.id.editThemeComponentButton);
            ViewUtils.applyIconFont(button);
            constraintLayout.setBackgroundResource(R.color.white);
            button.setText("\uf304");
            // A null or empty page id hides the edit button, but its listener and the card
            // listener are still attached.
            CharSequence id = page.getId();
            if (id == null || id.length() == 0) {
                ViewUtils.hide(button);
            }
            PagesViewModel pagesViewModel = new ViewModelProvider(activity).get(PagesViewModel.class);
            final PagesViewModel pagesViewModel2 = pagesViewModel;
            button.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Passes the original list, index and adapter so PagesViewModel can edit this
                    // page and update the adapter.
                    pagesViewModel2.launchEditSettings(activity, list, i, pageAdapter);
                }
            });
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Opens ThemingActivity; the initializer adds pageId only when the page has
                    // one, so otherwise the opened screen reads a null pageId.
                    ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, activity, ThemingActivity.class, false, 0, null, new PageIdExtraInitializer(), 24, null);
                }

                final class PageIdExtraInitializer extends Lambda implements Function1 {
                    public final void setExtras(android.content.Intent intent) {
                        if (page.getId() != null) {
                            intent.putExtra("pageId", page.getId());
                        }
                    }

                    @Override // kotlin.jvm.functions.Function1
                    public Object invoke(Object obj) {
                        setExtras((android.content.Intent) obj);
                        return Unit.INSTANCE;
                    }

                    PageIdExtraInitializer() {
                        super(1);
                    }
                }
            });
        }
    }

    /**
     * Resolves the StoreRepository singleton on first call and returns that same object
     * afterwards.
     */
    public final StoreRepository getSettingsStore() {
        return (StoreRepository) this.settingsStore$delegate.getValue();
    }

    /**
     * Keeps the item view for bindPage and resolves the settings store when the holder is created.
     */
    public ThemeViewHolder(View view) {
        super(view);
        this.rootView = view;
        Store store = (Store) getSettingsStore().getStore();
    }
}
