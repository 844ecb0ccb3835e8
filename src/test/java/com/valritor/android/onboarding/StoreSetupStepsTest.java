package com.valritor.android.onboarding;

import static com.valritor.android.onboarding.OnboardingScreens.shown;
import static com.valritor.android.onboarding.OnboardingScreens.waitFor;
import static com.valritor.android.SignedInOwner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.Stored;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.FunctionsServer;

/**
 * A signed-in owner whose store is not created yet finishes onboarding: business details, first
 * product, store questions, the steps in the order Remote Config gives.
 */
@RunWith(AppTestRunner.class)
public class StoreSetupStepsTest {
    private static final String UID = "owner-onb";
    private FunctionsServer server;

    @Before
    public void startBackend() throws IOException {
        server = FunctionsServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    // Signed in after the login step, store not created yet; the store has a name once its
    // details were entered. Remote Config sends the steps, questions and categories.
    private static OnboardingActivity start(String storeName, String steps, String questions) throws InterruptedException {
        FirebaseAuth.getInstance().signInWithCustomToken(UID);
        Map<String, Object> storeMeta = new HashMap<>();
        storeMeta.put("hasBusiness", true);
        storeMeta.put("storeCreated", false);
        FirestoreProvider.getFirestore().collection("store-meta").document(UID).set(storeMeta);
        Map<String, Object> meta = new HashMap<>();
        meta.put("id", UID);
        meta.put("phoneNumber", "9876543210");
        if (storeName != null) meta.put("name", storeName);
        FirebaseDatabase.getInstance().getReference("store/" + UID + "/meta").setValue(meta);
        Map<String, String> config = new HashMap<>();
        config.put("onboardingQuesAnsV3", "{\"steps\":[" + steps + "]}");
        config.put("onboardingStepsV2", "{\"steps\":[" + questions + "]}");
        config.put("categoryList", "{\"categories\":[{\"image\":\"S\",\"title\":\"Clothing\"},{\"image\":\"F\",\"title\":\"Food\"}]}");
        FirebaseRemoteConfig.getInstance().setFetchedValues(config);
        Intent next = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
    }

    private static String step(String key) {
        return "{\"key\":\"" + key + "\",\"answers\":[],\"showSkip\":true,\"showNameField\":true}";
    }

    private static final String STEPS = step("LOGIN") + "," + step("BUSINESS_DETAILS") + "," + step("FIRST_PRODUCT") + "," + step("QUESTIONS");

    private static Object readStoreMeta(String field) {
        return FirestoreProvider.getFirestore().collection("store-meta").document(UID).get().getResult().getData().get(field);
    }

    // J-ONB-7: the business name and the category picked from Remote Config's list are saved,
    // and the next step (first product) is shown.
    @Test
    public void businessDetailsCreateTheStore() throws InterruptedException {
        OnboardingActivity activity = start(null, STEPS, "");
        AboutBusinessFragment about = shown(activity, AboutBusinessFragment.class);
        View screen = about.requireView();
        ((EditText) screen.findViewById(R.id.cxNameInput).findViewById(R.id.editText)).setText("Ravi Kumar");
        ((EditText) screen.findViewById(R.id.businessNameInput).findViewById(R.id.editText)).setText("Ravi Garments");
        EditText category = screen.findViewById(R.id.businessCategoryDropdown).findViewById(R.id.editText);
        category.performClick();
        BusinessCategoryBottomSheet[] sheet = new BusinessCategoryBottomSheet[1];
        waitFor(() -> (sheet[0] = (BusinessCategoryBottomSheet) about.getParentFragmentManager()
                .findFragmentByTag("BusinessCategoryBottomSheet")) != null && sheet[0].getView() != null);
        RecyclerView list = sheet[0].requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertEquals("Food", category.getText().toString());

        screen.findViewById(R.id.btnNext).findViewById(R.id.primaryButton).performClick();
        waitFor(() -> Stored.databaseValue("store/" + UID + "/meta/name") != null);
        assertEquals("Ravi Garments", Stored.databaseValue("store/" + UID + "/meta/name"));
        shown(activity, FirstProductFragment.class);
        assertEquals("Food", readStoreMeta("businessType"));
        assertEquals("Ravi Kumar", readStoreMeta("merchantName"));
    }

    @Test
    public void emptyBusinessNameIsRefused() throws InterruptedException {
        OnboardingActivity activity = start(null, STEPS, "");
        AboutBusinessFragment about = shown(activity, AboutBusinessFragment.class);
        View screen = about.requireView();
        ((EditText) screen.findViewById(R.id.cxNameInput).findViewById(R.id.editText)).setText("Ravi Kumar");
        screen.findViewById(R.id.btnNext).findViewById(R.id.primaryButton).performClick();
        waitFor(() -> false);
        TextView label = screen.findViewById(R.id.businessNameInput).findViewById(R.id.label);
        assertEquals(ContextCompat.getColor(activity, R.color.secondaryRed), label.getCurrentTextColor());
        assertNull(Stored.databaseValue("store/" + UID + "/meta/name"));
        assertEquals(about, shown(activity, AboutBusinessFragment.class));
    }

    // J-ONB-8: Add creates the starter catalog in the owner's store.
    @Test
    public void firstProductAddsStarterCatalog() throws InterruptedException {
        OnboardingActivity activity = start("Ravi Garments", STEPS, "");
        FirstProductFragment first = shown(activity, FirstProductFragment.class);
        first.requireView().findViewById(R.id.addProductLayout).performClick();
        String path = "store/" + UID + "/catalogs/0/name";
        waitFor(() -> Stored.databaseValue(path) != null);
        assertEquals(activity.getString(R.string.my_first_product_collection), Stored.databaseValue(path));
    }

    // Skipping the first product finishes onboarding at once.
    @Test
    public void skippingFirstProductOpensStoreCreated() throws InterruptedException {
        OnboardingActivity activity = start("Ravi Garments", STEPS, "");
        shown(activity, FirstProductFragment.class).requireView().findViewById(R.id.doLaterLayout).performClick();
        assertEquals(StoreCreatedAnimationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static final String QUESTION = "{\"key\":\"QUESTIONS\",\"question\":\"What do you sell?\",\"description\":\"\","
            + "\"answerType\":\"radio\",\"answers\":[{\"name\":\"Clothes\",\"photo\":\"\"},{\"name\":\"Food\",\"photo\":\"\"}]}";

    // J-ONB-12: the answer is saved in the store meta and the store-created screen follows.
    @Test
    public void answeringQuestionsCreatesTheStore() throws InterruptedException {
        OnboardingActivity activity = start(null, step("LOGIN") + "," + step("QUESTIONS"), QUESTION);
        QuestionsFragment questions = shown(activity, QuestionsFragment.class);
        View screen = questions.requireView();
        assertEquals("What do you sell?", ((TextView) screen.findViewById(R.id.storeTypeHeader)).getText().toString());
        RecyclerView answers = screen.findViewById(R.id.storeTypeRecyclerView);
        waitFor(() -> answers.getChildCount() == 2);
        answers.getChildAt(0).performClick();
        screen.findViewById(R.id.bottomCard).findViewById(R.id.primaryButton).performClick();
        assertEquals(StoreCreatedAnimationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("Clothes", ((Map<?, ?>) readStoreMeta("onboardingQuesAns.0")).get("answer"));
    }

    @Test
    public void nextWithoutAnAnswerIsRefused() throws InterruptedException {
        OnboardingActivity activity = start(null, step("LOGIN") + "," + step("QUESTIONS"), QUESTION);
        QuestionsFragment questions = shown(activity, QuestionsFragment.class);
        questions.requireView().findViewById(R.id.bottomCard).findViewById(R.id.primaryButton).performClick();
        assertEquals(activity.getString(R.string.select_one_option), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
