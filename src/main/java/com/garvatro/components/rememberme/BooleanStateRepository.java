/*
 * Holds one boolean state on the shared primitive state repository base, starting at false.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;

public final class BooleanStateRepository extends PrimitiveStateRepository {
    public BooleanStateRepository() {
        super(false);
    }
}
