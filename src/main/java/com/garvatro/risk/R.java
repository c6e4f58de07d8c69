package com.garvatro.risk;

public final class R {
  private R() {
  }
}
