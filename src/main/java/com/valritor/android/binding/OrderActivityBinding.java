/*
 * Inflates the order screen layout and binds it. Fourteen required children are looked up by id.
 * Twelve of them are included cards whose own binding classes are bound on the spot, so a missing
 * view anywhere in that tree stops construction. The root, the delivery apps card and the tracking
 * details card stay reachable afterwards. inflate builds the view tree and delegates to bind, and
 * bind can also be used directly on an existing tree built from this layout.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valritor.android.R;

public final class OrderActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderRecyclerViewBinding deliveryAppsCard;

  @NonNull
  public final TrackingDetailsBinding2 trackingDetailsCard;

  private OrderActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderRecyclerViewBinding deliveryAppsCard,
      @NonNull CaptionCardBinding hiddenItemCaptionCard, @NonNull ContactCardBinding infoCard,
      @NonNull OrderActionsBinding infoCardOrderArrival,
      @NonNull OrderStatusBinding infoCardOrderArrived,
      @NonNull DeliveryAddressBinding infoDeliveryAddress,
      @NonNull OrderSummaryBinding infoInvoice, @NonNull OrderedViaBinding phonePeCard,
      @NonNull QuestionsBinding questionsAnsweredCard, @NonNull NestedScrollView scrollView2,
      @NonNull SelfNotesBinding selfNotesCard, @NonNull Toolbar toolbarLayout,
      @NonNull TrackingDetailsBinding2 trackingDetailsCard, @NonNull InfoCardBinding updateInfoCard) {
    this.rootView = rootView;
    this.deliveryAppsCard = deliveryAppsCard;
    this.trackingDetailsCard = trackingDetailsCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the new root rather than
    // the parent. The root is then added by hand only when requested. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.order_activity_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first null. Each included card is bound
    // right after its lookup, so a card missing an inner view throws its own exception before
    // later ids here are checked.
    missingId: {
      id = R.id.deliveryAppsCard;
      View deliveryAppsCard = rootView.findViewById(id);
      if (deliveryAppsCard == null) {
        break missingId;
      }
      HeaderRecyclerViewBinding binding_deliveryAppsCard = HeaderRecyclerViewBinding.bind(deliveryAppsCard);

      id = R.id.hiddenItemCaptionCard;
      View hiddenItemCaptionCard = rootView.findViewById(id);
      if (hiddenItemCaptionCard == null) {
        break missingId;
      }
      // CaptionCardBinding.bind casts this view to ConstraintLayout and needs the caption and
      // caption_btn ids inside it.
      CaptionCardBinding binding_hiddenItemCaptionCard = CaptionCardBinding.bind(hiddenItemCaptionCard);

      // The resource id is info_card, with an underscore, though the local is infoCard.
      id = R.id.info_card;
      View infoCard = rootView.findViewById(id);
      if (infoCard == null) {
        break missingId;
      }
      // ContactCardBinding.bind needs this included view itself to be a MaterialCardView, with
      // thirteen further ids inside it.
      ContactCardBinding binding_infoCard = ContactCardBinding.bind(infoCard);

      id = R.id.infoCardOrderArrival;
      View infoCardOrderArrival = rootView.findViewById(id);
      if (infoCardOrderArrival == null) {
        break missingId;
      }
      OrderActionsBinding binding_infoCardOrderArrival = OrderActionsBinding.bind(infoCardOrderArrival);

      id = R.id.infoCardOrderArrived;
      View infoCardOrderArrived = rootView.findViewById(id);
      if (infoCardOrderArrived == null) {
        break missingId;
      }
      OrderStatusBinding binding_infoCardOrderArrived = OrderStatusBinding.bind(infoCardOrderArrived);

      id = R.id.infoDeliveryAddress;
      View infoDeliveryAddress = rootView.findViewById(id);
      if (infoDeliveryAddress == null) {
        break missingId;
      }
      // DeliveryAddressBinding.bind likewise needs a MaterialCardView root and six inner ids.
      DeliveryAddressBinding binding_infoDeliveryAddress = DeliveryAddressBinding.bind(infoDeliveryAddress);

      id = R.id.infoInvoice;
      View infoInvoice = rootView.findViewById(id);
      if (infoInvoice == null) {
        break missingId;
      }
      OrderSummaryBinding binding_infoInvoice = OrderSummaryBinding.bind(infoInvoice);

      id = R.id.phonePeCard;
      View phonePeCard = rootView.findViewById(id);
      if (phonePeCard == null) {
        break missingId;
      }
      OrderedViaBinding binding_phonePeCard = OrderedViaBinding.bind(phonePeCard);

      id = R.id.questionsAnsweredCard;
      View questionsAnsweredCard = rootView.findViewById(id);
      if (questionsAnsweredCard == null) {
        break missingId;
      }
      QuestionsBinding binding_questionsAnsweredCard = QuestionsBinding.bind(questionsAnsweredCard);

      id = R.id.scrollView2;
      // scrollView2 and toolbarLayout are checked only for presence and type; neither gets a
      // nested binding.
      NestedScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.selfNotesCard;
      View selfNotesCard = rootView.findViewById(id);
      if (selfNotesCard == null) {
        break missingId;
      }
      SelfNotesBinding binding_selfNotesCard = SelfNotesBinding.bind(selfNotesCard);

      id = R.id.toolbarLayout;
      Toolbar toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.trackingDetailsCard;
      View trackingDetailsCard = rootView.findViewById(id);
      if (trackingDetailsCard == null) {
        break missingId;
      }
      // The tracking details card is one of the three views kept as fields, as a
      // TrackingDetailsBinding2 rather than a raw View.
      TrackingDetailsBinding2 binding_trackingDetailsCard = TrackingDetailsBinding2.bind(trackingDetailsCard);

      id = R.id.updateInfoCard;
      View updateInfoCard = rootView.findViewById(id);
      if (updateInfoCard == null) {
        break missingId;
      }
      InfoCardBinding binding_updateInfoCard = InfoCardBinding.bind(updateInfoCard);

      return new OrderActivityBinding((ConstraintLayout) rootView, binding_deliveryAppsCard,
          binding_hiddenItemCaptionCard, binding_infoCard, binding_infoCardOrderArrival,
          binding_infoCardOrderArrived, binding_infoDeliveryAddress, binding_infoInvoice,
          binding_phonePeCard, binding_questionsAnsweredCard, scrollView2, binding_selfNotesCard,
          toolbarLayout, binding_trackingDetailsCard, binding_updateInfoCard);
    }
    // The message uses the last id assigned. For example, if R.id.selfNotesCard is absent, every
    // lookup up to scrollView2 has succeeded and the message ends in "id/selfNotesCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
