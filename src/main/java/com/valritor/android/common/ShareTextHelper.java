/*
 * Builds the plain-text messages the app shares for a business, a feedback request, a payment
 * link, a catalog, a single item and a store, and copies a store link to the clipboard. All use
 * goes through the single INSTANCE created in the static block. Five of the six builders end by
 * reading the current Store from StoreRepo and adding getFooter() when that store exists and its
 * meta is not marked premium; buildFeedbackMessage never adds it. Asterisk-wrapped text and the
 * escaped characters go into the output as literals.
 */
package com.valritor.android.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.valritor.android.PaymentLink;
import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.Meta;
import com.valritor.android.models.Order;
import com.valritor.android.models.Store;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTextHelper {
  /**
   * Set once in the static initializer, and the private constructor allows no other instance.
   */
  public static final ShareTextHelper INSTANCE;

  private ShareTextHelper() {
    super();
  }

  /**
   * Puts storeUrl on the primary clip under the label "link", then shows a short toast.
   * checkNotNull throws if no clipboard service comes back, before anything is copied.
   */
  public final void copyStoreLink(androidx.appcompat.app.AppCompatActivity activity, String storeUrl) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(storeUrl, "storeUrl");

    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clipData = ClipData.newPlainText("link", storeUrl);
    Intrinsics.checkNotNull(clipboardManager);
    clipboardManager.setPrimaryClip(clipData);
    Toast.makeText(activity, "Link Copied", Toast.LENGTH_SHORT).show();
  }

  /**
   * Lines come in a fixed order, phone, address, email, whatever the parameter order. An empty
   * value drops its line, while name and storeUrl always appear. For example, name "A", phone "",
   * address "" and email "e" give "Business Name : A", then "Email : e", then "Store : ...",
   * separated by blank lines.
   */
  public final String buildBusinessDetails(String name, String phoneNumber, String email, String storeUrl, String address) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
    Intrinsics.checkNotNullParameter(email, "email");
    Intrinsics.checkNotNullParameter(storeUrl, "storeUrl");
    Intrinsics.checkNotNullParameter(address, "address");

    StringBuilder msgBuilder = new StringBuilder("Business Name : " + name + "\n\n");

    if (phoneNumber.length() > 0) {
      msgBuilder.append("\u260E : ").append(phoneNumber).append("\n\n");
    }

    if (address.length() > 0) {
      msgBuilder.append("Address : ").append(address).append("\n\n");
    }

    if (email.length() > 0) {
      msgBuilder.append("Email : ").append(email).append("\n\n");
    }

    msgBuilder.append("Store : ").append(storeUrl).append("\n\n");
    msgBuilder.append("My business details \uD83D\uDC46");

    // Footer rule shared by the builders: a null store adds nothing, and isPremium() null or false
    // both count as not premium, because only an exact true skips the footer.
    Store store = (Store) StoreRepo.Companion.getInstance().getValue();

    if (store != null && !Intrinsics.areEqual(store.getMeta().isPremium(), true)) {
      msgBuilder.append(ShareTextHelper.INSTANCE.getFooter());
    }
    return msgBuilder.toString();
  }

  public final String buildFeedbackMessage(androidx.appcompat.app.AppCompatActivity activity, Meta meta) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(meta, "meta");
    // The message starts with the feedback URL and ends with the bare store URL after the
    // asterisk-wrapped review prompt from resources; no footer is added here.
    String feedBackUrl = meta.url() + "/customer/feedback";
    String msg = "" + feedBackUrl;
    StringBuilder appendFeedbackText = new StringBuilder(msg);
    appendFeedbackText.append("\n\n*").append(activity.getString(R.string.fill_review)).append("* ").append(meta.url()).append(" \u2B06 \n\n");

    return appendFeedbackText.toString();
  }

  public final String buildPaymentLinkMessage(PaymentLink link, Meta meta) {
    Intrinsics.checkNotNullParameter(link, "link");
    Intrinsics.checkNotNullParameter(meta, "meta");

    StringBuilder messageBuilder = new StringBuilder("*Payment for " + meta.getName() + "* \n\n");

    Order order = link.getOrder();

    // A null order or a null item list skips the item lines, but the payment URL and the stars
    // still follow.
    if (order != null) {
      Iterable<Order.OrderItem> orderItems = order.getItems();

      if (orderItems != null) {

        for (Order.OrderItem cartItem : orderItems) {
          messageBuilder.append(cartItem.getName()).append("\n");
        }

      }
    }

    // The URL is meta.url() + "/pay/link/" + id; for example, id 42 gives <store url>/pay/link/42.
    String paymentLink = meta.url() + "/pay/link/" + link.getPaymentLinkId();
    messageBuilder.append(paymentLink);
    messageBuilder.append("\n\n Tap \u2B06 to purchase the products. \n\n");
    messageBuilder.append("\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50");
    Store store = (Store) StoreRepo.Companion.getInstance().getValue();

    if (store != null && !Intrinsics.areEqual(store.getMeta().isPremium(), true)) {
      messageBuilder.append(ShareTextHelper.INSTANCE.getFooter());
    }

    return messageBuilder.toString();
  }

  public final String buildCatalogMessage(Catalog catalog, Meta meta, String subCategory) {
    Intrinsics.checkNotNullParameter(catalog, "catalog");
    Intrinsics.checkNotNullParameter(meta, "meta");
    StringBuilder messageBuilder = new StringBuilder("*Catalog Name* : *" + catalog.getName() + "* \n\n");
    messageBuilder.append("*Products* : \n");

    Iterable<Item> itemIterable = catalog.getItems();

    ArrayList<Item> itemList = new ArrayList<>();

    // Keeps an item when it passes the sub-category test (a null subCategory keeps all) and
    // isHidden() is not exactly true, so a null hidden flag counts as visible.
    for (Item item : itemIterable) {

      if ((((subCategory != null) && item.getSubCategories().contains(subCategory)) || (subCategory == null)) && (!Intrinsics.areEqual(item.isHidden(), true))) {
        itemList.add(item);
      }
    }

    // Numbers count only the kept items. With items A (hidden), B and C and no subCategory, B is 1
    // and C is 2.
    int count = 1;

    for (Item item : itemList) {
      messageBuilder.append("\n\u2705 *").append(count++).append(". ").append(item.getName()).append("*\n");

      // A price of exactly 0.0 drops all price lines, even if a discounted price is set. Otherwise
      // a positive discounted price shows both prices, and a null or non-positive one shows only
      // the price.
      if (item.getPrice() != 0.0d) {

        if ((item.getDiscountedPrice() != null) && (item.getDiscountedPrice() > 0)) {
          messageBuilder.append("*Original Price* : ").append(item.getPrice()).append(' ').append(meta.getCurrency()).append("\n*Discounted Price* : ").append(item.getDiscountedPrice()).append(' ').append(meta.getCurrency()).append("\n");
        } else {
          messageBuilder.append("*Price* : ").append(item.getPrice()).append(' ').append(meta.getCurrency()).append("\n");

        }
      }

      if (!Intrinsics.areEqual(item.getDescription(), "")) {
        messageBuilder.append("*Description*: ").append(item.getDescription()).append("\n");
      }
    }

    messageBuilder.append("\n");
    String catalogUrl = catalog.catalogUrl(meta);
    messageBuilder.append(catalogUrl);
    messageBuilder.append("\n\n Tap \u2B06 to see the full catalog, discount & details. \n\n");
    messageBuilder.append("\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50");

    Store store = (Store) StoreRepo.Companion.getInstance().getValue();

    if (store != null && !Intrinsics.areEqual(store.getMeta().isPremium(), true)) {
      messageBuilder.append(ShareTextHelper.INSTANCE.getFooter());
    }
    return messageBuilder.toString();
  }

  public final String buildItemMessage(Item item, Catalog catalog, Meta meta) {
    Intrinsics.checkNotNullParameter(item, "item");
    Intrinsics.checkNotNullParameter(catalog, "catalog");
    Intrinsics.checkNotNullParameter(meta, "meta");

    StringBuilder messageBuilder = new StringBuilder("*Item Name : " + item.getName() + "* \n\n");

    if (item.getDescription().length() > 0) {
      messageBuilder.append("*Description*: ").append(item.getDescription()).append("\n");
    }

    // Uses the same price rule as buildCatalogMessage: no price lines at exactly 0.0, and both
    // prices only when the discounted price is positive.
    if (item.getPrice() != 0.0d) {

      if ((item.getDiscountedPrice() != null) && (item.getDiscountedPrice() > 0)) {
        messageBuilder.append("*Original Price* : ").append(item.getPrice()).append(' ').append(meta.getCurrency()).append("\n*Discounted Price* : ").append(item.getDiscountedPrice()).append(' ').append(meta.getCurrency()).append("\n");
      } else {
        messageBuilder.append("*Price* : ").append(item.getPrice()).append(' ').append(meta.getCurrency()).append("\n");

      }
    }

    messageBuilder.append("\n");

    // The item link is the catalog URL plus "/", the sanitized name, "_" and the index; for
    // example, index 7 gives <catalog url>/<sanitized name>_7.
    String itemName = UiExtensions.sanitizeForUrl(item.getName());

    StringBuilder appendItemUrl = new StringBuilder(catalog.catalogUrl(meta));
    appendItemUrl.append('/').append(itemName).append('_').append(item.getIdx());

    messageBuilder.append(appendItemUrl);
    messageBuilder.append("\n\n Tap \u2B06 to order. \n\n");
    messageBuilder.append("\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50\u2B50");

    Store store = (Store) StoreRepo.Companion.getInstance().getValue();

    if (store != null && !Intrinsics.areEqual(store.getMeta().isPremium(), true)) {
      messageBuilder.append(ShareTextHelper.INSTANCE.getFooter());
    }

    return messageBuilder.toString();
  }

  public final String buildStoreMessage(Store store) {
    Intrinsics.checkNotNullParameter(store, "store");

    StringBuilder messageBuilder = new StringBuilder("Please check out my store \uD83D\uDE4C ");

    messageBuilder.append(store.url()).append(" ");

    // The footer check reads StoreRepo's current store, not the store argument, so the URL and the
    // footer decision can come from different stores.
    Store st = (Store) StoreRepo.Companion.getInstance().getValue();

    if (st != null && !Intrinsics.areEqual(st.getMeta().isPremium(), true)) {
      messageBuilder.append(ShareTextHelper.INSTANCE.getFooter());
    }
    return messageBuilder.toString();
  }

  /**
   * Starts with two line breaks, so callers append it straight after their last text.
   */
  public final String getFooter() {
    return "\n\nMade using storefront app : https://links.example/share/wget";
  }

  public final String getPostFooter() {
    return "\n\nMade using storefront app : https://links.example/share/wpost";
  }

  static {
    INSTANCE = new ShareTextHelper();
  }
}
