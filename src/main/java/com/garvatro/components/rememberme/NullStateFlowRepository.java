/*
 * A PrimitiveStateFlowRepository with a no-argument constructor that passes null to the
 * superclass.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;

public final class NullStateFlowRepository extends PrimitiveStateFlowRepository {

    public NullStateFlowRepository() {
        super(null);
    }
}
