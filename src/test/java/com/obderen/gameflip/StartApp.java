/*
 * Boots the app from the launcher intent that the package manager reports, with the server started
 * signed in or, when the start property is guest, signed out. start builds an activity from an
 * intent and sets it up. settle drives the main looper, clicks through the intro and follows any
 * activity the screen starts, and the outer loop hands each new screen back to settle until it
 * returns null. visibleText flattens the shown text views into one line, which is printed, checked
 * on the signed-in home screen and saved alongside a PNG of the decor view.
 */
package com.obderen.gameflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.libs.LoadingProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the manifest's launcher activity against the stand-in server, as a
 * signed-in user or (-Dstart=guest) a guest. The run plays the user on the first-launch intro,
 * follows each screen the app opens until one settles, prints it with its visible text and saves
 * target/screenshots/start-MODE.png (drawn with -Drobolectric.graphicsMode=NATIVE, as the README's
 * command sets it). It runs only when named (-Dtest=StartApp); StartTest checks the start path.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Any value other than guest, including the default, runs signed in.
        String mode = System.getProperty("start", "signed-in");
        CoreTestSupport.start(!mode.equals("guest"));
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = start(launch);
        Activity next;
        while ((next = settle(screen)) != null) {
            screen = next;
        }
        String text = visibleText(screen.getWindow().getDecorView());
        System.out.println("Reached " + screen.getClass().getSimpleName() + ": " + text);
        File png = new File("target/screenshots/start-" + mode + ".png");
        png.getParentFile().mkdirs();
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // Only the signed-in run is asserted; the guest run only prints and saves the screen it
        // reached.
        if (!mode.equals("guest")) {
            assertEquals("MainActivity", screen.getClass().getSimpleName());
            for (String seen : new String[]{"Video Games", "Popular games", "New listings", "Space Racer"}) {
                assertTrue(seen + " in: " + text, text.contains(seen));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the name in the intent's component, so any screen the
        // app starts can be built. setup then takes it through to visible with the intent
        // attached.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** Runs the screen until it opens another (answered) or its text stays the same for two seconds (null). */
    private static Activity settle(Activity screen) throws Exception {
        String text = "";
        // The two-second window restarts whenever the text changes or a loading dialog is showing,
        // so a screen that is still loading never counts as settled.
        long stableSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - stableSince < 2000) {
            // Runs the queued main-thread work, including callbacks that background requests post,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            // The first activity the screen starts ends its turn, and the caller continues with
            // the new screen.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            if (opened != null) {
                return start(opened);
            }
            View intro = screen.findViewById(R.id.intro_next_button);
            // isShown is false once the intro is gone, so the button is clicked only while it is
            // visible, one page per pass.
            if (intro != null && intro.isShown()) {
                System.out.println("Intro: " + visibleText(screen.getWindow().getDecorView()) + " (next)");
                intro.performClick();
            }
            String now = visibleText(screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!now.equals(text) || (dialog instanceof LoadingProgressDialog && dialog.isShowing())) {
                text = now;
                stableSince = System.currentTimeMillis();
            }
            // A real sleep lets background threads deliver their replies between looper idles.
            Thread.sleep(10);
        }
        return null;
    }

    private static String visibleText(View view) {
        // A hidden view contributes nothing, and neither do its children.
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Each non-empty text ends with a bar separator, so two labels A and B give "A | B |
            // ".
            return text.isEmpty() ? "" : text + " | ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
