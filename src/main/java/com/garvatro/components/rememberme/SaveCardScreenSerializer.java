/*
 * Returns the SaveCardScreen serializer read from the model's cachedSerializer holder, cast to a
 * KSerializer of that type.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.model.SaveCardScreen;

import kotlinx.serialization.KSerializer;

public final class SaveCardScreenSerializer {
    public final KSerializer<SaveCardScreen> serializer() {
        return (KSerializer<SaveCardScreen>) SaveCardScreen.cachedSerializer.getValue();
    }
}
