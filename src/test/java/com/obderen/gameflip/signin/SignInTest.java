package com.obderen.gameflip.signin;

import static com.obderen.gameflip.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CountrySelectActivity;
import com.obderen.gameflip.activity.MFAResponseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Sign-in, sign-up, phone verification, country selection and multi-factor sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The app pointed at the stand-in server, signed in with the token (a guest when null). */
    private static StandInServer start(String userId, String token) throws Exception {
        StandInServer server = CoreTestSupport.start(false);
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
        await(() -> server.get("/standin/sms/" + number) != null);
        String message = (String) server.get("/standin/sms/" + number);
        return message.substring(message.indexOf(": ") + 2, message.lastIndexOf('.'));
    }

    @Test
    public void countrySelectionMarksTheCallersCountryAndReturnsTheChosenOne() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CountrySelectActivity.class)
                .putExtra("defaultCountryCode", "US");
        CountrySelectActivity screen = Robolectric.buildActivity(CountrySelectActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        int germany = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Germany".equals(list.getAdapter().getItem(i))) {
                germany = i;
            }
        }
        View row = list.getAdapter().getView(germany, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.icon_action)).getDrawable());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.checked_item_icon).getVisibility());

        list.performItemClick(row, germany, germany);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("DE", shadowOf(screen).getResultIntent().getStringExtra("defaultCountryCode"));
    }

    @Test
    public void multiFactorChallengeIsAnsweredWithTheTextedCodeAndAWrongCodeShowsTheError() throws Exception {
        StandInServer server = start("us-signin-mfa", "token-signin-mfa");
        server.put("/standin/sms/15557654321", null);
        // As SteamSellConnectActivity opens it when the server asks for a second factor.
        MFAResponseActivity screen = Robolectric.buildActivity(MFAResponseActivity.class).setup().get();
        String code = textedCode(server, "15557654321");
        TextView description = screen.findViewById(R.id.enter_security_code_text_desc);
        assertTrue(description.getText().toString().contains("XXXXXXX4321"));

        EditText field = screen.findViewById(R.id.security_code);
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        field.setText(wrong);
        ShadowToast.reset();
        screen.findViewById(R.id.continue_signin_button).performClick();
        await(() -> ShadowToast.showedToast("There was an issue with the Security Code: The security code is not correct"));
        assertTrue(!screen.isFinishing());

        field.setText(code);
        screen.findViewById(R.id.continue_signin_button).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
