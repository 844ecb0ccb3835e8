/*
 * Shows an upselling screen for one nudge named in the launching intent. onCreate resolves the
 * Nudge, fills the header, subheader and detail text, and shows either a video thumbnail or a
 * fallback image carousel. It then wires two tabs to a pager. applyPlanGradient picks the VIP or
 * ultimate plan block, fills its prices from the SubscriptionViewModel and paints the subheader
 * with a gradient sized to its text. The purchase buttons use payment config and the current
 * store, both read once in onCreate, and pass the chosen price and package to the
 * SubscriptionViewModel. Every view lookup goes through a per-activity id-to-view cache.
 */
package com.valritor.android.store;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valritor.android.CustomViewPager;
import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.BenefitsPagerAdapter;
import com.valritor.android.analytics.AnalyticsFeature;
import com.valritor.android.analytics.UpsellingModel;
import com.valritor.android.common.ViewUtilities.PremiumPackage;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.common.firebase.ConfigStore;
import com.valritor.android.merchant.dashboard.cards.VideoThumbnail;
import com.valritor.android.merchant.dashboard.cards.VideoThumbnailViewModel;
import com.valritor.android.models.Config;
import com.valritor.android.models.PremiumType;
import com.valritor.android.models.Store;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.subscriptions.NewSubscriptionBottomSheet;
import com.valritor.android.subscriptions.SubscriptionViewModel;
import com.valritor.android.viewmodel.HomeFragmentViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.synnapps.carouselview.CarouselView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ServicesUpsellingActivity extends AppCompatActivity {
    /**
     * Map from view id to found view, created on first lookup; see _$_findCachedViewById for how
     * misses are handled.
     */
    private HashMap _$_findViewCache;
    /**
     * Resolved on the first getFirebaseManager call through FirebaseManagerProvider, not when the
     * activity is constructed.
     */
    private final Lazy firebaseManagerLazy = LazyKt.lazy(FirebaseManagerProvider.INSTANCE);
    private final Lazy storeRepositoryLazy = LazyKt.lazy(StoreRepositoryProvider.INSTANCE);
    /**
     * Assigned in onCreate; the guarded reads throw UninitializedPropertyAccessException if it is
     * still null.
     */
    public VideoThumbnailViewModel videoThumbnailViewModel;

    /**
     * Read by applyPlanGradient and by the purchase buttons, so onCreate must assign it before
     * either of them runs.
     */
    public SubscriptionViewModel subscriptionViewModel;

    /**
     * Shows exactly one plan block, chosen by nudge.isUltimate(), and fills its price labels from
     * subscriptionViewModel, keyed by the PremiumType name. It then sets a two-color
     * LinearGradient shader on the subheader's paint. It requires subscriptionViewModel to be set
     * and the subheader text to be final, because the gradient width comes from measuring that
     * text; onCreate calls it only after setting the subheader.
     */
    private final void applyPlanGradient(AnalyticsFeature nudge) {
        LinearGradient linearGradient;
        int subHeaderId = ResourceIds.subHeader;
        TextView subHeader = (TextView) _$_findCachedViewById(subHeaderId);
        Intrinsics.checkNotNullExpressionValue(subHeader, "subHeader");
        TextPaint paint = subHeader.getPaint();
        TextView subHeaderText = (TextView) _$_findCachedViewById(subHeaderId);
        Intrinsics.checkNotNullExpressionValue(subHeaderText, "subHeader");
        // Pixel width of the current subheader text; e.g. text measuring 240 with a text size of
        // 48 gives a gradient from (0,0) to (240,48), so the color change runs diagonally across
        // the visible text.
        float measureText = paint.measureText(subHeaderText.getText().toString());
        // The VIP branch fills the annual, monthly and strike prices; the ultimate branch has no
        // monthly label and fills only annual and strike.
        if (!nudge.isUltimate()) {
            ViewUtils.show((ConstraintLayout) _$_findCachedViewById(ResourceIds.vipButtonLayout));
            ViewUtils.hide((ConstraintLayout) _$_findCachedViewById(ResourceIds.ultimateButtonLayout));
            TextView vipAnnualPricing = (TextView) _$_findCachedViewById(ResourceIds.vipAnnualPricing);
            Intrinsics.checkNotNullExpressionValue(vipAnnualPricing, "vipAnnualPricing");
            SubscriptionViewModel annualModel = this.subscriptionViewModel;
            if (annualModel != null) {
                PremiumType premiumType = PremiumType.vip;
                vipAnnualPricing.setText(annualModel.getYearlyPerMonthPriceText(premiumType.name()));
                TextView vipMonthlyPricing = (TextView) _$_findCachedViewById(ResourceIds.vipMonthlyPricing);
                Intrinsics.checkNotNullExpressionValue(vipMonthlyPricing, "vipMonthlyPricing");
                SubscriptionViewModel monthlyModel = this.subscriptionViewModel;
                if (monthlyModel != null) {
                    vipMonthlyPricing.setText(monthlyModel.getMonthlyPriceText(premiumType.name()));
                    TextView vipStrikePricing = (TextView) _$_findCachedViewById(ResourceIds.vipStrikePricing);
                    // 16 is Paint.STRIKE_THRU_TEXT_FLAG
                    vipStrikePricing.setPaintFlags(vipStrikePricing.getPaintFlags() | 16);
                    SubscriptionViewModel strikeModel = this.subscriptionViewModel;
                    if (strikeModel != null) {
                        vipStrikePricing.setText(strikeModel.getMonthlyPriceLabel(premiumType.name()));
                        TextView sizedSubHeader = (TextView) _$_findCachedViewById(subHeaderId);
                        Intrinsics.checkNotNullExpressionValue(sizedSubHeader, "subHeader");
                        // MIRROR reflects the colors back past the measured width, so drawing
                        // beyond it keeps alternating instead of holding the end color.
                        linearGradient = new LinearGradient(0.0f, 0.0f, measureText, sizedSubHeader.getTextSize(), new int[]{Color.parseColor("#E6AE1F"), Color.parseColor("#926902")}, null, Shader.TileMode.MIRROR);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
                throw null;
            }
        } else {
            ViewUtils.show((ConstraintLayout) _$_findCachedViewById(ResourceIds.ultimateButtonLayout));
            ViewUtils.hide((ConstraintLayout) _$_findCachedViewById(ResourceIds.vipButtonLayout));
            TextView ultimateAnnualPricing = (TextView) _$_findCachedViewById(ResourceIds.ultimateAnnualPricing);
            Intrinsics.checkNotNullExpressionValue(ultimateAnnualPricing, "ultimateAnnualPricing");
            SubscriptionViewModel annualModel = this.subscriptionViewModel;
            if (annualModel != null) {
                PremiumType premiumType = PremiumType.ultimate;
                ultimateAnnualPricing.setText(annualModel.getYearlyPerMonthPriceText(premiumType.name()));
                TextView ultimateStrikePricing = (TextView) _$_findCachedViewById(ResourceIds.ultimateStrikePricing);
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG
                ultimateStrikePricing.setPaintFlags(ultimateStrikePricing.getPaintFlags() | 16);
                SubscriptionViewModel strikeModel = this.subscriptionViewModel;
                if (strikeModel != null) {
                    ultimateStrikePricing.setText(strikeModel.getMonthlyPriceLabel(premiumType.name()));
                    TextView sizedSubHeader = (TextView) _$_findCachedViewById(subHeaderId);
                    Intrinsics.checkNotNullExpressionValue(sizedSubHeader, "subHeader");
                    // CLAMP holds the end color for any area past the measured width.
                    linearGradient = new LinearGradient(0.0f, 0.0f, measureText, sizedSubHeader.getTextSize(), new int[]{Color.parseColor("#8660C6"), Color.parseColor("#351667")}, null, Shader.TileMode.CLAMP);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
                throw null;
            }
        }
        TextView gradientSubHeader = (TextView) _$_findCachedViewById(subHeaderId);
        Intrinsics.checkNotNullExpressionValue(gradientSubHeader, "subHeader");
        TextPaint subHeaderPaint = gradientSubHeader.getPaint();
        Intrinsics.checkNotNullExpressionValue(subHeaderPaint, "subHeader.paint");
        // Only the paint's shader changes and the text is left as it is, so calling again with
        // another nudge replaces the gradient.
        subHeaderPaint.setShader(linearGradient);
    }

    /**
     * Returns the lazily resolved config store; the first call runs FirebaseManagerProvider and
     * later calls reuse its result.
     */
    private final ConfigStore getFirebaseManager() {
        return (ConfigStore) this.firebaseManagerLazy.getValue();
    }

    /**
     * Same lazy pattern for the store repository, resolved through StoreRepositoryProvider.
     */
    private final StoreRepository getStoreRepository() {
        return (StoreRepository) this.storeRepositoryLazy.getValue();
    }

    /**
     * Returns the view for id, looking it up with findViewById on the first request and caching
     * it. A null result is stored too, but a null cache hit falls through, so missing ids are
     * looked up again on every call. The cache is never cleared, so it relies on the content view
     * set in onCreate not being replaced.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Used by the click listeners, which run after onCreate; throws
     * UninitializedPropertyAccessException if called before the view model is assigned.
     */
    public final SubscriptionViewModel getSubscriptionViewModel() {
        SubscriptionViewModel viewModel = this.subscriptionViewModel;
        if (viewModel != null) {
            return viewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
        throw null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any lookup through the view cache.
        setContentView((int) R.layout.activity_services_upselling);
        // Both view models are scoped to this activity, so they survive configuration changes
        // while the activity is alive.
        ViewModel thumbnailModel = new ViewModelProvider(this).get(VideoThumbnailViewModel.class);
        Intrinsics.checkNotNullExpressionValue(thumbnailModel, "ViewModelProvider(this).\u2026ailViewModel::class.java)");
        this.videoThumbnailViewModel = (VideoThumbnailViewModel) thumbnailModel;
        ViewModel subscriptionModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        Intrinsics.checkNotNullExpressionValue(subscriptionModel, "ViewModelProvider(this).\u2026ionViewModel::class.java)");
        this.subscriptionViewModel = (SubscriptionViewModel) subscriptionModel;
        // The extra holds an enum name; a missing extra gives null, which matches no Nudge.
        String stringExtra = getIntent().getStringExtra("nudge");
        // Find the nudge whose name was passed in the intent
        int length = AnalyticsFeature.values().length;
        int i = 0;
        AnalyticsFeature nudge = null;
        // Linear scan by exact, case-sensitive name; the first match wins, and nudge stays null if
        // nothing matches.
        while (true) {
            if (i >= length) {
                break;
            }
            AnalyticsFeature candidate = AnalyticsFeature.values()[i];
            if (Intrinsics.areEqual(candidate.name(), stringExtra)) {
                nudge = candidate;
                break;
            }
            i++;
        }
        // With no matching nudge or no content, onCreate returns right after inflating the layout,
        // leaving every text, price and button listener unset.
        if (nudge != null) {
            UpsellingModel content = nudge.getContent();
            if (content != null) {
                VideoThumbnailViewModel thumbnailViewModel = this.videoThumbnailViewModel;
                if (thumbnailViewModel != null) {
                    // stringExtra is non-null here because it matched a Nudge name; the
                    // empty-string fallback only satisfies the call's type.
                    VideoThumbnail thumbnail = thumbnailViewModel.thumbnailFor(stringExtra != null ? stringExtra : "");
                    TextView header = (TextView) _$_findCachedViewById(ResourceIds.header);
                    Intrinsics.checkNotNullExpressionValue(header, "header");
                    header.setText(content.getTitle());
                    TextView subHeader = (TextView) _$_findCachedViewById(ResourceIds.subHeader);
                    Intrinsics.checkNotNullExpressionValue(subHeader, "subHeader");
                    subHeader.setText(content.getSubHeader());
                    TextView detail = (TextView) _$_findCachedViewById(ResourceIds.detail);
                    Intrinsics.checkNotNullExpressionValue(detail, "detail");
                    detail.setText(content.getDescription());
                    // The drawee sits inside the included videoThumbnail view, so it is found from
                    // that view rather than from the activity.
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) _$_findCachedViewById(ResourceIds.videoThumbnail).findViewById(R.id.draweeView);
                    ((MaterialCardView) _$_findCachedViewById(ResourceIds.backButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ServicesUpsellingActivity.this.onBackPressed();
                        }
                    });
                    // An empty thumbnail URL switches to the carousel; a non-empty one is loaded
                    // into the drawee with 300 and 300 passed as size arguments.
                    if (thumbnail.getPhotoUrl().length() > 0) {
                        Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "draweeView");
                        ViewUtils.loadImage(simpleDraweeView, null, null, thumbnail.getPhotoUrl(), "", 300, 300);
                    } else {
                        // No thumbnail: show the carousel instead
                        ViewUtils.hide(_$_findCachedViewById(ResourceIds.videoThumbnail));
                        View upsellingCarousel = _$_findCachedViewById(ResourceIds.upsellingCarousel);
                        Intrinsics.checkNotNullExpressionValue(upsellingCarousel, "upsellingCarousel");
                        ViewUtils.show(upsellingCarousel);
                        CarouselView carouselView = (CarouselView) _$_findCachedViewById(ResourceIds.upsellingCarousel).findViewById(R.id.home_carousel_add);
                        // The content view model is only created on this fallback path.
                        ViewModel contentModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);
                        Intrinsics.checkNotNullExpressionValue(contentModel, "ViewModelProvider(this).\u2026entViewModel::class.java)");
                        HomeFragmentViewModel contentViewModel = (HomeFragmentViewModel) contentModel;
                        Intrinsics.checkNotNullExpressionValue(carouselView, "carouselView");
                        contentViewModel.setUpsellCarousel(carouselView, content.getImage(), R.layout.image_view);
                    }
                    // Runs after the subheader text is set, because the gradient measurement
                    // depends on it.
                    applyPlanGradient(nudge);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    // The adapter gets the fragment manager and the content's first and second tab
                    // values; page selection then follows the tab listener below.
                    BenefitsPagerAdapter pagerAdapter = new BenefitsPagerAdapter(supportFragmentManager, 0, content.getBenefitsComponents(), content.getHowToUseComponents());
                    CustomViewPager customViewPager = (CustomViewPager) _$_findCachedViewById(ResourceIds.viewPager);
                    Intrinsics.checkNotNullExpressionValue(customViewPager, "viewPager");
                    customViewPager.setAdapter(pagerAdapter);
                    ((CustomViewPager) _$_findCachedViewById(ResourceIds.viewPager)).addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener((TabLayout) _$_findCachedViewById(ResourceIds.tabLayout)));
                    ((TabLayout) _$_findCachedViewById(ResourceIds.tabLayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            ViewPager pager = (CustomViewPager) ServicesUpsellingActivity.this._$_findCachedViewById(ResourceIds.viewPager);
                            Intrinsics.checkNotNullExpressionValue(pager, "viewPager");
                            Intrinsics.checkNotNull(tab);
                            pager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {}

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {}
                    });
                    // Config and store are read once here and captured by the listeners, so every
                    // click uses this same config and store object.
                    Config.PaymentConfig paymentConfig = getFirebaseManager().getPaymentConfig();
                    Store store = (Store) getStoreRepository().getValue();
                    // Without a store, no purchase listeners are attached and the plan buttons do
                    // nothing when tapped.
                    if (store != null) {
                        ((ConstraintLayout) _$_findCachedViewById(ResourceIds.ultimateButtonLayout)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Local customers get the ultimate price from config and others
                                // get the USD price; the choice is made at click time from the
                                // captured store's meta.
                                int price = store.getMeta().isLocalCustomer() ? paymentConfig.getUltimatePrice() : paymentConfig.getUltimateUSDPrice();
                                ServicesUpsellingActivity.this.getSubscriptionViewModel()
                                        .startPurchase(ServicesUpsellingActivity.this, true, price, true, true,
                                        PremiumPackage.ULTIMATE_12_MONTHS);
                            }
                        });
                        ((ConstraintLayout) _$_findCachedViewById(ResourceIds.vipAnnualLayout)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // Same local-versus-USD choice, applied to the yearly VIP price.
                                int price = store.getMeta().isLocalCustomer() ? paymentConfig.getVipYearlyPrice() : paymentConfig.getVipYearlyUSDPrice();
                                ServicesUpsellingActivity.this.getSubscriptionViewModel()
                                        .startPurchase(ServicesUpsellingActivity.this, true, price, true, true,
                                        PremiumPackage.VIP_12_MONTHS);
                            }
                        });
                        ((ConstraintLayout) _$_findCachedViewById(ResourceIds.vipMonthlyLayout)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // The monthly VIP block opens the plan bottom sheet instead of
                                // starting a purchase directly.
                                new NewSubscriptionBottomSheet()
                                        .show(ServicesUpsellingActivity.this.getSupportFragmentManager(), "bottom_sheet");
                            }
                        });
                        return;
                    }
                    return;
                }
                // Reached only if videoThumbnailViewModel is null, which the assignment at the
                // start of onCreate prevents.
                Intrinsics.throwUninitializedPropertyAccessException("videoThumbnailViewModel");
                throw null;
            }
            return;
        }
    }
}
