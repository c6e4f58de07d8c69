/*
 * Returns a new TextLabelStyleToStateMapper from every get call, so nothing is shared unless a
 * caching provider wraps this factory. The not-null check always passes for a freshly built
 * object.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextLabelStyleMapperFactory implements Factory {
    public final AddressStyleModule styleModule;

    public TextLabelStyleMapperFactory(final AddressStyleModule styleModule) {
        this.styleModule = styleModule;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(new TextLabelStyleToStateMapper());
    }
}
