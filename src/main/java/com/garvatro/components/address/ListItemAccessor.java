/*
 * Kotlin function that takes a numeric index and reads that position of the wrapped list.
 */
package com.garvatro.components.address;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemAccessor implements Function1 {
    public final List items;

    public ListItemAccessor(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Number is accepted and truncated with intValue. An index outside the list makes get
        // throw.
        int index = ((Number) obj).intValue();
        this.items.get(index);
        return null;
    }
}
