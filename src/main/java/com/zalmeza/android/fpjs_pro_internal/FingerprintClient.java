/*
 * Public client behind the ZalmeZa interface that turns each getVisitorId overload into a
 * FingerprintFetchAction run through TaskWrapper. Most overloads forward to dispatchVisitorId,
 * whose bit mask fills in defaults (null number, empty map, empty string, DefaultHandler for
 * errors) for the arguments the overload lacks; the five-argument overload builds the action
 * directly. Every request stamps the current time before the action is created, and the client
 * hands itself to the action, so the action can reach the agent and the lazily built
 * visitorIdLazy.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.zalmeza.android.fpjs_pro.ZalmeZa;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FingerprintClient implements ZalmeZa {
    public final Lazy visitorIdLazy;

    public final Function0 agent;

    @Override
    public final void getVisitorId(Function1 onSuccess, Function1 onError) {
        // Mask 14 is 2 + 4 + 8, so number becomes null, map empty and string empty while the given
        // onError is kept.
        dispatchVisitorId(this, onSuccess, null, null, null, onError, 14);
    }

    @Override
    public final void getVisitorId(Map map, String str, Function1 onSuccess, Function1 onError) {
        dispatchVisitorId(this, onSuccess, null, map, str, onError, 2);
    }

    @Override
    public final void getVisitorId(Function1 onSuccess) {
        // Mask 30 is 2 + 4 + 8 + 16, so every optional argument takes its default, including
        // DefaultHandler for errors.
        dispatchVisitorId(this, onSuccess, null, null, null, null, 30);
    }

    @Override
    public final void getVisitorId(String str, Function1 onSuccess, Function1 onError) {
        dispatchVisitorId(this, onSuccess, null, null, str, onError, 6);
    }

    @Override
    public final void getVisitorId(int number, String str, Function1 onSuccess, Function1 onError) {
        dispatchVisitorId(this, onSuccess, Integer.valueOf(number), null, str, onError, 4);
    }

    @Override
    public final void getVisitorId(int number, Function1 onSuccess, Function1 onError) {
        dispatchVisitorId(this, onSuccess, Integer.valueOf(number), null, null, onError, 12);
    }

    @Override
    public final void getVisitorId(int number, Function1 onSuccess) {
        dispatchVisitorId(this, onSuccess, Integer.valueOf(number), null, null, null, 28);
    }

    @Override
    public final void getVisitorId(int number, Map map, String str, Function1 onSuccess, Function1 onError) {
        // Same steps as dispatchVisitorId but with no defaults applied, since every argument is
        // supplied; the time is read here at call time, not when the action runs.
        Long timestamp = TimeUtils.currentTimeMillis();
        FingerprintFetchAction eventAction = new FingerprintFetchAction(this, timestamp, Integer.valueOf(number), map, str, onSuccess, onError);
        Object full = TaskWrapper.run(new UnitBlockWrapper(eventAction));
        ResultUtils2.wrap(full);
    }

    @Override
    public final void getVisitorId(int number, Map map, Function1 onSuccess, Function1 onError) {
        dispatchVisitorId(this, onSuccess, Integer.valueOf(number), map, null, onError, 8);
    }

    public FingerprintClient(FingerprintAgent config) {
        this.agent = config;
        // The invoker is built only on first access to visitorIdLazy, with this client as its
        // argument, so construction stays cheap.
        this.visitorIdLazy = LazyKt.lazy(new ResultWrappingInvoker(this));
    }

    // Bits of mask mark the arguments that take their default value.
    public static void dispatchVisitorId(FingerprintClient fingerprintClient, Function1 onSuccess, Integer num, Map map, String str, Function1 onError, int mask) {
        // Each bit is tested on its own; for example mask 12 (4 + 8) keeps the number, empties the
        // map and string, and keeps onError.
        if ((mask & 2) != 0) {
            num = null;
        }
        if ((mask & 4) != 0) {
            map = MapsKt.emptyMap();
        }
        if ((mask & 8) != 0) {
            str = "";
        }
        // Bit 16 swaps in DefaultHandler so callers that pass no error callback still have one.
        Function1 function1 = (mask & 16) != 0 ? DefaultHandler.INSTANCE : onError;
        // Dereferences the client so a null client fails with NullPointerException before any time
        // is read or action built.
        fingerprintClient.getClass();
        Long timestamp = TimeUtils.currentTimeMillis();
        FingerprintFetchAction eventAction = new FingerprintFetchAction(fingerprintClient, timestamp, num, map, str, onSuccess, function1);
        Object full = TaskWrapper.run(new UnitBlockWrapper(eventAction));
        ResultUtils2.wrap(full);
    }
}
