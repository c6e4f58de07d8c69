/*
 * Holds one PayRequestBuilder_Factory, created at class initialisation and shared through a static
 * final field.
 */
package com.garvatro.components.core;

import com.garvatro.components.core.network.PayRequestBuilder_Factory;

public abstract class PayRequestBuilderFactoryHolder {
  public static final PayRequestBuilder_Factory payRequestBuilderFactory = new PayRequestBuilder_Factory();
}
