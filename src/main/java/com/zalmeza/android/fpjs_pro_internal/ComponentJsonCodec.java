/*
 * Converts a list of ComponentData records to and from a UTF-8 JSON array that holds one ten-field
 * object per record. Both directions take their JSON key names from the lazily initialized fields,
 * so a given key carries the same ComponentData property in parse and in serialize. Each method
 * runs its work inside a try block and packs either the outcome or the caught Throwable into a
 * Kotlin Result. It then hands that Result to ResultUtils2.wrap, so the caller gets an
 * AbstractSource instead of an exception.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ComponentJsonCodec {
    /**
     * Each key name is computed once, on first access, by its provider and is reused after that.
     * This key holds the record's name.
     */
    public final Lazy audioSampleRateKey$delegate = LazyKt.lazy(DefaultTaProvider.INSTANCE);

    /**
     * Key for the version field, read and written as a string.
     */
    public final Lazy countKey$delegate = LazyKt.lazy(CountKeyLazy.INSTANCE);

    /**
     * Key for the lastMs field.
     */
    public final Lazy depthKey$delegate = LazyKt.lazy(DepthKeyLazy.INSTANCE);

    /**
     * Key for the totalMs field.
     */
    public final Lazy durationKey$delegate = LazyKt.lazy(HbValueProvider.INSTANCE);

    /**
     * Key for the usedMs field.
     */
    public final Lazy endTimeKey$delegate = LazyKt.lazy(HeightKeyLazy.INSTANCE);

    /**
     * Key for the minMs field.
     */
    public final Lazy hashKey$delegate = LazyKt.lazy(HashKeyLazy.INSTANCE);

    /**
     * Key for the state field, written as an Integer.
     */
    public final Lazy labelKey$delegate = LazyKt.lazy(LabelKeyLazy.INSTANCE);

    /**
     * Key for the code field, which parse reads as an int.
     */
    public final Lazy processInfoKey$delegate = LazyKt.lazy(EnabledKeyLazy.INSTANCE);

    /**
     * Key for the maxMs field.
     */
    public final Lazy sensorKey$delegate = LazyKt.lazy(ValueKeyLazy.INSTANCE);

    /**
     * Key for the avgMs field.
     */
    public final Lazy timestampKey$delegate = LazyKt.lazy(TimestampKeyLazy.INSTANCE);

    /**
     * Decodes the bytes as UTF-8 and requires a top-level JSON array in which every element is an
     * object. Malformed text, or any element that is not an object, throws inside the try, and
     * then the whole parse fails instead of skipping that element.
     */
    public final AbstractSource parse(byte[] bArr) {
        Object obj;
        try {
            Result.Companion companion = Result.Companion;
            JSONArray jSONArray = new JSONArray(new String(bArr, Charsets.UTF_8));
            // Walks the indices 0 until length, so an empty array skips the loop and yields an
            // empty list.
            Iterable until = RangesKt.until(0, jSONArray.length());
            ArrayList arrayList = new ArrayList();
            Iterator it = until.iterator();
            while (it.hasNext()) {
                JSONObject jSONObject = jSONArray.getJSONObject(((IntIterator) it).nextInt());
                if (jSONObject != null) {
                    arrayList.add(jSONObject);
                }
            }
            List<JSONObject> list = arrayList;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Object obj3 : list) {
                JSONObject jSONObject2 = (JSONObject) obj3;
                // JsonValueReader returns null for a missing or wrongly typed key, so an absent
                // field does not by itself end the parse.
                String audioSampleRate = JsonValueReader.optString((String) this.audioSampleRateKey$delegate.getValue(), jSONObject2);
                String countText = JsonValueReader.optString((String) this.countKey$delegate.getValue(), jSONObject2);
                // the state starts at 0; it is set below when present
                ComponentData componentData = new ComponentData(audioSampleRate, countText, JsonValueReader.optInt((String) this.processInfoKey$delegate.getValue(), jSONObject2), 0, JsonValueReader.optLong((String) this.durationKey$delegate.getValue(), jSONObject2), JsonValueReader.optLong((String) this.endTimeKey$delegate.getValue(), jSONObject2), JsonValueReader.optLong((String) this.hashKey$delegate.getValue(), jSONObject2), JsonValueReader.optLong((String) this.sensorKey$delegate.getValue(), jSONObject2), JsonValueReader.optLong((String) this.timestampKey$delegate.getValue(), jSONObject2), JsonValueReader.optLong((String) this.depthKey$delegate.getValue(), jSONObject2));
                // The state comes from the label key, matching how serialize writes it. It
                // overrides the default state only when the key holds an int.
                Integer optInt = JsonValueReader.optInt((String) this.labelKey$delegate.getValue(), jSONObject2);
                if (optInt != null) {
                    componentData.setState(optInt.intValue());
                }
                arrayList2.add(componentData);
            }
            obj = Result.constructor_impl(arrayList2);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        // Both the list built on success and a captured failure leave through ResultUtils2.wrap.
        return ResultUtils2.wrap(obj);
    }

    /**
     * Writes each ComponentData as a ten-entry map with the same key layout that parse reads.
     * JSONArray then turns those maps into objects, and the resulting text is encoded as UTF-8.
     * For example, an empty list gives the bytes of [].
     */
    public final AbstractSource serialize(List list) {
        Object obj;
        try {
            Result.Companion companion = Result.Companion;
            List<ComponentData> list2 = list;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            // The raw list is cast element by element, so an entry that is not a ComponentData
            // throws ClassCastException, which the catch below turns into a failure.
            for (ComponentData componentData : list2) {
                // The label key carries state and the count key carries version. Keep both in
                // step with parse so a round trip is preserved.
                arrayList.add(MapsKt.mapOf(TuplesKt.to((String) this.audioSampleRateKey$delegate.getValue(), componentData.getName()), TuplesKt.to((String) this.countKey$delegate.getValue(), componentData.getVersion()), TuplesKt.to((String) this.processInfoKey$delegate.getValue(), componentData.getCode()), TuplesKt.to((String) this.durationKey$delegate.getValue(), componentData.getTotalMs()), TuplesKt.to((String) this.endTimeKey$delegate.getValue(), componentData.getUsedMs()), TuplesKt.to((String) this.hashKey$delegate.getValue(), componentData.getMinMs()), TuplesKt.to((String) this.sensorKey$delegate.getValue(), componentData.getMaxMs()), TuplesKt.to((String) this.timestampKey$delegate.getValue(), componentData.getAvgMs()), TuplesKt.to((String) this.labelKey$delegate.getValue(), Integer.valueOf(componentData.getState())), TuplesKt.to((String) this.depthKey$delegate.getValue(), componentData.getLastMs())));
            }
            String jSONArray = new JSONArray((List) arrayList).toString();
            byte[] bytes = jSONArray.getBytes(Charsets.UTF_8);
            obj = Result.constructor_impl(bytes);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        return ResultUtils2.wrap(obj);
    }
}
