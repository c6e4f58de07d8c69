/*
 * Dagger factory that constructs an image-style-to-composable-image mapper on every get call, with
 * a null check on the result.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.di.StyleModule;
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageStyleMapperFactory implements Factory {
    public final StyleModule styleModule;
    
    public ImageStyleMapperFactory(final StyleModule styleModule) {
        this.styleModule = styleModule;
    }
    
    @Override
    public final Object get() {
        // A new mapper object is created per call rather than shared between callers.
        return Preconditions.checkNotNullFromProvides(new ImageStyleToComposableImageMapper());
    }
}
