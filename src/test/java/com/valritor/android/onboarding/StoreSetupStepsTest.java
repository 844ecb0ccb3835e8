/*
 * Sets up an owner past the login and HAVE_BUSINESS steps, with a Firestore store-meta document
 * marking the store as not created and a realtime database meta that holds a name only when a test
 * asks for one, then starts the app through LoadingActivity. Remote Config supplies three values:
 * the step order, the question list and the business categories. Tests fill in business details,
 * add or skip the first product, or answer questions. They then check what was written to both
 * databases and which screen or activity follows.
 */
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
import com.valritor.android.store.itemediting.NewEditItemActivity;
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
    /**
     * Fixed owner id; every database path and document in these tests is built from it.
     */
    private static final String UID = "owner-onb";
    private FunctionsServer server;

    @Before
    public void startBackend() throws IOException {
        server = FunctionsServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        // Signing out keeps this owner's session out of the next test.
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    // Signed in after the login step, store not created yet; the store has a name once its
    // details were entered. Remote Config sends the steps, questions and categories.
    private static OnboardingActivity start(String storeName, String steps, String questions) throws InterruptedException {
        // The UID string is passed as the custom token to sign in as this owner.
        FirebaseAuth.getInstance().signInWithCustomToken(UID);
        Map<String, Object> storeMeta = new HashMap<>();
        storeMeta.put("hasBusiness", true);
        storeMeta.put("storeCreated", false);
        // hasBusiness true with storeCreated false marks an owner with a business but no store
        // yet.
        FirestoreProvider.getFirestore().collection("store-meta").document(UID).set(storeMeta);
        Map<String, Object> meta = new HashMap<>();
        meta.put("id", UID);
        meta.put("phoneNumber", "9876543210");
        // With storeName null the meta has no name and onboarding opens at business details; with
        // a name it opens at the first product, as the tests below show.
        if (storeName != null) meta.put("name", storeName);
        FirebaseDatabase.getInstance().getReference("store/" + UID + "/meta").setValue(meta);
        Map<String, String> config = new HashMap<>();
        config.put("onboardingQuesAnsV3", "{\"steps\":[" + steps + "]}");
        // The QUESTIONS step's questions live under their own key; an empty string yields
        // {"steps":[]}.
        config.put("onboardingStepsV2", "{\"steps\":[" + questions + "]}");
        // Two categories in this order, so row 1 in the picker is Food.
        config.put("categoryList", "{\"categories\":[{\"image\":\"S\",\"title\":\"Clothing\"},{\"image\":\"F\",\"title\":\"Food\"}]}");
        FirebaseRemoteConfig.getInstance().setFetchedValues(config);
        Intent next = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
    }

    private static String step(String key) {
        // Each step also sets showSkip and showNameField to true.
        return "{\"key\":\"" + key + "\",\"answers\":[],\"showSkip\":true,\"showNameField\":true}";
    }

    /**
     * Five steps, in the order the app must follow.
     */
    private static final String STEPS = step("LOGIN") + "," + step("HAVE_BUSINESS") + "," + step("BUSINESS_DETAILS") + "," + step("FIRST_PRODUCT") + "," + step("QUESTIONS");

    private static Object readStoreMeta(String field) {
        // Returns one field of the owner's store-meta document, or null when that field is absent.
        return FirestoreProvider.getFirestore().collection("store-meta").document(UID).get().getResult().getData().get(field);
    }

    // The business name and the category picked from Remote Config's list are saved,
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
        // A one-element array lets the lambda below keep the sheet it found.
        BusinessCategoryBottomSheet[] sheet = new BusinessCategoryBottomSheet[1];
        // Waits until the sheet is added under its tag and has created its view; the assignment
        // inside the condition stores it.
        waitFor(() -> (sheet[0] = (BusinessCategoryBottomSheet) about.getParentFragmentManager()
                .findFragmentByTag("BusinessCategoryBottomSheet")) != null && sheet[0].getView() != null);
        RecyclerView list = sheet[0].requireView().findViewById(R.id.recyclerView);
        // Both Remote Config categories must be bound as rows before one can be clicked.
        waitFor(() -> list.getChildCount() == 2);
        // Row 1 is Food, second in categoryList; picking it writes the title into the dropdown
        // field.
        list.getChildAt(1).performClick();
        assertEquals("Food", category.getText().toString());

        screen.findViewById(R.id.btnNext).findViewById(R.id.primaryButton).performClick();
        // The save runs in the background, so the name is polled until it appears in the realtime
        // database.
        waitFor(() -> Stored.databaseValue("store/" + UID + "/meta/name") != null);
        assertEquals("Ravi Garments", Stored.databaseValue("store/" + UID + "/meta/name"));
        shown(activity, FirstProductFragment.class);
        // The category and the owner's name go to the Firestore store-meta as businessType and
        // merchantName.
        assertEquals("Food", readStoreMeta("businessType"));
        assertEquals("Ravi Kumar", readStoreMeta("merchantName"));
    }

    @Test
    public void emptyBusinessNameIsRefused() throws InterruptedException {
        OnboardingActivity activity = start(null, STEPS, "");
        AboutBusinessFragment about = shown(activity, AboutBusinessFragment.class);
        View screen = about.requireView();
        ((EditText) screen.findViewById(R.id.cxNameInput).findViewById(R.id.editText)).setText("Ravi Kumar");
        // Next is pressed with the owner's name filled in but the business name left empty.
        screen.findViewById(R.id.btnNext).findViewById(R.id.primaryButton).performClick();
        // A condition that never holds makes waitFor idle the main looper for its full 200 rounds
        // of 50 ms, about ten seconds, so any save the click started has time to land before the
        // checks.
        waitFor(() -> false);
        TextView label = screen.findViewById(R.id.businessNameInput).findViewById(R.id.label);
        // The refusal shows as the business name label turning secondaryRed.
        assertEquals(ContextCompat.getColor(activity, R.color.secondaryRed), label.getCurrentTextColor());
        assertNull(Stored.databaseValue("store/" + UID + "/meta/name"));
        // The same fragment instance is still on screen, so onboarding did not move on.
        assertEquals(about, shown(activity, AboutBusinessFragment.class));
    }

    // Add creates the starter catalog in the owner's store and opens the product editor on
    // it; a product saved there completes the step, and the next step shows.
    @Test
    public void firstProductAddsStarterCatalog() throws InterruptedException {
        OnboardingActivity activity = start("Ravi Garments", STEPS, "");
        FirstProductFragment first = shown(activity, FirstProductFragment.class);
        first.requireView().findViewById(R.id.addProductLayout).performClick();
        // The starter catalog is the first one in the owner's store, at index 0.
        String path = "store/" + UID + "/catalogs/0/name";
        waitFor(() -> Stored.databaseValue(path) != null);
        assertEquals(activity.getString(R.string.my_first_product_collection), Stored.databaseValue(path));
        Intent editor = nextStarted(activity);
        assertEquals(NewEditItemActivity.class.getName(), editor.getComponent().getClassName());
        // The default of -1 makes a missing catalogIdx extra fail the check.
        assertEquals(0, editor.getIntExtra("catalogIdx", -1));
        NewEditItemActivity product = Robolectric.buildActivity(NewEditItemActivity.class, editor).setup().get();
        ((EditText) product.findViewById(R.id.productNameCard).findViewById(R.id.editText)).setText("Terracotta mug");
        ((EditText) product.findViewById(R.id.originalPriceCard).findViewById(R.id.editText)).setText("250");
        product.findViewById(R.id.saveItemButton).performClick();
        waitFor(product::isFinishing);
        // Robolectric does not pass results between separately built activities, so the editor's
        // result code and Intent are handed to the onboarding activity by hand.
        shadowOf(activity).receiveResult(editor, shadowOf(product).getResultCode(), shadowOf(product).getResultIntent());
        shown(activity, QuestionsFragment.class);
        // Items are keyed by id; the only item's value is taken and its name checked.
        Map<?, ?> items = (Map<?, ?>) Stored.databaseValue("store/" + UID + "/catalogs/0/items");
        assertEquals("Terracotta mug", ((Map<?, ?>) items.values().iterator().next()).get("name"));
    }

    // Skipping the first product finishes onboarding at once.
    @Test
    public void skippingFirstProductOpensStoreCreated() throws InterruptedException {
        OnboardingActivity activity = start("Ravi Garments", STEPS, "");
        // doLaterLayout is the skip action; it leads straight to StoreCreatedAnimationActivity
        // without a product.
        shown(activity, FirstProductFragment.class).requireView().findViewById(R.id.doLaterLayout).performClick();
        assertEquals(StoreCreatedAnimationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static String question(String text, String answer1, String answer2) {
        // A radio question with two named answers and an empty description and photos; for ("Where
        // do you sell?", "Shop", "Online"), row 0 is Shop and row 1 is Online.
        return "{\"key\":\"QUESTIONS\",\"question\":\"" + text + "\",\"description\":\"\",\"answerType\":\"radio\","
                + "\"answers\":[{\"name\":\"" + answer1 + "\",\"photo\":\"\"},{\"name\":\"" + answer2 + "\",\"photo\":\"\"}]}";
    }

    private static final String QUESTIONS = question("What do you sell?", "Clothes", "Food") + "," + question("Where do you sell?", "Shop", "Online");

    private static OnboardingActivity startAtQuestions() throws InterruptedException {
        // No store name and no BUSINESS_DETAILS or FIRST_PRODUCT step, so onboarding opens on the
        // questions.
        return start(null, step("LOGIN") + "," + step("HAVE_BUSINESS") + "," + step("QUESTIONS"), QUESTIONS);
    }

    // Picks an answer of the question on screen, once its answers show, and presses Next.
    private static void answer(View screen, String header, int answer) throws InterruptedException {
        TextView shownHeader = screen.findViewById(R.id.storeTypeHeader);
        RecyclerView answers = screen.findViewById(R.id.storeTypeRecyclerView);
        // One screen shows each question in turn, so the header text tells which one is up; an
        // answer of -1 skips the click and presses Next with nothing chosen.
        waitFor(() -> header.contentEquals(shownHeader.getText()) && answers.getChildCount() == 2);
        assertEquals(header, shownHeader.getText().toString());
        if (answer >= 0) answers.getChildAt(answer).performClick();
        screen.findViewById(R.id.bottomCard).findViewById(R.id.primaryButton).performClick();
    }

    private static Map<?, ?> savedAnswer(int index) {
        // Answers sit in onboardingQuesAns keyed by their question's index as a string, "0" and
        // "1".
        return (Map<?, ?>) ((Map<?, ?>) readStoreMeta("onboardingQuesAns")).get(String.valueOf(index));
    }

    // Each answer is saved in the store meta with its own question, and the
    // store-created screen follows the last one.
    @Test
    public void answeringQuestionsCreatesTheStore() throws InterruptedException {
        OnboardingActivity activity = startAtQuestions();
        View screen = shown(activity, QuestionsFragment.class).requireView();
        answer(screen, "What do you sell?", 0);
        answer(screen, "Where do you sell?", 1);
        assertEquals(StoreCreatedAnimationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Row 0 of the first question was Clothes and row 1 of the second was Online; each saved
        // entry keeps its question text beside the answer.
        assertEquals("What do you sell?", savedAnswer(0).get("question"));
        assertEquals("Clothes", savedAnswer(0).get("answer"));
        assertEquals("Where do you sell?", savedAnswer(1).get("question"));
        assertEquals("Online", savedAnswer(1).get("answer"));
    }

    // Next on a question left unanswered, the second one too, is refused.
    @Test
    public void nextWithoutAnAnswerIsRefused() throws InterruptedException {
        OnboardingActivity activity = startAtQuestions();
        View screen = shown(activity, QuestionsFragment.class).requireView();
        answer(screen, "What do you sell?", 0);
        answer(screen, "Where do you sell?", -1);
        // The refusal is a toast, and no activity was started, so the store-created screen did not
        // open.
        assertEquals(activity.getString(R.string.select_one_option), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
