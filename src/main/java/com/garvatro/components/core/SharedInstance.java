/*
 * Exposes one eagerly created SharedInstance through a static final field.
 */
package com.garvatro.components.core;

public final class SharedInstance {
  public static final SharedInstance instance = new SharedInstance();
}
