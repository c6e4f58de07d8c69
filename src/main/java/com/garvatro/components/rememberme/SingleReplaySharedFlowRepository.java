/*
 * A PrimitiveSharedFlowRepository built with the fixed constructor arguments 1 and 1.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository;

public final class SingleReplaySharedFlowRepository extends PrimitiveSharedFlowRepository {

    public SingleReplaySharedFlowRepository() {
        super(1, 1);
    }
}
