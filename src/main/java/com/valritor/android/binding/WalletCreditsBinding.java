/*
 * Binds a credits widget by finding its credits_text and wallet_img views, throwing a
 * NullPointerException that names the first one missing. The resulting holder exposes creditsText.
 * ToolbarBinding.bind builds one from its credits_btn view.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class WalletCreditsBinding {
  @NonNull
  public final TextView creditsText;

  private WalletCreditsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView creditsText,
      @NonNull ImageView walletImg) {
    this.creditsText = creditsText;
  }

  @NonNull
  public static WalletCreditsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.credits_text;
      TextView creditsText = (TextView) rootView.findViewById(id);
      if (creditsText == null) {
        break missingId;
      }

      // wallet_img must be present for bind to succeed.
      id = R.id.wallet_img;
      ImageView walletImg = (ImageView) rootView.findViewById(id);
      if (walletImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws a
      // ClassCastException.
      return new WalletCreditsBinding((ConstraintLayout) rootView, creditsText, walletImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
