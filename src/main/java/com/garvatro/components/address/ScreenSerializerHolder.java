/*
 * Returns the kotlinx.serialization serializer for Screen, read through Screen's
 * serializerDelegate on each call.
 */
package com.garvatro.components.address;

import com.garvatro.address.ui.navigation.Screen;

import kotlinx.serialization.KSerializer;

public final class ScreenSerializerHolder {
    public final KSerializer<Screen> serializer() {
        return (KSerializer) Screen.serializerDelegate.getValue();
    }
}
