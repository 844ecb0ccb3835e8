/*
 * Binds a contact card. bind looks up thirteen child views by id in a fixed order and wraps the
 * three action buttons with IconTextBinding.bind. It builds the binding only when every view was
 * found. The root itself must be a MaterialCardView, because it is cast and passed both as the
 * root and as ownerInfoCard. Callers read six public text and divider fields. The first id that
 * comes back null ends the walk and is reported by its resource name.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class ContactCardBinding {
  @NonNull
  public final TextView contactDetails;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView orderedByText;

  private ContactCardBinding(@NonNull MaterialCardView rootView,
      @NonNull IconTextBinding callButton, @NonNull TextView contactDetails,
      @NonNull View divider1, @NonNull View divider2, @NonNull View dividerView,
      @NonNull Group group, @NonNull Group group2, @NonNull TextView nameText,
      @NonNull MaterialCardView ownerInfoCard, @NonNull ConstraintLayout orderInfoLayout,
      @NonNull TextView orderedByText, @NonNull IconTextBinding smsButton,
      @NonNull ImageView threeDots, @NonNull IconTextBinding whatsappButton) {
    this.contactDetails = contactDetails;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerView = dividerView;
    this.nameText = nameText;
    this.orderedByText = orderedByText;
  }

  @NonNull
  public static ContactCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was missing. A
    // view of the wrong class fails instead with ClassCastException at its cast, and never reaches
    // the missing-view message.
    missingId: {
      id = R.id.callButton;
      View callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }
      // IconTextBinding.bind is called right after callButton is known to exist and before the
      // later lookups. Anything it throws therefore surfaces ahead of a missing-view error for
      // views further down the list.
      IconTextBinding binding_callButton = IconTextBinding.bind(callButton);

      id = R.id.contactDetails;
      TextView contactDetails = (TextView) rootView.findViewById(id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = (Group) rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      // The resource id is nameTextView while the local and the field are nameText, so search the
      // layout by the id name.
      id = R.id.nameTextView;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // This needs no lookup because the card is the root itself. The cast runs before the
      // remaining checks, so a root of any other type throws ClassCastException even when later
      // views are present.
      MaterialCardView ownerInfoCard = (MaterialCardView) rootView;

      id = R.id.orderInfoLayout;
      ConstraintLayout orderInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (orderInfoLayout == null) {
        break missingId;
      }

      id = R.id.orderedByText;
      TextView orderedByText = (TextView) rootView.findViewById(id);
      if (orderedByText == null) {
        break missingId;
      }

      id = R.id.smsButton;
      View smsButton = rootView.findViewById(id);
      if (smsButton == null) {
        break missingId;
      }
      IconTextBinding binding_smsButton = IconTextBinding.bind(smsButton);

      id = R.id.threeDots;
      ImageView threeDots = (ImageView) rootView.findViewById(id);
      if (threeDots == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      View whatsappButton = rootView.findViewById(id);
      if (whatsappButton == null) {
        break missingId;
      }
      // The last nested binding, made only after every other required view has been found.
      IconTextBinding binding_whatsappButton = IconTextBinding.bind(whatsappButton);

      return new ContactCardBinding((MaterialCardView) rootView, binding_callButton, contactDetails,
          divider1, divider2, dividerView, group, group2, nameText, ownerInfoCard, orderInfoLayout,
          orderedByText, binding_smsButton, threeDots, binding_whatsappButton);
    }
    // Reached only through a break. getResourceName turns the stored int into its
    // package:type/entry form, so a missing contactDetails gives a message ending in
    // "id/contactDetails".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
