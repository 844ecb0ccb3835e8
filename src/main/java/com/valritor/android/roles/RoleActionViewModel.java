/*
 * Binds one FulfilmentMethod into an action tile and forwards role saves to the shared
 * UserInfoViewModel. bindAction chooses which image view shows the action and colours the fallback
 * icon by the action's lock state and by whether ConfigStore lists its key as restricted. It then
 * attaches click listeners that all call select on the given provider and sets the count and tag
 * badges. Both collaborators come from delegate fields built from initializer singletons.
 */
package com.valritor.android.roles;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;

import com.valritor.android.R;
import com.valritor.android.analytics2.FulfilmentMethod;
import com.valritor.android.common.firebase.ConfigStore;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.enquiries.user.UserInfoViewModel;
import com.valritor.android.models.user.UserInfo;
import com.valritor.android.store.tracking.FulfilmentMethodProvider;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoleActionViewModel extends ViewModel {
  private final Lazy roleViewModel$delegate = LazyKt.lazy(ActionViewModelInitializer.INSTANCE);
  private final Lazy firebaseService$delegate = LazyKt.lazy(FirebaseInitializer.INSTANCE);
  
  // Fills in the optional flags whose bits are set in the mask with false.
  public static void bindAction$default(RoleActionViewModel actionViewModel, ConstraintLayout iconAction, FulfilmentMethodProvider userActionService, FulfilmentMethod userAction, boolean highlighted, boolean showNewTag, boolean disabled, boolean textOnly, int i, Object obj) {
    // Bit 16 covers showNewTag, 32 covers disabled and 64 covers textOnly, while highlighted
    // always passes through; for example, i = 48 forces the first two to false and keeps textOnly.
    actionViewModel.bindAction(iconAction, userActionService, userAction, highlighted, (i & 16) != 0 ? false : showNewTag, (i & 32) != 0?false:disabled, (i & 64) != 0?false:textOnly);
  }
  
  public final void bindAction(ConstraintLayout iconAction, final FulfilmentMethodProvider userActionService, final FulfilmentMethod userAction, boolean highlighted, boolean showNewTag, boolean disabled, boolean textOnly) {
    Intrinsics.checkNotNullParameter(iconAction, "iconAction");
    Intrinsics.checkNotNullParameter(userActionService, "userActionService");
    Intrinsics.checkNotNullParameter(userAction, "userAction");
    // The key's string form is matched against the restricted list; the result only changes the
    // fallback tint, and listeners are attached either way.
    boolean contains = getFirebaseService().getServicesConfig().getRestrictedFeatures().contains(userAction.getKey().toString());
    // This is the only place disabled is read: it just stops the border.
    if (highlighted && !disabled) {
      iconAction.setBackground(iconAction.getResources().getDrawable(R.drawable.border));
    }
    TextView iconHeader = (TextView) iconAction.findViewById(R.id.actionText);
    Intrinsics.checkNotNullExpressionValue(iconHeader, "iconHeader");
    iconHeader.setText(userAction.getTitle());
    FloatingActionButton faBtn = (FloatingActionButton) iconAction.findViewById(R.id.imageIconActionImage);
    SimpleDraweeView pngIconImage = (SimpleDraweeView) iconAction.findViewById(R.id.imageIconActionImage2);
    Intrinsics.checkNotNullExpressionValue(pngIconImage, "pngIconImage");
    Intrinsics.checkNotNullExpressionValue(faBtn, "iconImage");
    // Both image views start visible, and each branch below hides the one it leaves unused.
    ViewUtils.show(pngIconImage, faBtn);
    // Priority is icon resource (skipped when textOnly), then image resource, then platform logo,
    // then fallback icon; for example, textOnly with both resources shows the image resource.
    if (!textOnly && userAction.getIconRes() != null) {
      pngIconImage.setImageResource(userAction.getIconRes());
      ViewUtils.show(pngIconImage);
      ViewUtils.hide(faBtn);
    } else if (userAction.getImageRes() != null) {
      pngIconImage.setImageResource(userAction.getImageRes());
      ViewUtils.show(pngIconImage);
      ViewUtils.hide(faBtn);
    } else if (userAction.getPlatform() != null) {
      ViewUtils.loadImage(pngIconImage, null, null, userAction.getPlatform().getMeta().getLogoUrl(), "Platform Icon");
      ViewUtils.show(pngIconImage);
      ViewUtils.hide(faBtn);
    } else {
      ViewUtils.hide(pngIconImage);
      faBtn.setImageResource(userAction.getFallbackIcon());
      Context context = faBtn.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      faBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.uiBrandLight5));
      ColorStateList colorStateList;
      // Unlocked, unrestricted actions get the uiBrand tint; locked or restricted ones get
      // uiBrand2.
      if (!userAction.isLocked() && !contains) {
        Context context1 = faBtn.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        colorStateList = context1.getResources().getColorStateList(R.color.uiBrand);
      } else {
        Context context1 = faBtn.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        colorStateList = context1.getResources().getColorStateList(R.color.uiBrand2);
      }
      faBtn.setImageTintList(colorStateList);
    }

    iconAction.setOnClickListener(new UserActionClickListener(userActionService, userAction));

    // The image view gets a listener only when an image resource is set; otherwise the floating
    // button gets one, even if it was hidden above.
    if (userAction.getImageRes() != null) {
      pngIconImage.setOnClickListener(new UserActionIconClickListener(userActionService, userAction));
    } else {
      faBtn.setOnClickListener(new UserActionButtonClickListener(userActionService, userAction));
    }

    TextView notificationText = (TextView)iconAction.findViewById(R.id.count);
    Intrinsics.checkNotNullExpressionValue(notificationText, "notificationText");
    // 8 is View.GONE, so the count badge never takes layout space after this call.
    notificationText.setVisibility(View.GONE);
    TextView tag = (TextView)iconAction.findViewById(R.id.tag);
    tag.setBackgroundResource(R.color.success);

    if (showNewTag) {
      Intrinsics.checkNotNullExpressionValue(tag, "tag");
      tag.setText("NEW");
      ViewUtils.show(tag);
    } else {
      ViewUtils.hide(tag);
    }
  }
  
  /**
   * Passes role and the caller's continuation to updateRole and returns that result only when it
   * equals IntrinsicsKt.getCOROUTINE_SUSPENDED(); any other result becomes Unit.INSTANCE.
   */
  public final Object saveRole(AppCompatActivity activity, UserInfo.UserInfoRole role, Continuation<? super Unit> continuation) {
    Object result = this.getRoleViewModel().updateRole(role, continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
  
  public final ConfigStore getFirebaseService() {
    return (ConfigStore)this.firebaseService$delegate.getValue();
  }
  
  public final UserInfoViewModel getRoleViewModel() {
    return (UserInfoViewModel)this.roleViewModel$delegate.getValue();
  }
}
