package com.obderen.gameflip.signin;

import static com.obderen.gameflip.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFUser;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CountrySelectActivity;
import com.obderen.gameflip.activity.MFAResponseActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.SplashScreenActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.fragment.EnterPhoneFragment;
import com.obderen.gameflip.fragment.EnterVerificationCodeFragment;
import com.obderen.gameflip.fragment.SignUpFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Sign-in, sign-up, phone verification, country selection and multi-factor sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The app pointed at the stand-in server, signed in with the token (a guest when null). */
    private static StandInServer start(String userId, String token) throws Exception {
        StandInServer server = CoreTestSupport.start(false);
        // A null token leaves the preferences untouched, so the app starts as a guest. Otherwise
        // the three keys are written with commit, so they are stored before any activity reads
        // them.
        if (token != null) {
            ApplicationProvider.getApplicationContext()
                    .getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit()
                    .putString("USER_ID", userId).putString("USER_ACCESS_TOKEN", token)
                    .putBoolean("USER_IS_GUEST", false).commit();
        }
        return server;
    }

    /** The code in the text message the stand-in server last sent to the number. */
    private static String textedCode(StandInServer server, String number) throws Exception {
        // The server sends the text after a request from the app, so the read is retried until a
        // message exists for the number.
        await(() -> server.get("/standin/sms/" + number) != null);
        String message = (String) server.get("/standin/sms/" + number);
        // The code is the text between the first ": " and the last full stop: "Your verification
        // code: 123456." gives 123456.
        return message.substring(message.indexOf(": ") + 2, message.lastIndexOf('.'));
    }

    /** The next screen the app starts, once it has started one. */
    private static Intent started() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = {null};
        // getNextStartedActivity removes the launch it returns, so each call of started consumes
        // one launch. The one-element array lets the lambda hand the value out.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The page the web sign-in would redirect to, as the browser hands it to the app. */
    private static Intent redirect(String query) {
        // A VIEW intent in the BROWSABLE category on the app's own scheme, as a browser would send
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.obderen.gameflip://auth_redirect?" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Application app = ApplicationProvider.getApplicationContext();
        // Fails the test unless the manifest routes this URI to UserSignInActivity, so the intent
        // filter is checked as well as the screen's handling.
        assertEquals(UserSignInActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    private static Fragment shown(UserSignInActivity screen) {
        // The fragment now in the sign-in container, which tells which step is on screen.
        return screen.getSupportFragmentManager().findFragmentById(R.id.signin_layout);
    }

    private static GFUser user() {
        return GFGlobal.getInstance(ApplicationProvider.getApplicationContext()).getUser();
    }

    @Test
    public void guestSignsInOnTheWebPageAndReachesTheHomeScreen() throws Exception {
        StandInServer server = start(null, null);
        // APP_LAUNCH is written false before the splash is built, so the splash reads that state.
        // Its first launch is then expected to be UserSignInActivity.
        ApplicationProvider.getApplicationContext().getSharedPreferences("com.obderen.gameflip.preferences",
                Context.MODE_PRIVATE).edit().putBoolean("APP_LAUNCH", false).commit();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent login = started();
        assertEquals(UserSignInActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<UserSignInActivity> signIn = Robolectric.buildActivity(UserSignInActivity.class, login);
        // Giving the sign-in screen the splash as its caller lets its result be read and fed back
        // to the splash below.
        shadowOf(signIn.get()).setCallingActivity(splash.getComponentName());
        signIn.setup().get().findViewById(R.id.signin_button).performClick();
        Intent page = started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The comparison is on the whole string, so the redirect URI, platform, version 3.23 and
        // language must appear in exactly this order.
        assertEquals(server.getBaseUrl() + "/login?redirect_uri=com.obderen.gameflip://auth_redirect"
                + "&client_platform=android&client_version=3.23&lang=en", page.getDataString());

        // The token, user id and provider arrive as data[...] query parameters on the redirect.
        signIn.newIntent(redirect("status=SUCCESS&data[access_token]=token-us-1&data[me]=us-1&data[auth_provider]=google"));
        await(signIn.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn.get()).getResultCode());
        assertEquals("Sam", user().getUserProfile().getFirstName());
        // The result is not routed by itself here, so the sign-in screen's result intent is handed
        // to the splash by hand. The splash then opens MainActivity.
        shadowOf(splash).receiveResult(login, Activity.RESULT_OK, shadowOf(signIn.get()).getResultIntent());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("token-us-1", user().getAccessToken());
        assertTrue(!user().isGuest());
    }

    @Test
    public void registeringOnTheWebPageCreatesTheSignupProfileAndAsksForThePhone() throws Exception {
        StandInServer server = start(null, null);
        ActivityController<UserSignInActivity> signIn = Robolectric.buildActivity(UserSignInActivity.class).setup();
        signIn.get().findViewById(R.id.register_button).performClick();
        // The register button opens the same web page, with step=register placed right after the
        // redirect URI.
        assertTrue(started().getDataString().contains("auth_redirect&step=register&client_platform=android"));

        // data[signup_profile] fields in the redirect lead to a profile stored on the server
        // without any form being filled in. The email is URL-encoded, %40 standing for @.
        signIn.newIntent(redirect("status=SUCCESS&data[access_token]=token-signin-register&data[me]=us-signin-register"
                + "&data[auth_provider]=apple&data[signup_profile][first_name]=Rae&data[signup_profile][last_name]=Register"
                + "&data[signup_profile][email]=rae%40example.com&data[signup_profile][invite_code]=SAM123"));
        await(() -> shown(signIn.get()) instanceof EnterPhoneFragment);
        // server.get returns the stored profile, so its fields are read directly. display_name is
        // first and last name joined by a space: "Rae" and "Register" give "Rae Register".
        JSONObject saved = (JSONObject) server.get("/api/v1/account/us-signin-register/profile");
        assertEquals("Rae Register", saved.getString("display_name"));
        assertEquals("rae@example.com", saved.getString("email"));
        assertEquals("SAM123", saved.getString("invited_by"));
        assertEquals("us-signin-register", user().getUserProfile().getId());
    }

    @Test
    public void newUserCreatesAProfileOnceNamesAndEmailPassTheChecks() throws Exception {
        StandInServer server = start(null, null);
        ActivityController<UserSignInActivity> signIn = Robolectric.buildActivity(UserSignInActivity.class).setup();
        // This redirect has no signup_profile, and the app answers it with SignUpFragment.
        signIn.newIntent(redirect("status=SUCCESS&data[access_token]=token-signin-new&data[me]=us-signin-new&data[auth_provider]=google"));
        await(() -> shown(signIn.get()) instanceof SignUpFragment);
        UserSignInActivity screen = signIn.get();
        View button = screen.findViewById(R.id.signup_button);
        // The sign-up button gets a click listener only once the fields pass their checks. With
        // both names filled in but no email, it still has none.
        assertTrue(!button.hasOnClickListeners());
        ((EditText) screen.findViewById(R.id.sign_up_first_name)).setText("Nia");
        ((EditText) screen.findViewById(R.id.sign_up_last_name)).setText("New");
        assertTrue(!button.hasOnClickListeners());
        ((EditText) screen.findViewById(R.id.email_edit)).setText("nia@example.com");
        ((EditText) screen.findViewById(R.id.invite_code)).setText("SAM123");
        // The invite code is optional in the form, yet when given it reaches the server as
        // invited_by.
        button.performClick();

        await(() -> shown(screen) instanceof EnterPhoneFragment);
        JSONObject saved = (JSONObject) server.get("/api/v1/account/us-signin-new/profile");
        assertEquals("Nia New", saved.getString("display_name"));
        assertEquals("nia@example.com", saved.getString("email"));
        assertEquals("SAM123", saved.getString("invited_by"));
        assertEquals("Nia", user().getUserProfile().getFirstName());
    }

    @Test
    public void aUserWhoseProfileTheServerMarksUnverifiedIsAskedForThePhone() throws Exception {
        StandInServer server = start(null, null);
        String path = "/api/v1/account/us-signin-phone/profile";
        // A copy of the seeded profile is kept and written back in finally, because the server is
        // shared and other tests sign in as the same account.
        JSONObject kept = new JSONObject(server.get(path).toString());
        try {
            // The copy made through toString is changed, so kept stays as it was seeded.
            server.put(path, new JSONObject(kept.toString()).put("verified", false));
            ActivityController<UserSignInActivity> signIn = Robolectric.buildActivity(UserSignInActivity.class).setup();
            signIn.newIntent(redirect("status=SUCCESS&data[access_token]=token-signin-phone&data[me]=us-signin-phone&data[auth_provider]=google"));
            await(() -> shown(signIn.get()) instanceof EnterPhoneFragment);
            assertTrue(!user().getUserProfile().isVerified());
        } finally {
            server.put(path, kept);
        }
    }

    @Test
    public void phoneIsVerifiedWithTheTextedCodeInTheChosenCountry() throws Exception {
        StandInServer server = start("us-signin-phone", "token-signin-phone");
        // As the profile editor opens it for an unverified phone.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserSignInActivity.class)
                .putExtra(UserSignInActivity.STEP, UserSignInActivity.STEP_PHONE_VERIFY);
        UserSignInActivity screen = Robolectric.buildActivity(UserSignInActivity.class, intent).setup().get();
        assertTrue(shown(screen) instanceof EnterPhoneFragment);
        // Before any choice, the screen shows a flag and dialling code 1, and it passes US to the
        // country picker below.
        assertNotNull(((ImageView) screen.findViewById(R.id.country_flag)).getDrawable());
        assertEquals("1", ((TextView) screen.findViewById(R.id.phone_country_code)).getText().toString());

        screen.findViewById(R.id.country_code_button).performClick();
        Intent pick = started();
        assertEquals("US", pick.getStringExtra("defaultCountryCode"));
        // The picker's answer is fed back by hand with DE, which switches the dialling code shown
        // to 49.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("defaultCountryCode", "DE"));
        assertEquals("49", ((TextView) screen.findViewById(R.id.phone_country_code)).getText().toString());
        EditText phone = screen.findViewById(R.id.phone_number);
        // Appending a hyphen to 151 leaves 151, so the field drops that character as it is typed.
        phone.setText("151");
        phone.append("-");
        assertEquals("151", phone.getText().toString());
        // The formatted number is set as a whole, and the brackets, space and hyphen reach the
        // server stripped.
        phone.setText("(151) 2345-678");
        screen.findViewById(R.id.next_button).performClick();
        await(() -> shown(screen) instanceof EnterVerificationCodeFragment && shown(screen).isResumed());
        // The text goes to 49 plus the bare digits, 491512345678. message rebuilds the text as the
        // SMS Retriever would deliver it.
        String message = "Your verification code: " + textedCode(server, "491512345678") + ".";

        ((EditText) screen.findViewById(R.id.verify_code)).setText("1 2");
        // A code of "1 2" is sent first. The awaited toast shows it is refused, and the screen
        // waits for another code.
        screen.findViewById(R.id.next_button).performClick();
        await(() -> ShadowToast.showedToast("Invalid verification code"));

        // The phone's SMS Retriever hands the text message to the app.
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
        // The broadcast alone completes verification: the code is taken from the message and
        // MainActivity opens without another tap.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        JSONObject profile = (JSONObject) server.get("/api/v1/account/us-signin-phone/profile");
        // The server stores the string "verified" and the full international number.
        assertEquals("verified", profile.getString("verified"));
        assertEquals("491512345678", profile.getString("phone"));
        assertTrue(user().getUserProfile().isVerified());
    }

    @Test
    public void phoneEntryShowsTheServersErrorAndWaitsBeforeAnotherTry() throws Exception {
        start("us-signin-phone", "token-signin-phone");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserSignInActivity.class)
                .putExtra(UserSignInActivity.STEP, UserSignInActivity.STEP_PHONE_VERIFY);
        UserSignInActivity screen = Robolectric.buildActivity(UserSignInActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.phone_number)).setText("555");
        // The server refuses 555, and its error text is shown as a toast while the phone screen
        // stays.
        screen.findViewById(R.id.next_button).performClick();
        await(() -> ShadowToast.showedToast("Invalid phone number"));
        assertTrue(shown(screen) instanceof EnterPhoneFragment);
        // A second try right after is held back with a toast starting "Please wait ". This check
        // is not awaited, so that toast is already there when the click returns.
        screen.findViewById(R.id.next_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please wait "));
    }

    @Test
    public void failedWebSignInsLeaveTheGuestSignedOutAndAFailedProfileOffersARetry() throws Exception {
        start(null, null);
        ActivityController<UserSignInActivity> signIn = Robolectric.buildActivity(UserSignInActivity.class).setup();
        // A redirect with no access token fails with a toast already by the time newIntent
        // returns, so no await is needed.
        signIn.newIntent(redirect("status=SUCCESS&data[me]=us-1"));
        assertEquals("Failed to get login information", ShadowToast.getTextOfLatestToast());
        // A redirect with no query at all gives a different toast. The user is still a guest after
        // both.
        signIn.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.obderen.gameflip://auth_redirect")));
        assertEquals("Failed to login", ShadowToast.getTextOfLatestToast());
        assertTrue(user().isGuest());

        // A sign-up profile for an account that has one already is refused by the server.
        signIn.newIntent(redirect("status=SUCCESS&data[access_token]=token-us-2&data[me]=us-2"
                + "&data[signup_profile][first_name]=Again&data[signup_profile][last_name]=Again"));
        // The refusal comes back asynchronously, so the test waits for an AlertDialog and checks
        // that its positive button offers a retry.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(signIn.get().getString(R.string.retry), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void countrySelectionMarksTheCallersCountryAndReturnsTheChosenOne() {
        // The caller passes its own country as defaultCountryCode, which the list marks. Germany's
        // row must therefore not show the check.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CountrySelectActivity.class)
                .putExtra("defaultCountryCode", "US");
        CountrySelectActivity screen = Robolectric.buildActivity(CountrySelectActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // Germany's position is found by scanning the adapter's items, which are country names.
        // The last match wins.
        int germany = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Germany".equals(list.getAdapter().getItem(i))) {
                germany = i;
            }
        }
        // The row is built straight from the adapter, not taken from a laid-out child. Its checked
        // icon is INVISIBLE for a country other than the caller's.
        View row = list.getAdapter().getView(germany, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.icon_action)).getDrawable());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.checked_item_icon).getVisibility());

        // Clicking the row finishes the screen at once, returning DE in defaultCountryCode.
        list.performItemClick(row, germany, germany);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("DE", shadowOf(screen).getResultIntent().getStringExtra("defaultCountryCode"));
    }

    @Test
    public void multiFactorChallengeIsAnsweredWithTheTextedCodeAndAWrongCodeShowsTheError() throws Exception {
        StandInServer server = start("us-signin-mfa", "token-signin-mfa");
        // Clearing the number's last text makes textedCode wait for the code this screen sends,
        // not an older one.
        server.put("/standin/sms/15557654321", null);
        // As SteamSellConnectActivity opens it when the server asks for a second factor.
        MFAResponseActivity screen = Robolectric.buildActivity(MFAResponseActivity.class).setup().get();
        // The screen sends the code by itself as it opens, with no tap.
        String code = textedCode(server, "15557654321");
        TextView description = screen.findViewById(R.id.enter_security_code_text_desc);
        // The description shows the factor's masked phone, ending in the last four digits of the
        // texted number.
        assertTrue(description.getText().toString().contains("XXXXXXX4321"));

        EditText field = screen.findViewById(R.id.security_code);
        // A wrong code is made by changing only the first digit: 9 becomes 0, any other digit
        // becomes 9. For example, 482913 turns into 982913.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        field.setText(wrong);
        // Toasts are reset so the awaited toast can only come from this click.
        ShadowToast.reset();
        screen.findViewById(R.id.continue_signin_button).performClick();
        await(() -> ShadowToast.showedToast("There was an issue with the Security Code: The security code is not correct"));
        // A refused code keeps the screen open, so the same screen can then take the right code.
        assertTrue(!screen.isFinishing());

        answerAndSucceed(screen, code);
    }

    /** The code is typed and sent; the challenge is met and the screen closes with RESULT_OK. */
    private static void answerAndSucceed(MFAResponseActivity screen, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.security_code)).setText(code);
        screen.findViewById(R.id.continue_signin_button).performClick();
        // Finishing is awaited because the answer goes to the server before the screen closes.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** A second phone factor of us-signin-mfa, on the same number; the caller takes it away again. */
    private static JSONArray withSecondFactor(StandInServer server) throws Exception {
        // The list from server.get is the one the server serves, so putting to it adds the factor
        // on the server. That is why callers remove index 1 in finally.
        JSONArray factors = (JSONArray) server.get("/api/v1/account/us-signin-mfa/mfa");
        factors.put(new JSONObject().put("id", "mfa-signin-2").put("owner", "us-signin-mfa").put("factor", "phone")
                .put("name", "Work phone").put("phone_like", "XXXXXXX9876"));
        return factors;
    }

    @Test
    public void theFactorChosenInTheDialogStaysChosenWhenTheScreenIsRecreated() throws Exception {
        StandInServer server = start("us-signin-mfa", "token-signin-mfa");
        JSONArray factors = withSecondFactor(server);
        try {
            server.put("/standin/sms/15557654321", null);
            ActivityController<MFAResponseActivity> controller = Robolectric.buildActivity(MFAResponseActivity.class).setup();
            // The first code, sent as the screen opens, is awaited and dropped, so the next wait
            // sees only the code for the chosen factor.
            textedCode(server, "15557654321");
            // A while later the user asks for the code of the other factor instead.
            ApplicationProvider.getApplicationContext().getSharedPreferences("com.obderen.gameflip.preferences",
                    Context.MODE_PRIVATE).edit().remove("VERIFY_RETRY_TIMER").commit();
            // With the retry timer removed just above, a second send is allowed at once. Clearing
            // the number's last text tells the new code apart.
            server.put("/standin/sms/15557654321", null);
            // The dialog's list has one row per factor, and row 1 is the one withSecondFactor
            // added.
            controller.get().findViewById(R.id.mfa_different_method).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            String code = textedCode(server, "15557654321");

            // recreate destroys the activity and builds it again. The description must still name
            // XXXXXXX9876, and the code sent for that factor must still be accepted.
            controller.recreate();
            MFAResponseActivity screen = controller.get();
            TextView description = screen.findViewById(R.id.enter_security_code_text_desc);
            assertTrue(description.getText().toString().contains("XXXXXXX9876"));
            answerAndSucceed(screen, code);
        } finally {
            factors.remove(1);
        }
    }

    @Test
    public void aRefusedAnswerOfTheAppsOwnFactorFallsBackToTheTextedCode() throws Exception {
        StandInServer server = start("us-signin-mfa", "token-signin-mfa");
        JSONArray factors = withSecondFactor(server);
        try {
            server.put("/standin/sms/15557654321", null);
            // The app answers its own factor by itself; the server refuses the answer.
            ApplicationProvider.getApplicationContext().getSharedPreferences("com.obderen.gameflip.preferences",
                    Context.MODE_PRIVATE).edit().putString("us-signin-mfa:GAMEFLIP_APP_MFA_ID", "mfa-signin-2").commit();
            // The key is the user id, a colon and GAMEFLIP_APP_MFA_ID; naming mfa-signin-2 marks
            // that factor as the app's own. After the refusal, the screen shows the factor ending
            // 4321 and texts its code.
            MFAResponseActivity screen = Robolectric.buildActivity(MFAResponseActivity.class).setup().get();
            String code = textedCode(server, "15557654321");
            TextView description = screen.findViewById(R.id.enter_security_code_text_desc);
            assertTrue(description.getText().toString().contains("XXXXXXX4321"));
            answerAndSucceed(screen, code);
        } finally {
            factors.remove(1);
        }
    }
}
