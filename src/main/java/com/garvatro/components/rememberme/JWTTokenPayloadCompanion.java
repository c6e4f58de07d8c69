/*
 * Gives access to the kotlinx.serialization serializer for JWTTokenPayload by returning the shared
 * JWTTokenEncoder$Payload$$serializer instance on every call.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.utils.JWTTokenEncoder$Payload$$serializer;

import kotlinx.serialization.KSerializer;

public final class JWTTokenPayloadCompanion {

    public final KSerializer<JWTTokenPayload> serializer() {
        return JWTTokenEncoder$Payload$$serializer.INSTANCE;
    }
}
