/*
 * Stateless class with one shared instance and no other members.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LocationInput {
    public static final LocationInput INSTANCE = new LocationInput();

    public LocationInput() {
    }
}
