/*
 * Holds one static helper. The class is abstract, so it is never instantiated directly.
 */
package com.garvatro.components.core;

public abstract class StringUtils {
  /**
   * The capacity only presizes the builder; the result equals value, for example capacity 16 with
   * "abc" gives "abc".
   */
  public static String buildStringWithCapacity(int capacity, String value) {
    return new StringBuilder(capacity).append(value).toString();
  }
}
