/*
 * Inflates every view-binding class found in the build output under the app theme, and collects
 * each inflation failure so that one run reports every broken layout. The class list comes from
 * the compiled class files under target/classes, so the test depends on running from the module
 * directory after a build.
 */
package com.obderen.gameflip.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;
import com.obderen.gameflip.R;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every layout a view-binding class names inflates under the app theme and binds with that class. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingLayoutsTest {
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A relative path, resolved against the working directory.
        File dir = new File("target/classes/com/obderen/gameflip/databinding");
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class"));
        // The count guard stops a wrong directory or an empty build from passing with nothing
        // checked.
        assertTrue("binding classes found", names != null && names.length > 200);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            // Stripping .class leaves the binding's simple name, which is appended to its package.
            Class<?> type = Class.forName("com.obderen.gameflip.databinding." + name.replace(".class", ""));
            FrameLayout parent = new FrameLayout(context);
            try {
                ViewBinding binding;
                try {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    // Inflated without attaching; the parent only supplies layout params.
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    // a <merge> layout: its binding inflates straight into the parent
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent);
                }
                assertTrue(binding.getRoot() != null);
            } catch (InvocationTargetException e) {
                // Only exceptions thrown inside inflate are collected. A missing class or a
                // missing two-argument inflate still fails the test at once.
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // The failure message lists every collected failure, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
