/*
 * Dagger factory that constructs a text-label-style-to-state mapper on every get call and
 * null-checks the result.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.di.StyleModule;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextLabelStyleMapperFactory implements Factory {
    public final StyleModule styleModule;
    
    public TextLabelStyleMapperFactory(final StyleModule styleModule) {
        this.styleModule = styleModule;
    }
    
    @Override
    public final Object get() {
        // Each call yields a separate mapper object, never a shared one.
        return Preconditions.checkNotNullFromProvides(new TextLabelStyleToStateMapper());
    }
}
