/*
 * Data binding for a bank-details form that fills PaymentSettingsBinding's view fields from the
 * layout and wires the save and cancel buttons to a PaymentInfoViewModel. setVariable stores the
 * view model, sets a dirty bit and requests a rebind. executeBindings reads and clears the bits
 * under the object's lock, then attaches the click listeners. The two listener objects are created
 * once and re-pointed at the current view model on each pass. The constructor ends with
 * invalidateAll, so a first binding pass is always scheduled.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.viewmodel.PaymentInfoViewModel;

public class BankDetailsBinding extends PaymentSettingsBinding {
    /**
     * There are no included layouts, so INCLUDES stays null.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES = null;
        // VIEW_ID_MAP gives each view found by id its slot in the bindings array, covering slots 3
        // to 16.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(com.valritor.android.R.id.scrollView2, 3);
        VIEW_ID_MAP.put(com.valritor.android.R.id.chatHeader, 4);
        VIEW_ID_MAP.put(com.valritor.android.R.id.phoneNumberDescription2, 5);
        VIEW_ID_MAP.put(com.valritor.android.R.id.phoneNumberDescription9, 6);
        VIEW_ID_MAP.put(com.valritor.android.R.id.phoneNumberDescription8, 7);
        VIEW_ID_MAP.put(com.valritor.android.R.id.phoneNumberDescription3, 8);
        VIEW_ID_MAP.put(com.valritor.android.R.id.phoneNumberDescription4, 9);
        VIEW_ID_MAP.put(com.valritor.android.R.id.paymentsIFSC, 10);
        VIEW_ID_MAP.put(com.valritor.android.R.id.paymentsBusinessName, 11);
        VIEW_ID_MAP.put(com.valritor.android.R.id.paymentsAccountNumber, 12);
        VIEW_ID_MAP.put(com.valritor.android.R.id.paymentsAccountNumberConfirmation, 13);
        VIEW_ID_MAP.put(com.valritor.android.R.id.bankType, 14);
        VIEW_ID_MAP.put(com.valritor.android.R.id.bankTypeUPI, 15);
        VIEW_ID_MAP.put(com.valritor.android.R.id.bankTypeAccount, 16);
    }

    /**
     * Dirty bits: 1 means the view model was set and 2 means a full invalidate. The value starts
     * at -1 (all bits set), but the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;
    private BankTypeClickListener bankTypeClickListener;
    private SaveClickListener saveClickListener;

    public BankDetailsBinding(DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the view tree into an array of 17 slots. Slots 0 to 2 are not in
        // VIEW_ID_MAP; they hold the root card and the two buttons.
        this(component, root, ViewDataBinding.mapBindings(component, root, 17, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The bits are copied and cleared under the lock, so a change made while this pass runs
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PaymentInfoViewModel viewModel = mViewModel;
        BankTypeClickListener androidViewViewOnClickListenerBankDetailsBindingonClickAndroidViewView = null;
        SaveClickListener androidViewViewOnClickListenerBankDetailsBindingonClickAndroidViewView1 = null;
        // Listeners are built only when a view model is present. With a null view model both
        // locals stay null, and the buttons below lose their listeners.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            if (this.bankTypeClickListener == null) {
                this.bankTypeClickListener = new BankTypeClickListener();
            }
            // withViewModel re-points the shared listener at the given model and returns the
            // listener itself.
            androidViewViewOnClickListenerBankDetailsBindingonClickAndroidViewView = this.bankTypeClickListener.withViewModel(viewModel);
            if (this.saveClickListener == null) {
                this.saveClickListener = new SaveClickListener();
            }
            androidViewViewOnClickListenerBankDetailsBindingonClickAndroidViewView1 = this.saveClickListener.withViewModel(viewModel);
        }
        // The mask 3 covers bits 1 and 2, so either a new view model or invalidateAll reattaches
        // the listeners.
        if ((dirtyFlags & 3) != 0) {
            // Save goes to the view model's save. Cancel uses the BankTypeClickListener, which
            // calls closeDialog.
            this.saveButton.setOnClickListener(androidViewViewOnClickListenerBankDetailsBindingonClickAndroidViewView1);
            this.cancelButton.setOnClickListener(androidViewViewOnClickListenerBankDetailsBindingonClickAndroidViewView);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites the bits rather than OR-ing them, leaving only bit 2, which
            // executeBindings handles the same way as a view-model change.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private BankDetailsBinding(DataBindingComponent component, View root, @NonNull Object[] bindings) {
        // Each slot is cast to the view type the parent constructor expects. For example, slot 12
        // is the view with id paymentsAccountNumber (VIEW_ID_MAP puts it at 12), and it becomes
        // accountNumberField.
        super(component, root, 0, (RadioGroup) bindings[14], (RadioButton) bindings[16]
                , (RadioButton) bindings[15], (TextView) bindings[4], (AppCompatButton) bindings[1]
                , (EditText) bindings[12], (EditText) bindings[13], (EditText) bindings[11]
                , (EditText) bindings[10], (CardView) bindings[0], (TextView) bindings[5]
                , (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[7]
                , (TextView) bindings[6], (AppCompatButton) bindings[2], (ScrollView) bindings[3]);
        // The tags are cleared on the three views at slots 0 to 2, the ones not reached through
        // VIEW_ID_MAP, before the root is tagged as belonging to this binding.
        this.saveButton.setTag(null);
        this.summaryCard.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        // This schedules the first executeBindings pass, which attaches listeners for whatever
        // view model has been set by then.
        invalidateAll();
    }
    public static class BankTypeClickListener implements View.OnClickListener{
        private PaymentInfoViewModel viewModel;

        public BankTypeClickListener withViewModel(PaymentInfoViewModel viewModel){
            this.viewModel=viewModel;
            // It returns null when given null, so no listener is handed out without a view model
            // behind it.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View v){
            // The view model must be non-null here; executeBindings attaches this listener only
            // after withViewModel was given one.
            this.viewModel.closeDialog(v);
        }
    }

    public static class SaveClickListener implements View.OnClickListener{
        private PaymentInfoViewModel viewModel;

        public SaveClickListener withViewModel(PaymentInfoViewModel viewModel){
            this.viewModel=viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View v){
            this.viewModel.save(v);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the value's type is tested and variableId is ignored. Because null fails the
        // instanceof test, a null view model cannot be set this way and the call returns false.
        if (variable instanceof PaymentInfoViewModel) {
            this.mViewModel = (PaymentInfoViewModel) variable;
            synchronized(this) {
                // Bit 1 marks a view-model change; requestRebind then schedules executeBindings.
                dirtyFlags |= 1L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,final Object object,final int fieldId) {
        // The super call passes a local field count of 0, so there are no observed fields and no
        // change is ever handled here.
        return false;
    }
}
