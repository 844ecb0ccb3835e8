/*
 * Binds a bottom sheet of poster actions: a download row, a more row, cards for setting the image
 * as collection cover, collection thumbnail or product thumbnail, and two share rows. bind
 * resolves twenty-two children by ID in a fixed order, each one required, and builds the binding
 * only when all are present. inflate creates the layout and optionally attaches it before calling
 * bind. The binding exposes the action rows and cards, the two headers, the bars and divider, and
 * the ConstraintLayout root through getRoot.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class UsePosterBottomsheetBinding {
    /**
     * bar, bar2 and divider are plain View fields because bind fetches them without a cast; any
     * view class with these IDs is accepted.
     */
    @NonNull
    public final View bar;
    @NonNull
    public final View bar2;
    @NonNull
    public final View divider;
    /**
     * download and the other LinearLayout fields come from casts in bind, so a different view
     * class under the same ID throws ClassCastException there.
     */
    @NonNull
    public final LinearLayout download;
    @NonNull
    public final LinearLayout more;
    /**
     * The set-as cards share the MaterialCardView type with the placeholder cards, so which card
     * lands in which field depends entirely on argument position in the constructor.
     */
    @NonNull
    public final MaterialCardView setCollectionCover;
    @NonNull
    public final MaterialCardView setCollectionThumbnail;
    @NonNull
    public final TextView setImageAsHeader;
    @NonNull
    public final MaterialCardView setProductThumbnail;
    @NonNull
    public final TextView shareHeader;
    @NonNull
    public final LinearLayout shareInstagram;
    @NonNull
    public final LinearLayout shareWhatsapp;
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Takes all twenty-three views in bind's lookup order, root first. Many arguments share a
     * type, so a reordered call still compiles but wires fields to the wrong views. For example,
     * materialCardView5, materialCardView6 and materialCardView7 become setCollectionCover,
     * setCollectionThumbnail and setProductThumbnail.
     */
    private UsePosterBottomsheetBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView4, @NonNull MaterialCardView materialCardView, @NonNull MaterialCardView materialCardView2, @NonNull MaterialCardView materialCardView3, @NonNull MaterialCardView materialCardView4, @NonNull MaterialCardView materialCardView5, @NonNull MaterialCardView materialCardView6, @NonNull TextView textView, @NonNull MaterialCardView materialCardView7, @NonNull MaterialCardView materialCardView8, @NonNull TextView textView2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5) {
        this.rootView = constraintLayout;
        this.bar = view;
        this.bar2 = view2;
        this.divider = view3;
        this.download = linearLayout;
        this.more = linearLayout2;
        this.setCollectionCover = materialCardView5;
        this.setCollectionThumbnail = materialCardView6;
        this.setImageAsHeader = textView;
        this.setProductThumbnail = materialCardView7;
        this.shareHeader = textView2;
        this.shareInstagram = linearLayout3;
        this.shareWhatsapp = linearLayout4;
    }

    /**
     * Returns the same root object on every call; the binding creates no views of its own.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and no attach flag, so the addView branch is skipped and this form needs no
     * container. The inflater then has no parent layout parameters to apply to the root.
     */
    @NonNull
    public static UsePosterBottomsheetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static UsePosterBottomsheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false even when z is true, so the parent only supplies layout
        // parameters here and attaching is left to the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.use_poster_bottomsheet, viewGroup, false);
        // With z true, viewGroup must be non-null, or addView throws NullPointerException before
        // bind runs.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs on the inflated root whether or not it was attached.
        return bind(inflate);
    }

    /**
     * Resolves each required child with findViewById in a fixed order and returns a binding only
     * if every lookup succeeds; there is no partial result.
     */
    @NonNull
    public static UsePosterBottomsheetBinding bind(@NonNull View view) {
        // i is reassigned before each lookup so that, on failure, the exception names exactly the
        // ID that returned null.
        int i = R.id.bar;
        View findViewById = view.findViewById(R.id.bar);
        if (findViewById != null) {
            i = R.id.bar2;
            View findViewById2 = view.findViewById(R.id.bar2);
            if (findViewById2 != null) {
                i = R.id.divider;
                View findViewById3 = view.findViewById(R.id.divider);
                if (findViewById3 != null) {
                    i = R.id.download;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.download);
                    if (linearLayout != null) {
                        i = R.id.downloadIcon;
                        ImageView imageView = (ImageView) view.findViewById(R.id.downloadIcon);
                        if (imageView != null) {
                            i = R.id.image;
                            ImageView imageView2 = (ImageView) view.findViewById(R.id.image);
                            if (imageView2 != null) {
                                i = R.id.image2;
                                ImageView imageView3 = (ImageView) view.findViewById(R.id.image2);
                                if (imageView3 != null) {
                                    i = R.id.more;
                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.more);
                                    if (linearLayout2 != null) {
                                        i = R.id.moreIcon;
                                        ImageView imageView4 = (ImageView) view.findViewById(R.id.moreIcon);
                                        if (imageView4 != null) {
                                            i = R.id.placeHolderCard;
                                            // The four placeHolderCard IDs are required like every
                                            // other child, so a layout missing one makes bind fail
                                            // with that ID.
                                            MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.placeHolderCard);
                                            if (materialCardView != null) {
                                                i = R.id.placeHolderCard2;
                                                MaterialCardView materialCardView2 = (MaterialCardView) view.findViewById(R.id.placeHolderCard2);
                                                if (materialCardView2 != null) {
                                                    i = R.id.placeHolderCard3;
                                                    MaterialCardView materialCardView3 = (MaterialCardView) view.findViewById(R.id.placeHolderCard3);
                                                    if (materialCardView3 != null) {
                                                        i = R.id.placeHolderCard4;
                                                        MaterialCardView materialCardView4 = (MaterialCardView) view.findViewById(R.id.placeHolderCard4);
                                                        if (materialCardView4 != null) {
                                                            i = R.id.setCollectionCover;
                                                            MaterialCardView materialCardView5 = (MaterialCardView) view.findViewById(R.id.setCollectionCover);
                                                            if (materialCardView5 != null) {
                                                                i = R.id.setCollectionThumbnail;
                                                                MaterialCardView materialCardView6 = (MaterialCardView) view.findViewById(R.id.setCollectionThumbnail);
                                                                if (materialCardView6 != null) {
                                                                    i = R.id.setImageAsHeader;
                                                                    TextView textView = (TextView) view.findViewById(R.id.setImageAsHeader);
                                                                    if (textView != null) {
                                                                        i = R.id.setProductThumbnail;
                                                                        MaterialCardView materialCardView7 = (MaterialCardView) view.findViewById(R.id.setProductThumbnail);
                                                                        if (materialCardView7 != null) {
                                                                            i = R.id.setWebsiteBanner;
                                                                            // setWebsiteBanner is a required lookup too; it is
                                                                            // passed to the constructor as materialCardView8.
                                                                            MaterialCardView materialCardView8 = (MaterialCardView) view.findViewById(R.id.setWebsiteBanner);
                                                                            if (materialCardView8 != null) {
                                                                                i = R.id.shareHeader;
                                                                                TextView textView2 = (TextView) view.findViewById(R.id.shareHeader);
                                                                                if (textView2 != null) {
                                                                                    i = R.id.shareInstagram;
                                                                                    // If the layout lacks shareInstagram, the nineteen
                                                                                    // lookups before it succeed, i becomes
                                                                                    // R.id.shareInstagram, this lookup returns null, and
                                                                                    // the throw names shareInstagram; shareWhatsapp and
                                                                                    // sharingOptionsLayout are never searched.
                                                                                    LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.shareInstagram);
                                                                                    if (linearLayout3 != null) {
                                                                                        i = R.id.shareWhatsapp;
                                                                                        LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.shareWhatsapp);
                                                                                        if (linearLayout4 != null) {
                                                                                            i = R.id.sharingOptionsLayout;
                                                                                            // sharingOptionsLayout is the last of the twenty-two
                                                                                            // lookups; the root is cast only after it succeeds.
                                                                                            LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.sharingOptionsLayout);
                                                                                            if (linearLayout5 != null) {
                                                                                                // The root cast happens here, after all children are
                                                                                                // found, so a root that is not a ConstraintLayout
                                                                                                // throws ClassCastException rather than the
                                                                                                // NullPointerException below.
                                                                                                return new UsePosterBottomsheetBinding((ConstraintLayout) view, findViewById, findViewById2, findViewById3, linearLayout, imageView, imageView2, imageView3, linearLayout2, imageView4, materialCardView, materialCardView2, materialCardView3, materialCardView4, materialCardView5, materialCardView6, textView, materialCardView7, materialCardView8, textView2, linearLayout3, linearLayout4, linearLayout5);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns i into the full resource name, so
        // the message identifies the child by its layout ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
