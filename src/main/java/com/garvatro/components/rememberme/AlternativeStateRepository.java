/*
 * A PrimitiveStateRepository subclass whose only behaviour is passing the given
 * RememberMeScreen.Alternative value to the superclass constructor.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
import com.garvatro.components.rememberme.model.RememberMeScreen;

public final class AlternativeStateRepository extends PrimitiveStateRepository {

  public AlternativeStateRepository(RememberMeScreen.Alternative alternative) {
    super(alternative);
  }
}
