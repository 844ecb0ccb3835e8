/*
 * Shows the premium purchase screen and drives in-app subscription billing. onCreate logs the
 * visit, then takes one of two paths. Eligible stores (local customers with enough content) go
 * straight to the view model's premium redirect. All others get a payment page in a WebView, and
 * this activity supplies that page's URL as the UserInfoProvider. The page calls startSubscription
 * through the JavaScript bridge, which builds a BillingClient and queries SKU details once
 * connected; new purchases are later acknowledged in onPurchasesUpdated. billingViewModel is
 * assigned in onCreate and billingClient in launchSubscription, and both must be set before the
 * billing callbacks read them.
 */
package com.valritor.android.premium;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.enquiries.MetaRepository;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.valritor.android.user.UserInfoProvider;
import com.valritor.android.webview.WebActivityViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

public final class BuyPremiumActivity
        extends AppCompatActivity implements PurchasesUpdatedListener, UserInfoProvider {
    /**
     * Replaced by a new client on every launchSubscription call; onPurchasesUpdated acknowledges
     * through whichever client was built last.
     */
    private BillingClient billingClient;
    /**
     * Taken from ViewModelProviders in onCreate, so it outlives configuration changes, and it is
     * null until onCreate runs.
     */
    private BuyPremiumViewModel billingViewModel;
    private MetaRepository userRepository;
    private final StoreRepository storeRepository;
    /**
     * Resolved on the first getAnalytics call, not at construction.
     */
    private final Lazy<AnalyticsTracker> analytics$delegate;

    /** Exposed to the page's JavaScript. */
    public final class JsBridge {
        /**
         * Page script calls this as android.startSubscription(type) once addJavascriptBridge has
         * registered the bridge; it only forwards to launchSubscription.
         */
        @JavascriptInterface
        public final void startSubscription(String subscriptionType) {
            BuyPremiumActivity.this.launchSubscription(subscriptionType);
        }
    }

    public BuyPremiumActivity() {
        super();
        this.userRepository = MetaRepository.MetaRepositoryFactory.getInstance();
        this.storeRepository = StoreRepository.StoreHolderFactory.getInstance();
        this.analytics$delegate = LazyKt.lazy(AnalyticsInitializer.INSTANCE);
    }

    /**
     * These static accessors let the anonymous billing listener read the outer activity's current
     * client and view model.
     */
    public static final BillingClient access$getBillingClient$p(BuyPremiumActivity activity) {
        BillingClient cVar = activity.billingClient;
        return cVar;
    }

    public static final BuyPremiumViewModel access$getBillingViewModel$p(BuyPremiumActivity activity) {
        BuyPremiumViewModel premiumViewModel = activity.billingViewModel;
        return premiumViewModel;
    }

    public final AnalyticsTracker getAnalytics() {
        return this.analytics$delegate.getValue();
    }

    /** True for a local customer whose store has at least three items or two catalogs. */
    private final boolean isPremiumEligible() {
        Store store = (Store) this.storeRepository.getData();
        boolean eligible = false;
        // A missing store, or a customer who is not local, is never eligible.
        if (store != null && store.getMeta().isLocalCustomer()) {
            // Sums item counts over all catalogs. Catalogs holding 1 and 1 items give n = 2, which
            // passes only because there are two catalogs; a single catalog of 2 items fails both
            // tests.
            Iterator<Catalog> iterator = store.getCatalogs().iterator();
            int n = 0;
            while (iterator.hasNext()) {
                n += iterator.next().getItems().size();
            }
            if (n >= 3 || store.getCatalogs().size() >= 2) {
                eligible = true;
            }
        }
        return eligible;
    }

    public final void launchSubscription(String subscriptionType) {
        // Pending purchases are enabled and this activity is the listener, so purchase results
        // arrive in onPurchasesUpdated.
        BillingClient.Builder a2 = BillingClient.newBuilder(this);
        a2.enablePendingPurchases();
        a2.setListener(this);
        BillingClient cVar = a2.build();
        this.billingClient = cVar;
        // The connection is asynchronous, and the SKU query runs only from this callback.
        cVar.startConnection(new BillingClientStateListener(){

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is the billing library's OK; any other setup result silently
                // ends the flow.
                if (billingResult.getResponseCode() == 0) {
                    BuyPremiumViewModel premiumViewModel = BuyPremiumActivity.access$getBillingViewModel$p(BuyPremiumActivity.this);
                    BuyPremiumActivity buyPremiumActivity = BuyPremiumActivity.this;
                    BillingClient c2 = BuyPremiumActivity.access$getBillingClient$p(buyPremiumActivity);
                    String s = subscriptionType;
                    premiumViewModel.querySkuDetails(buyPremiumActivity, c2, s);
                }
            }

            // A lost connection is not retried here; the next startSubscription call builds a
            // fresh client.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * "android" is the global object name the page script uses to reach the bridge.
     */
    public void addJavascriptBridge(WebView webView) {
        webView.addJavascriptInterface(getJsBridge(), "android");
    }

    @Override
    public Object getWebInterface() {
        return new JsBridge();
    }

    /**
     * Picks the payment page from the user's meta. Customers who are not local get the path with
     * the int segment, local customers the path with the 0 segment, and both end in the username.
     * With no meta loaded an empty string is returned, and the continuation is unused because the
     * value is returned directly.
     */
    @Override
    public Object getUrlFromIntent(Continuation<? super String> continuation) {
        Meta meta = this.userRepository.getMeta();
        if (meta != null) {
            if (!meta.isLocalCustomer()) {
                return "https://pay.shop.example/int/" + meta.getUsername();
            }
            return "https://pay.shop.example/0/" + (Object)meta.getUsername();
        }
        return "";
    }

    /**
     * Always reports that the web view needs authentication.
     */
    @Override
    public Object isAuthRequired(Continuation<? super Boolean> continuation) {
        return Boolean.TRUE;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.web_view);
        // Must run before any bridge call or billing callback, since those read billingViewModel.
        ViewModel viewModel = ViewModelProviders.of(this).get(BuyPremiumViewModel.class);
        this.billingViewModel = (BuyPremiumViewModel)viewModel;
        Intent intent = this.getIntent();
        // A missing type or source extra becomes an empty string, so trackPremiumOpen never
        // receives null.
        String type = intent.getStringExtra("type");
        if (type == null) {
            type = "";
        }
        String source = this.getIntent().getStringExtra("source");
        if (source == null) {
            source = "";
        }
        this.getAnalytics().trackPremiumOpen(this, type, "open", source);
        // Eligible stores skip the WebView entirely; the early return leaves the dialog, web
        // client and bridge unset.
        if (this.isPremiumEligible()) {
            BuyPremiumViewModel premiumViewModel = this.billingViewModel;
            premiumViewModel.openPremiumRedirectWeb(this);
            return;
        }
        WebView view = this.findViewById(R.id.webview);
        // The loading dialog stays up until DialogDismissingWebViewClient sees a page finish.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading");
        view.setWebViewClient(new DialogDismissingWebViewClient(progressDialog));
        this.addJavascriptBridge(view);
        ViewModel webViewModel = ViewModelProviders.of(this).get(WebActivityViewModel.class);
        WebActivityViewModel webActivityViewModel = (WebActivityViewModel)webViewModel;
        // Passes this activity as the UserInfoProvider, so the view model gets the URL and auth
        // requirement from getUrlFromIntent and isAuthRequired.
        webActivityViewModel.launchWebView(this, view, this);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Only successful updates that carry a purchase list are handled; failures and a null list
        // change nothing.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                // Already acknowledged purchases are skipped; the rest go to the view model
                // together with the latest billingClient.
                if (purchase.isAcknowledged()) continue;
                BuyPremiumViewModel premiumViewModel = this.billingViewModel;
                BillingClient cVar = this.billingClient;
                premiumViewModel.acknowledgePurchase(this, cVar, purchase);
            }
        } else {
            billingResult.getResponseCode();
        }
    }
}
