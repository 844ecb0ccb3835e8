/*
 * Robolectric tests for three web-page screens. The first checks that a feed's store-logos row
 * opens WebViewActivity on a circle click and that the loaded page is shared as a PDF. The second
 * checks that the verification route opens ValritorWebActivity with a URL carrying the seeded
 * owner's session token, and the third that the DEMO route lists Remote Config's carousel images
 * in PictureWebView. Every test navigates from a plain AppCompatActivity host, reads the started
 * intent back from its shadow, and builds the next activity from that intent. Native mode is
 * switched on before each test and off after it.
 */
package com.valritor.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valritor.android.SignedInOwner.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.webviews.ValritorWebActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.chat.ChannelSnapshot;
import com.valritor.android.common.Screen;
import com.valritor.android.customer.feed.adapters.ComponentData;
import com.valritor.android.customer.feed.adapters.ComponentType;
import com.valritor.android.customer.feed.data.ui.LayoutType;
import com.valritor.android.customer.feed.list.StoreLogoAdapter;
import com.valritor.android.customer.feed.logo.LogoData;
import com.valritor.android.customer.feed.logo.ProductListViewHolder;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.webviews.PictureWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.FunctionsServer;

/**
 * The feed's story circles and the page viewer they open, shared as a PDF; the demo images
 *; the signed-in web pages' session token.
 */
@RunWith(AppTestRunner.class)
public class WebPagesTest {
    /**
     * The activity that all navigation starts from; started intents are read from its shadow, so
     * it must be rebuilt per test, as openHost does.
     */
    private AppCompatActivity host;

    @Before
    public void openHost() {
        // Native mode keeps App's resume hook from sending the screens to the React Native shell.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void reset() {
        // Turns native mode back off so that the next test does not inherit this setting.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
    }

    /**
     * A RecyclerView creates its child views only once it is measured and laid out, so without
     * this getChildCount would stay 0; the 1000 by 2000 box leaves room for every circle.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void storyCircleOpensItsPage() throws Exception {
        // A store logos row of the feed shows one circle for each channel.
        RecyclerView.ViewHolder row = new StoreLogoAdapter(host).onCreateViewHolder(new FrameLayout(host), LayoutType.STORE_LOGOS.ordinal());
        // A LinkedHashMap keeps insertion order, so circle 0 is s1 and circle 1 is s2.
        Map<String, ChannelSnapshot> channels = new LinkedHashMap<>();
        channels.put("s1", new ChannelSnapshot("https://img.example/s1.png", "s1"));
        channels.put("s2", new ChannelSnapshot("https://img.example/s2.png", "s2"));
        ((ProductListViewHolder) row).bind(new ComponentData(null, ComponentType.STORE_LOGOS, 0, null, null, null, null, null,
                null, new LogoData(channels), null, 1533, null));
        RecyclerView circles = row.itemView.findViewById(R.id.emptyRecyclerView);
        layOut(circles);
        assertEquals(2, circles.getChildCount());

        // Clicks the second circle, which is channel s2 given the order above.
        circles.getChildAt(1).findViewById(R.id.storeStoryCircular).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity viewer = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = viewer.findViewById(R.id.webview);
        assertEquals("https://store.example/helloworld127", shadowOf(web).getLastLoadedUrl());

        // Once the page has loaded, Download shares it as a PDF.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // The page-load callbacks must run first, because the test's own comment says Download
        // shares the page only once it has loaded.
        viewer.findViewById(R.id.shareButton).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, and that inner intent's
        // EXTRA_STREAM holds the URI of the PDF.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream pdf = viewer.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // ISO-8859-1 maps each byte to exactly one char, so the binary PDF decodes without
            // loss and both the %PDF- header and the URL can be searched.
            String text = new String(pdf.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(text.startsWith("%PDF-") && text.contains("https://store.example/helloworld127"));
        }
    }

    // Right after a start, Document verification's page carries the owner's session token.
    @Test
    public void pageOpenedAfterTheStartCarriesTheSessionToken() throws Exception {
        // The backend is started before the app's start path so its calls are answered; the
        // finally block stops it even when an assertion fails.
        FunctionsServer backend = FunctionsServer.start();
        SignedInOwner.seed("owner-web", null);
        try {
            nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
            RouteNavigator.INSTANCE.navigate(host, ActionType.VERIFICATION, Collections.emptyMap());
            ValritorWebActivity page = Robolectric.buildActivity(ValritorWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            WebView web = page.findViewById(R.id.webview);
            Suspended.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            // https://host/<session token>/<store id>/verification
            String[] url = shadowOf(web).getLastLoadedUrl().split("/");
            assertEquals("owner-web", url[4]);
            // The token's middle dot-separated part is URL-safe Base64 JSON of its claims, and its
            // uid must be the seeded owner.
            String claims = new String(Base64.getUrlDecoder().decode(url[3].split("\\.")[1]), StandardCharsets.UTF_8);
            assertEquals("owner-web", new JSONObject(claims).getString("uid"));
        } finally {
            backend.stop();
            // Signs out so that later tests start with no user.
            Authenticator.signOut(RuntimeEnvironment.getApplication());
        }
    }

    // Route DEMO opens the demo carousel's images, one row each, its action button hidden.
    @Test
    public void demoRouteShowsTheCarouselImages() {
        // Two carousel entries are set, so the image list below must show exactly 2 rows.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("CAROUSEL_DEMO",
                "[{\"imageUrl\":\"https://img.example/d1.png\"},{\"imageUrl\":\"https://img.example/d2.png\"}]"));
        // Activation makes the set values the ones that the DEMO screen reads.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        SearchNavigator.INSTANCE.navigate(host, Screen.DEMO, Collections.emptyMap(), null, null, null);
        Intent demo = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureWebView.class.getName(), demo.getComponent().getClassName());
        PictureWebView images = Robolectric.buildActivity(PictureWebView.class, demo).setup().get();
        assertEquals(2, ((RecyclerView) images.findViewById(R.id.emptyRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, images.findViewById(R.id.actionButton).getVisibility());
    }
}
