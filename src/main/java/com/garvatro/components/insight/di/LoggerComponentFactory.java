/*
 * Builds a LoggerComponent from five caller values after rejecting any null one, pairing them with
 * new LoggerModule and NetworkModule instances.
 */
package com.garvatro.components.insight.di;

import android.content.Context;

import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.interfaces.insight.PaymentSessionDetails;

import dagger.internal.Preconditions;

public final class LoggerComponentFactory implements LoggerComponent.Factory {
  @Override
  public LoggerComponent create(String publicKey, String mobileSessionId,
      PaymentSessionDetails paymentSessionDetails, Context context, Environment environment) {
    // checkNotNull throws NullPointerException on null, so a missing argument fails here rather
    // than later when the logger graph is first used.
    Preconditions.checkNotNull(publicKey);
    Preconditions.checkNotNull(mobileSessionId);
    Preconditions.checkNotNull(paymentSessionDetails);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(environment);
    return new LoggerComponentImpl(new LoggerModule(), new NetworkModule(), publicKey, mobileSessionId, paymentSessionDetails, context, environment);
  }
}
