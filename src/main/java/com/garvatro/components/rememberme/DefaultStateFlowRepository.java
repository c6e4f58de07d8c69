/*
 * A PrimitiveStateFlowRepository that takes no arguments and always hands null to the superclass
 * constructor.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;

public final class DefaultStateFlowRepository extends PrimitiveStateFlowRepository {

    public DefaultStateFlowRepository() {
        super(null);
    }
}
