package com.obderen.gameflip.sell;

import static com.obderen.gameflip.sell.SellTestSupport.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.sell.CarrierListActivity;
import com.obderen.gameflip.activity.sell.EnterTrackingActivity;
import com.obderen.gameflip.activity.sell.digital.KeyCodeInputActivity;
import com.obderen.gameflip.models.ExchangeDetailsObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** The seller's side of a sold order: tracking, shipped, the digital code. */
@RunWith(RobolectricTestRunner.class)
public class SellOrderTest {

    private static ExchangeDetailsObject order(StandInServer server, String id) throws Exception {
        return new ExchangeDetailsObject(new JSONObject(server.get(API + "/exchange/" + id).toString()));
    }

    @Test
    public void trackingWithAPickedCarrierMarksTheOrderShipped() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EnterTrackingActivity.class)
                .putExtra("exchangeObjectBundle", order(server, "ex-sell-track"));
        EnterTrackingActivity tracking = Robolectric.buildActivity(EnterTrackingActivity.class, intent).setup().get();

        tracking.findViewById(R.id.shipping_carrier_button).performClick();
        Intent carrierIntent = shadowOf(tracking).getNextStartedActivityForResult().intent;
        assertEquals(CarrierListActivity.class.getName(), carrierIntent.getComponent().getClassName());
        CarrierListActivity carriers = Robolectric.buildActivity(CarrierListActivity.class, carrierIntent).setup().get();
        ListView list = carriers.findViewById(R.id.carrier_list);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("USPS", shadowOf(carriers).getResultIntent().getStringExtra("shippingCarrier"));
        shadowOf(tracking).receiveResult(carrierIntent, Activity.RESULT_OK, shadowOf(carriers).getResultIntent());
        assertEquals("USPS", ((TextView) tracking.findViewById(R.id.shipping_carrier)).getText().toString());

        ((EditText) tracking.findViewById(R.id.tracking_code)).setText("9400111");
        tracking.findViewById(R.id.next_button).performClick();
        CoreTestSupport.await(tracking::isFinishing);

        ShadowActivity shadow = shadowOf(tracking);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("9400111", shadow.getResultIntent().getStringExtra(EnterTrackingActivity.TRACKING_CODE_BUNDLE));
        assertEquals("shipped", shadow.getResultIntent().getStringExtra(EnterTrackingActivity.HANDLING_STATUS));
        JSONObject held = (JSONObject) server.get(API + "/exchange/ex-sell-track");
        assertEquals("USPS", held.getString("carrier"));
        assertEquals("9400111", held.getString("tracking_code"));
        assertEquals("shipped", held.getString("handling_status"));
    }

    @Test
    public void keyCodeIsStoredAsTheListingsDigitalGoods() throws Exception {
        StandInServer server = SellTestSupport.signIn(SellTestSupport.SELLER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), KeyCodeInputActivity.class)
                .putExtra("listingId", "lst-sell-code").putExtra("digitalCode", "");
        KeyCodeInputActivity keyCode = Robolectric.buildActivity(KeyCodeInputActivity.class, intent).setup().get();

        // No code: the field shows the error and nothing is sent.
        keyCode.findViewById(R.id.next_button).performClick();
        EditText field = keyCode.findViewById(R.id.key_code);
        assertEquals(keyCode.getString(R.string.error_required_field), field.getError().toString());
        assertFalse(keyCode.isFinishing());

        field.setText(" ABCD-1234-EFGH ");
        keyCode.findViewById(R.id.next_button).performClick();
        CoreTestSupport.await(keyCode::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(keyCode).getResultCode());
        assertEquals("ABCD-1234-EFGH", shadowOf(keyCode).getResultIntent().getStringExtra("digitalCode"));
        assertEquals("ABCD-1234-EFGH", ((JSONObject) server.get(API + "/listing/lst-sell-code/digital_goods")).getString("code"));
    }
}
