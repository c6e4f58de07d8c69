/*
 * Entry point that returns a new LoggerComponentFactory for building logger components.
 */
package com.garvatro.components.insight.di;

public final class DaggerLoggerComponent {
  public static LoggerComponent.Factory factory() {
    return new LoggerComponentFactory();
  }
}
