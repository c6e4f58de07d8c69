/*
 * Gives access to the kotlinx.serialization serializer for JWTTokenHeader by returning the shared
 * JWTTokenEncoder$Header$$serializer instance on every call.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.utils.JWTTokenEncoder$Header$$serializer;

import kotlinx.serialization.KSerializer;

public final class JWTTokenHeaderCompanion {

    public final KSerializer<JWTTokenHeader> serializer() {
        return JWTTokenEncoder$Header$$serializer.INSTANCE;
    }
}
