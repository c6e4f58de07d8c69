/*
 * Each method reads one typed value from a JSONObject by key. It returns null instead of throwing
 * when the key is absent or the value cannot be read as that type. The org.json getter runs inside
 * a Kotlin Result, and a failed Result maps to null, so callers such as ComponentJsonCodec can
 * treat any unreadable field as missing.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

public abstract class JsonValueReader {
    /**
     * getBoolean also accepts the strings "true" and "false" in any letter case, so those strings
     * yield a Boolean as well.
     */
    public static final Boolean optBoolean(String str, JSONObject jSONObject) {
        Object obj;
        Object obj2;
        try {
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(Boolean.valueOf(jSONObject.getBoolean(str)));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        if (Result.isFailure_impl(obj)) {
            obj2 = null;
        } else {
            obj2 = obj;
        }
        return (Boolean) obj2;
    }

    /**
     * Unlike the other readers, this one does no coercion. A number such as 5 stored under the key
     * gives null, not "5", and JSONObject.NULL also gives null.
     */
    public static final String optString(String str, JSONObject jSONObject) {
        Object obj;
        Object obj2;
        try {
            Result.Companion companion = Result.Companion;
            Object obj3 = jSONObject.get(str);
            if (obj3 instanceof String) {
                obj2 = obj3;
            } else {
                obj2 = null;
            }
            obj = Result.constructor_impl((String) obj2);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        if (Result.isFailure_impl(obj)) {
            obj = null;
        }
        return (String) obj;
    }

    /**
     * getInt coerces numbers and numeric strings, so both 5.9 and "5" give 5. Text that is not
     * numeric gives null.
     */
    public static final Integer optInt(String str, JSONObject jSONObject) {
        Object obj;
        Object obj2;
        try {
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(Integer.valueOf(jSONObject.getInt(str)));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        if (Result.isFailure_impl(obj)) {
            obj2 = null;
        } else {
            obj2 = obj;
        }
        return (Integer) obj2;
    }

    /**
     * getLong coerces the same way as getInt, so 3.7 gives 3 and "42" gives 42.
     */
    public static final Long optLong(String str, JSONObject jSONObject) {
        Object obj;
        Object obj2;
        try {
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(Long.valueOf(jSONObject.getLong(str)));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        if (Result.isFailure_impl(obj)) {
            obj2 = null;
        } else {
            obj2 = obj;
        }
        return (Long) obj2;
    }
}
