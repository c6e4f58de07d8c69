/*
 * Dagger factory for the nested ThreeDSDelegate.Factory type; get() constructs a new one on every
 * call, while create() returns the factory stored in ThreeDSDelegateFactoryHolder.
 */
package com.garvatro.components.core.threedsecure;

import com.garvatro.components.core.ThreeDSDelegateFactoryHolder;

import dagger.internal.Factory;

public final class ThreeDSDelegate_Factory_Factory implements Factory<ThreeDSDelegate.Factory> {
  @Override
  public ThreeDSDelegate.Factory get() {
    return newInstance();
  }

  public static ThreeDSDelegate_Factory_Factory create() {
    return ThreeDSDelegateFactoryHolder.threeDSDelegateFactory;
  }

  public static ThreeDSDelegate.Factory newInstance() {
    return new ThreeDSDelegate.Factory();
  }
}
