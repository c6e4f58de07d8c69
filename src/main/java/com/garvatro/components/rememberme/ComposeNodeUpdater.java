/*
 * Pushes a measure policy and resolved composition locals onto a Compose UI node through the
 * runtime Updater. It then returns the node's composite-key-hash setter, and the caller applies
 * that setter.
 */
package com.garvatro.components.rememberme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdater {
    // Applies the measure policy and composition locals to the node, then hands back the key-hash setter.
    public static final Function2 updateNodeLayout(final ComposeUiNode.Companion arg, final Composer update, final MeasurePolicy measurePolicy, final Composer localsComposer, final CompositionLocalMap layoutNode) {
        Updater.set_impl_2(update, measurePolicy, arg.getSetMeasurePolicy());
        // The locals go through their own composer argument, while the policy goes through the
        // first one. All three setters are read from the companion passed in.
        Updater.set_impl_2(localsComposer, layoutNode, arg.getSetResolvedCompositionLocals());
        return arg.getSetCompositeKeyHash();
    }
}
