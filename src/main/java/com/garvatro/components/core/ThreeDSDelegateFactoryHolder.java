/*
 * Holds one ThreeDSDelegate_Factory_Factory, created at class initialisation and shared through a
 * static final field.
 */
package com.garvatro.components.core;

import com.garvatro.components.core.threedsecure.ThreeDSDelegate_Factory_Factory;

public abstract class ThreeDSDelegateFactoryHolder {
  public static final ThreeDSDelegate_Factory_Factory threeDSDelegateFactory = new ThreeDSDelegate_Factory_Factory();
}
