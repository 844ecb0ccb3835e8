/*
 * Abstract data binding base for the business card screen. It stores the root layout, the included
 * contact-info binding and the share, edit and delete buttons. It also holds the
 * BusinessCardViewModel that a subclass sets through setBusinessCardViewModel and reads when
 * binding.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.business_card.BusinessCardViewModel;

public abstract class BusinessCardBaseBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final FragmentBusinessCardBinding contactInfo;

    public final AppCompatButton shareButton;

    public final AppCompatButton editButton;

    public final AppCompatButton deleteButton;

    /**
     * This is written only through the subclass's setBusinessCardViewModel and may be null.
     */
    protected BusinessCardViewModel businessCardViewModel;

    protected BusinessCardBaseBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, ConstraintLayout root, FragmentBusinessCardBinding contactInfo,
                                      AppCompatButton share, AppCompatButton edit, AppCompatButton delete, ScrollView scrollView2,
                                      ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = root;
        this.contactInfo = contactInfo;
        this.shareButton = share;
        this.editButton = edit;
        this.deleteButton = delete;
    }


    /**
     * BusinessCardBinding's implementation accepts null, marks the model dirty and schedules a
     * rebind.
     */
    public abstract void setBusinessCardViewModel(@Nullable BusinessCardViewModel businessCardViewModel);

}
