/*
 * Drives onboarding on Robolectric against a local backend that FunctionsServer starts before each
 * test and stops after, signing the app out as well. startWithSteps stores the step list as Remote
 * Config's fetched value, starts LoadingActivity, checks that it hands off to OnboardingActivity,
 * and builds that activity from the handed-off Intent. Tests then reach each screen through shown
 * and wait for background work with waitFor. The login tests share requestOtp and confirm, and
 * read the code the backend recorded for the typed number.
 */
package com.valritor.android.onboarding;

import static com.valritor.android.onboarding.OnboardingScreens.shown;
import static com.valritor.android.onboarding.OnboardingScreens.waitFor;
import static com.valritor.android.SignedInOwner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.preferences.GlobalPreferenceStore;
import com.valritor.android.common.preferences.PreferenceKeys;
import com.valritor.android.react_native.RNModuleActivity;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import backend.FunctionsServer;

/** Onboarding from a new install, its steps in the order Remote Config gives. */
@RunWith(AppTestRunner.class)
public class OnboardingTest {
    private FunctionsServer server;

    @Before
    public void startBackend() throws IOException {
        server = FunctionsServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        // Signing out here keeps a user signed in by one test, such as the OTP login, out of the
        // next, which expects a new-install start.
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }


    // The steps as the Remote Config server sends them; the app activates them on its fetch.
    private static OnboardingActivity startWithSteps(String... keys) throws InterruptedException {
        StringBuilder steps = new StringBuilder();
        for (String key : keys) {
            // Joins the keys into step objects, with a comma before every one but the first;
            // "LOGIN", "HAVE_BUSINESS" gives
            // {"key":"LOGIN","answers":[]},{"key":"HAVE_BUSINESS","answers":[]}.
            steps.append(steps.length() == 0 ? "" : ",").append("{\"key\":\"").append(key).append("\",\"answers\":[]}");
        }
        // The list is wrapped as {"steps":[...]} under onboardingQuesAnsV3, the key the step order
        // is read from.
        FirebaseRemoteConfig.getInstance().setFetchedValues(
                Collections.singletonMap("onboardingQuesAnsV3", "{\"steps\":[" + steps + "]}"));
        // LoadingActivity picks the next screen; nextStarted gives the Intent it started, and the
        // assertion fails early if that is anything but onboarding.
        Intent next = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // Building from that Intent keeps any extras LoadingActivity put on it.
        return Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
    }

