/*
 * Data binding for the business card screen that connects a BusinessCardViewModel to three buttons
 * and to the included business_card layout. setBusinessCardViewModel and invalidateAll set dirty
 * bits and request a rebind. executeBindings then clears the bits, creates its three listeners
 * once, points them at the current model and hands the model to the included binding. Pending
 * work, invalidation and the lifecycle owner are all forwarded to the included binding, keeping
 * the two in step.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.business_card.BusinessCardViewModel;

public class BusinessCardBinding extends BusinessCardBaseBinding {
    /**
     * The bindings array has eight slots. The static block records that slot 1 includes the
     * business_card layout, whose binding goes in slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES.setIncludes(1, new String[] {"business_card"}, new int[] {6}
                , new int[] {com.valritor.android.R.layout.business_card});
        VIEW_ID_MAP = new SparseIntArray();
        // Views found by id are the toolbar at slot 5 and the scroll view at slot 7.
        VIEW_ID_MAP.put(com.valritor.android.R.id.toolbarLayout, 5);
        VIEW_ID_MAP.put(com.valritor.android.R.id.scrollView2, 7);
    }

    /**
     * Dirty bits: 1 is a change reported by the contact-info binding, 2 a new view model, and 4 a
     * full invalidate.
     */
    private long dirtyFlags = -1L;
    private SecondaryClickListener  deleteClickListener;
    private TertiaryClickListener shareClickListener;
    private PrimaryClickListener  editClickListener;
    private final ConstraintLayout rootLayout2;

    public BusinessCardBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 8, INCLUDES, VIEW_ID_MAP));
    }

    /**
     * Field id 0 sets bit 1 and counts as handled; any other id is ignored and returns false.
     */
    private boolean onChangeContactInfo(FragmentBusinessCardBinding modev_contactInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included layout observes with the same lifecycle owner.
        this.contactInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setBusinessCardViewModel(@Nullable BusinessCardViewModel businessCardViewModel) {
        this.businessCardViewModel = businessCardViewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        // Observers of property id 1 are notified before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Null passes this test and clears the model. variableId is not checked, and a value of
        // any other type returns false.
        if (variable == null || variable instanceof BusinessCardViewModel) {
            setBusinessCardViewModel((BusinessCardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BusinessCardViewModel businessCardViewModel = this.businessCardViewModel;
        SecondaryClickListener androidViewViewOnClickListenerModevSetThemePinkBusinessCardBindingonClickAndroidViewView = null;
        TertiaryClickListener androidViewViewOnClickListenerModevSetThemeNormalBusinessCardBindingonClickAndroidViewView = null;
        PrimaryClickListener androidViewViewOnClickListenerModevSetThemeDarkBusinessCardBindingonClickAndroidViewView = null;

        // Mask 6 covers bits 2 and 4. A change that sets only bit 1 skips this block and leaves
        // the listeners as they are.
        if ((dirtyFlags & 6) != 0) {
            // With a null model the three locals stay null, so the buttons below lose their
            // listeners.
            if (businessCardViewModel != null) {
                if (this.shareClickListener == null) {
                    this.shareClickListener = new TertiaryClickListener();
                }
                androidViewViewOnClickListenerModevSetThemeNormalBusinessCardBindingonClickAndroidViewView = this.shareClickListener.withViewModel(businessCardViewModel);
                if (this.editClickListener == null) {
                    this.editClickListener = new PrimaryClickListener();
                }
                androidViewViewOnClickListenerModevSetThemeDarkBusinessCardBindingonClickAndroidViewView = this.editClickListener.withViewModel(businessCardViewModel);
                if (this.deleteClickListener == null) {
                    this.deleteClickListener = new SecondaryClickListener();
                }
                androidViewViewOnClickListenerModevSetThemePinkBusinessCardBindingonClickAndroidViewView = this.deleteClickListener.withViewModel(businessCardViewModel);
            }
        }

        if ((dirtyFlags & 6) != 0) {
            // The included binding receives the same model, including null.
            this.contactInfo.setBusinessCard(businessCardViewModel);
            // The share button gets the listener that calls shareOnWhatsapp, the edit button the
            // one that calls pickBackgroundColor, and the delete button the one that calls
            // pickTextColor.
            this.shareButton.setOnClickListener(androidViewViewOnClickListenerModevSetThemeDarkBusinessCardBindingonClickAndroidViewView);
            this.editButton.setOnClickListener(androidViewViewOnClickListenerModevSetThemeNormalBusinessCardBindingonClickAndroidViewView);
            this.deleteButton.setOnClickListener(androidViewViewOnClickListenerModevSetThemePinkBusinessCardBindingonClickAndroidViewView);
        }
        // This runs on every pass regardless of the bits, so pending work in the included binding
        // is flushed along with this one.
        executeBindingsOn(this.contactInfo);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, even when this binding's own bits are
        // clear.
        if (contactInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The bits are overwritten with 4, and the included binding is invalidated as well,
            // before the rebind is requested.
            dirtyFlags = 4;
        }
        contactInfo.invalidateAll();
        requestRebind();
    }


    private BusinessCardBinding(DataBindingComponent component, View root, @NonNull Object[] bindings) {
        // localFieldCount 1 reserves local field 0, which onFieldChange maps to the contact-info
        // binding. Slot 1 is the inner root layout and slot 6 the included binding. The toolbar in
        // slot 5 is wrapped with ToolbarBinding.bind only if the slot is filled; otherwise null is
        // passed.
        super(component, root, 1, (ConstraintLayout) bindings[1]
                , (FragmentBusinessCardBinding) bindings[6]
                , (AppCompatButton) bindings[2]
                , (AppCompatButton) bindings[3]
                , (AppCompatButton) bindings[4]
                , (ScrollView) bindings[7]
                , (bindings[5] != null) ? ToolbarBinding.bind((View) bindings[5]) : null);
        this.rootLayout.setTag(null);
        // This links the included binding to this one as its container.
        setContainedBinding(contactInfo);
        this.shareButton.setTag(null);
        this.editButton.setTag(null);
        this.deleteButton.setTag(null);
        // Slot 0 is the outer root, which is distinct from rootLayout in slot 1.
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Bit 4 passes the mask in executeBindings, so the first pass sets the listeners and the
        // included model.
        invalidateAll();
    }
    public static class SecondaryClickListener implements View.OnClickListener{
        private BusinessCardViewModel viewModel;

        public SecondaryClickListener withViewModel(BusinessCardViewModel viewModel){
            this.viewModel=viewModel;
            // It returns null for a null model, so the result can be used directly as a listener
            // and clears it in that case.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View v){
            // The view model must be non-null here; executeBindings attaches this listener only
            // after withViewModel was given a non-null model.
            this.viewModel.pickTextColor(v);
        }
    }

    public static class PrimaryClickListener implements View.OnClickListener{
        private BusinessCardViewModel viewModel;

        public PrimaryClickListener withViewModel(BusinessCardViewModel viewModel){
            this.viewModel=viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View v){
            this.viewModel.shareOnWhatsapp(v);
        }
    }

    public static class TertiaryClickListener implements View.OnClickListener{
        private BusinessCardViewModel viewModel;

        public TertiaryClickListener withViewModel(BusinessCardViewModel viewModel){
            this.viewModel=viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View v){
            this.viewModel.pickBackgroundColor(v);
        }
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch(localFieldId) {
        // Local field 0 is the contact-info binding; every other id returns false.
        case 0 :return onChangeContactInfo((FragmentBusinessCardBinding)object, fieldId);
        }
        return false;
    }

}
