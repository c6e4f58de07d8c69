/*
 * Returns the RememberMeScreen serializer read from the model's cachedSerializer holder, cast to a
 * KSerializer of that screen type.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.model.RememberMeScreen;

import kotlinx.serialization.KSerializer;

public final class RememberMeScreenSerializer {
    public final KSerializer<RememberMeScreen> serializer() {
        return (KSerializer<RememberMeScreen>) RememberMeScreen.cachedSerializer.getValue();
    }
}
