/*
 * Data binding for the promo code form: it ties the apply and cancel buttons to a PromoViewModel
 * and shows that model's error message on the amount input. State lives in the mDirtyFlags
 * bitmask, with 0x1 for the model, 0x2 for its error LiveData and 0x4 for a full refresh; change
 * callbacks and invalidateAll set bits, and executeBindings reads and clears them under the object
 * lock before touching views. Each pass refreshes the button listeners when the model or
 * full-refresh bit is set, and the error text when any bit is set. The two listener objects are
 * created once and reused, with only their target model replaced.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import com.valritor.android.R;

public class PromoCodeBindingImpl extends PromoCodeFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs listed here fill slots 4 through 13; slots 0 to 3 hold the root card and the three views
     * whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // variables
    private RemoveClickListener mAndroidViewViewOnClickListenerModelSaveAndroidViewView;
    /**
     * Like the field above, created on first use in executeBindings and then reused, with setPromo
     * swapping the model it forwards to.
     */
    private ApplyClickListener mAndroidViewViewOnClickListenerModelDismissDialogAndroidViewView;

    // dirty flag
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.referralHeader, 4);
        sViewsWithIds.put(R.id.combinationPrice, 5);
        sViewsWithIds.put(R.id.combinationDiscountPrice, 6);
        sViewsWithIds.put(R.id.textView20, 7);
        sViewsWithIds.put(R.id.textView9, 8);
        sViewsWithIds.put(R.id.availabilityOption, 9);
        sViewsWithIds.put(R.id.availabilityOptionAlways, 10);
        sViewsWithIds.put(R.id.availabilityOptionNot, 11);
        sViewsWithIds.put(R.id.availabilityOptionLimited, 12);
        sViewsWithIds.put(R.id.combinationPriceCheckbox, 13);
    }


    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public PromoCodeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, three tagged views at 1 to 3 and the ten mapped IDs at 4 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private PromoCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, slot 0 for the model and slot 1 for its error
        // LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.RadioGroup) bindings[9]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.RadioButton) bindings[12]
                , (android.widget.RadioButton) bindings[11]
                , (androidx.appcompat.widget.AppCompatButton) bindings[1]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[5]
                , (android.widget.CheckBox) bindings[13]
                , (android.widget.EditText) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        this.applyButton.setTag(null);
        this.amountInput.setTag(null);
        this.cancelButton.setTag(null);
        this.promoCard.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit so the first executeBindings sets both listeners and
        // the error text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks used in executeBindings: 0x4 & 0x5 = 0x4 and 0x4 & 0x7 =
            // 0x4, so every view update runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variables by ID and returns false for every variableId.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered under: 0 for the model, 1 for the
        // error LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onPromoChanged((com.valritor.android.promo_code.PromoViewModel) object, fieldId);
            case 1 :
                return onMessageChanged((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPromoChanged(com.valritor.android.promo_code.PromoViewModel Model, int fieldId) {
        // fieldId 0 means the whole object changed; other field IDs return false, so they request
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMessageChanged(MutableLiveData<java.lang.String> valueError, int fieldId) {
        // Sets 0x2, which only the 0x7 mask includes: 0x2 & 0x5 = 0 while 0x2 & 0x7 = 0x2, so a
        // new error message updates the text without rebuilding listeners.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock lets changes that arrive during this pass set fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String valueErrorGetValue = null;
        // Read once into a local so the whole pass works with one model even if the field is
        // replaced meanwhile.
        com.valritor.android.promo_code.PromoViewModel promo = mViewModel;
        LiveData<java.lang.String> valueError = null;
        com.valritor.android.binding.PromoCodeBindingImpl.RemoveClickListener modelSaveAndroidViewViewOnClickListener = null;
        com.valritor.android.binding.PromoCodeBindingImpl.ApplyClickListener modelDismissDialogAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Listeners depend only on the model, so 0x2 alone skips this; with a null model both
            // stay null and the buttons are left without listeners below.
            if ((dirtyFlags & 0x5L) != 0) {
                if (promo != null) {
                    // read model::save
                    modelSaveAndroidViewViewOnClickListener = (((mAndroidViewViewOnClickListenerModelSaveAndroidViewView == null) ? (mAndroidViewViewOnClickListenerModelSaveAndroidViewView = new RemoveClickListener()) : mAndroidViewViewOnClickListenerModelSaveAndroidViewView).setPromo(promo));
                    // read model::dismissDialog
                    modelDismissDialogAndroidViewViewOnClickListener = (((mAndroidViewViewOnClickListenerModelDismissDialogAndroidViewView == null) ? (mAndroidViewViewOnClickListenerModelDismissDialogAndroidViewView = new ApplyClickListener()) : mAndroidViewViewOnClickListenerModelDismissDialogAndroidViewView).setPromo(promo));
                }
            }

            // The error LiveData is fetched whenever any bit is set; a null model leaves it null.
            if (promo != null) {
                // read model.valueError
                valueError = promo.getValueErrorLiveData();
            }
            // Registering slot 1 with the current LiveData, or null, swaps the observed source so
            // later value changes arrive through onFieldChange as localFieldId 1.
            updateLiveDataRegistration(1, valueError);


            // A null LiveData leaves the text null, which setErrorMessage receives as is.
            if (valueError != null) {
                // read model.valueError.getValue()
                valueErrorGetValue = valueError.getValue();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // applyButton gets the listener that calls dismissDialog and cancelButton the one that
            // calls save.
            this.applyButton.setOnClickListener(modelDismissDialogAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(modelSaveAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, passing null when there is no model or no current value.
            com.valritor.android.viewmodel.TextBindingAdapters.setErrorMessage(this.amountInput, valueErrorGetValue);
        }
    }
    /**
     * Forwards clicks to the held model's save method; executeBindings calls setPromo only with a
     * non-null model.
     */
    public static class RemoveClickListener implements android.view.View.OnClickListener{
        private com.valritor.android.promo_code.PromoViewModel value;
        public RemoveClickListener setPromo(com.valritor.android.promo_code.PromoViewModel value) {
            this.value = value;
            // Returning this lets the call sit inside the conditional expression in
            // executeBindings; a null model yields a null listener instead.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.save(arg0);
        }
    }
    /**
     * Same pattern as RemoveClickListener, but clicks go to the model's dismissDialog.
     */
    public static class ApplyClickListener implements android.view.View.OnClickListener{
        private com.valritor.android.promo_code.PromoViewModel value;
        public ApplyClickListener setPromo(com.valritor.android.promo_code.PromoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.dismissDialog(arg0);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.valueError
        flag 2 (0x4L): null
    flag mapping end*/
}
