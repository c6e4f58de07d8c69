/*
 * Checks that resource ids declared in the payment libraries' R classes resolve, in the app's
 * resource table, to the entries they name. Each assertion takes an id from a library package and
 * compares its entry name or string text with the expected one, or loads its drawable or font. A
 * library id that drifts from the app's table therefore fails here instead of showing the wrong
 * resource at run time.
 */
package com.obderen.gameflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import androidx.core.content.res.ResourcesCompat;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment SDKs' hand-written R classes carry fixed ids: the app's resource table must hold them. */
@RunWith(RobolectricTestRunner.class)
public class SdkResourceIdsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void fixedIdsResolveToTheirResources() {
        // read by the card component's pay button
        assertEquals(context.getString(R.string.cko_pay_button),
                context.getString(com.garvatro.components.ui.R.string.cko_pay_button));
        // getResourceEntryName throws Resources.NotFoundException for an id the table lacks, so
        // each of these lines also checks that the id exists.
        assertEquals("cko_pay_button_payment_processing", context.getResources().getResourceEntryName(
                com.garvatro.components.card.R.string.cko_pay_button_payment_processing));
        assertEquals("cko_ic_scheme_visa",
                context.getResources().getResourceEntryName(com.garvatro.R.drawable.cko_ic_scheme_visa));
        assertEquals("cko_ic_arrow_back",
                context.getResources().getResourceEntryName(com.garvatro.frames.R.drawable.cko_ic_arrow_back));
        assertEquals("Theme.Address",
                context.getResources().getResourceEntryName(com.garvatro.components.address.R.style.Theme_Address));
        assertNotNull(context.getDrawable(com.garvatro.components.ui.R.drawable.cko_ic_card));
        assertNotNull(ResourcesCompat.getFont(context, com.garvatro.components.ui.R.font.cko_roboto_bold));
    }
}
