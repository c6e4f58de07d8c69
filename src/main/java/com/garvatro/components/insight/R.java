package com.garvatro.components.insight;

public final class R {
  private R() {
  }
}
