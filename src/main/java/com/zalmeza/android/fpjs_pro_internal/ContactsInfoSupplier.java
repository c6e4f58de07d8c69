/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ContactsInfoSupplier extends FunctionLambda {

    public static final ContactsInfoSupplier INSTANCE = new ContactsInfoSupplier();

    public ContactsInfoSupplier() {
        super(0);
    }
}
