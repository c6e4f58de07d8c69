/*
 * Returns the generated kotlinx serializer singleton that encodes and decodes
 * RememberMeScreen.WebViewDialog values.
 */
package com.garvatro.components.rememberme.model;

import kotlinx.serialization.KSerializer;

public final class WebViewDialogSerializers {
    public final KSerializer<RememberMeScreen.WebViewDialog> serializer() {
        return RememberMeScreen.WebViewDialog.$serializer.INSTANCE;
    }
}