    private static void chooseLanguage(LanguageFragment language, int card) {
        // The card is picked first, then Next is pressed.
        language.requireView().findViewById(card).performClick();
        language.requireView().findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void stepsFollowRemoteConfigOrder() throws InterruptedException {
        // LANGUAGE is first in the list, so it must be the first screen; after a choice, USP, the
        // second key, must follow.
        OnboardingActivity activity = startWithSteps("LANGUAGE", "USP", "LOGIN");
        LanguageFragment language = shown(activity, LanguageFragment.class);
        chooseLanguage(language, R.id.englishCard);
        shown(activity, UspFragment.class);
    }

    // "other methods" on the login step leads to Google's and Facebook's sign-in.
    @Test
    public void otherMethodsOffersGoogleAndFacebookSignIn() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LOGIN");
        shown(activity, LoginOtpFragment.class).requireView().findViewById(R.id.otherMethods).performClick();
        View social = shown(activity, SocialLoginFragment.class).requireView();
        social.findViewById(R.id.googleLoginButton).performClick();
        // Google's sign-in activity is matched by class-name suffix because its class is not
        // referenced directly.
        assertTrue(nextStarted(activity).getComponent().getClassName().endsWith("SignInHubActivity"));
        // The same social screen takes both clicks; each is checked against the Intent started
        // right after it.
        social.findViewById(R.id.facebookLoginButton).performClick();
        assertEquals(FacebookActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    // A sign-in elsewhere after this device's (the store meta's lastSignInTimestamp) signs
    // the owner out on the next start, which goes to the login step.
    @Test
    public void newerSignInElsewhereBringsTheOwnerBackToLogin() throws InterruptedException {
        SignedInOwner.seed("owner-again", null);
        // The timestamp is set a minute past now, so it is later than the sign-in recorded when
        // the owner was seeded.
        FirebaseDatabase.getInstance().getReference("store/owner-again/meta/lastSignInTimestamp")
                .setValue(System.currentTimeMillis() + 60_000);
        // With LOGIN first, the signed-out owner lands on the OTP login screen; the check below
        // shows the sign-out really happened.
        shown(startWithSteps("LOGIN", "HAVE_BUSINESS"), LoginOtpFragment.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    // The help button plays the help video.
    @Test
    public void helpButtonOpensTheHelpVideo() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LANGUAGE", "USP", "LOGIN");
        shown(activity, LanguageFragment.class);
        // chatHelpButton belongs to the activity, not to the step's fragment, so it is looked up
        // on the activity.
        activity.findViewById(R.id.chatHelpButton).performClick();
        Intent video = nextStarted(activity);
        assertEquals(OnboardingVideoPlayer.class.getName(), video.getComponent().getClassName());
        // isFinishing being false means the player accepted the Intent and stayed open.
        assertFalse(Robolectric.buildActivity(OnboardingVideoPlayer.class, video).setup().get().isFinishing());
    }

    @Test
    public void languageChoiceIsSaved() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LANGUAGE", "USP", "LOGIN");
        chooseLanguage(shown(activity, LanguageFragment.class), R.id.gujratiCard);
        // The Gujarati card is stored as the language code "gu" under the app's language
        // preference key.
        assertEquals("gu", new GlobalPreferenceStore(activity).getString(PreferenceKeys.instance.getLanguagePreference()));
    }

    @Test
    public void emptyPhoneNumberIsRefused() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LOGIN", "HAVE_BUSINESS");
        LoginOtpFragment login = shown(activity, LoginOtpFragment.class);
        // Get OTP with the number field left empty; btnGetOtp wraps the primaryButton that takes
        // the click.
        login.requireView().findViewById(R.id.btnGetOtp).findViewById(R.id.primaryButton).performClick();
        TextView error = login.requireView().findViewById(R.id.phoneNumberInputErrorText);
        assertEquals(activity.getString(R.string.enter_number_first), error.getText().toString());
    }

    // A valid number, then Get OTP; returns the OTP input once the screen shows it.
    private static EditText requestOtp(LoginOtpFragment login) throws InterruptedException {
        View screen = login.requireView();
        ((EditText) screen.findViewById(R.id.phoneNumberInput)).setText("9876543210");
        screen.findViewById(R.id.btnGetOtp).findViewById(R.id.primaryButton).performClick();
        View otpLayout = screen.findViewById(R.id.otpLayoutView);
        // The OTP layout turns visible only once the background request returns; waitFor gives up
        // quietly after 200 tries of 50 ms, about ten seconds, so the assertion below is what
        // fails if it never shows.
        waitFor(() -> otpLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, otpLayout.getVisibility());
        // The OTP field is the editText inside otpLayoutView.
        return otpLayout.findViewById(R.id.editText);
    }

    private static void confirm(LoginOtpFragment login, EditText otpInput, String code) {
        otpInput.setText(code);
        login.requireView().findViewById(R.id.btnConfirm).findViewById(R.id.primaryButton).performClick();
    }

    // The code the backend sent signs the owner in, and the app goes on to its home shell.
    // The new owner has no store yet: started again, the app resumes onboarding after the
    // login step, and "Yes, I have a business" moves on to the business details.
    @Test
    public void otpLoginSignsInAndARestartResumesAfterLogin() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LOGIN", "HAVE_BUSINESS");
        LoginOtpFragment login = shown(activity, LoginOtpFragment.class);
        EditText otpInput = requestOtp(login);
        // The code is looked up under the full international number, +91 plus the ten digits typed
        // in requestOtp.
        String code = server.codeSentTo("+919876543210");
        assertNotNull(code);
        confirm(login, otpInput, code);
        // A correct code sends the app on to RNModuleActivity, and the Firebase user is now set.
        assertEquals(RNModuleActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        // A second start of LoadingActivity, with that user signed in and no store, lands on
        // onboarding again.
        Intent restart = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(OnboardingActivity.class.getName(), restart.getComponent().getClassName());
        OnboardingActivity resumed = Robolectric.buildActivity(OnboardingActivity.class, restart).setup().get();
        // Onboarding resumes at HAVE_BUSINESS, the step after LOGIN.
        shown(resumed, HasBusinessFragment.class).requireView().findViewById(R.id.yesOption).performClick();
        shown(resumed, AboutBusinessFragment.class);
    }

    // The SMS with the code, as the SMS Retriever delivers it, fills the OTP field.
    @Test
    public void smsWithTheCodeFillsTheOtpField() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LOGIN", "HAVE_BUSINESS");
        EditText otpInput = requestOtp(shown(activity, LoginOtpFragment.class));
        String code = server.codeSentTo("+919876543210");
        // Mimics the SMS Retriever broadcast: a success status plus the message text, with the
        // code after the "<#> " prefix.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + code + " is your login code"));
        // The field is filled on the main looper after the broadcast, so the test waits for it.
        waitFor(() -> code.contentEquals(otpInput.getText()));
        assertEquals(code, otpInput.getText().toString());
    }

    @Test
    public void wrongOtpIsRefused() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LOGIN", "HAVE_BUSINESS");
        LoginOtpFragment login = shown(activity, LoginOtpFragment.class);
        EditText otpInput = requestOtp(login);
        // Picks a six-digit code sure to differ from the real one: 000000, or 111111 when the
        // backend sent 000000.
        confirm(login, otpInput, server.codeSentTo("+919876543210").equals("000000") ? "111111" : "000000");
        // The refusal appears in the OTP layout's hint text after the backend answers.
        TextView error = login.requireView().findViewById(R.id.otpLayoutView).findViewById(R.id.hintText);
        String refused = activity.getString(R.string.incorrect_otp);
        waitFor(() -> refused.contentEquals(error.getText()));
        assertEquals(refused, error.getText().toString());
        // A refused code leaves no Firebase user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void resendIsOfferedOnlyAfterTheTimerRunsOut() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LOGIN", "HAVE_BUSINESS");
        LoginOtpFragment login = shown(activity, LoginOtpFragment.class);
        requestOtp(login);
        TextView resend = login.requireView().findViewById(R.id.otherMethods);
        // idleFor advances the main looper's clock; 19 seconds after the request the resend link
        // is still not clickable, and one more second, 20 in all, makes it clickable with the
        // resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(resend.isClickable());
        assertEquals(activity.getString(R.string.resend_otp), resend.getText().toString());
    }
}
