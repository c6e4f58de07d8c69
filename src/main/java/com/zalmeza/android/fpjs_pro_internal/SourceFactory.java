/*
 * Builds the collector objects used to gather device signals from an Android Context. Each system
 * service or file-system handle is obtained inside RunCatching, and a failed Kotlin Result is
 * turned into null, so any single lookup that throws leaves its collector with a null dependency
 * instead of stopping the whole setup. createDeviceSources assembles the device-level collectors
 * into a DeviceSources, and createCollectors assembles the content-resolver based ones into a
 * CollectorBundle; the two methods share no state and can be called in any order.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.os.StatFs;

import kotlin.Result;

public abstract class SourceFactory {
    public static DeviceSources createDeviceSources(Context context) {
        // Needs no context, so it is built first and cannot fail here.
        DeviceCollectorBase collectorBase = new DeviceCollectorBase();
        // RunCatching returns either the value or a failure wrapper; the isFailure_impl check
        // replaces a failure with null so the cast below never sees the wrapper.
        Object activityManagerResult = RunCatching.run(new ActivityManagerProvider2(context));
        if (Result.isFailure_impl(activityManagerResult)) {
            activityManagerResult = null;
        }
        ActivityManager activityManager = (ActivityManager) activityManagerResult;
        Object statFsResult = RunCatching.run(StatFsProbe.INSTANCE);
        if (Result.isFailure_impl(statFsResult)) {
            statFsResult = null;
        }
        StatFs statFs = (StatFs) statFsResult;
        Object externalStatFsResult = RunCatching.run(new ExternalStatFsProbe(context));
        if (Result.isFailure_impl(externalStatFsResult)) {
            externalStatFsResult = null;
        }
        StatFs statFs2 = (StatFs) externalStatFsResult;
        // The activity manager and internal StatFs may each be null on their own, since each
        // lookup fails independently.
        ActivityCollector activityCollector = new ActivityCollector(activityManager, statFs);
        Object sensorManagerResult = RunCatching.run(new SensorManagerProvider(context));
        if (Result.isFailure_impl(sensorManagerResult)) {
            sensorManagerResult = null;
        }
        SensorCollector sensorCollector = new SensorCollector((SensorManager) sensorManagerResult);
        Object inputManagerResult = RunCatching.run(new InputManagerProbe(context));
        if (Result.isFailure_impl(inputManagerResult)) {
            inputManagerResult = null;
        }
        InputManagerHolder input2 = new InputManagerHolder((InputManager) inputManagerResult);
        ContextCollector contextCollector = new ContextCollector(context);
        CameraCollector cameraCollector = new CameraCollector();
        // A second, separate ActivityManager lookup feeds MemoryCollector, so memory collection
        // can still get a manager even if the first lookup failed, and vice versa.
        Object memoryManagerResult = RunCatching.run(new ActivityManagerProvider(context));
        if (Result.isFailure_impl(memoryManagerResult)) {
            memoryManagerResult = null;
        }
        MemoryCollector memoryCollector = new MemoryCollector((ActivityManager) memoryManagerResult);
        TelephonyCollector telephonyCollector = new TelephonyCollector();
        // Argument order must match the DeviceSources constructor, since several collectors share
        // no type hints beyond position.
        return new DeviceSources(collectorBase, activityCollector, sensorCollector, input2, contextCollector, cameraCollector, memoryCollector, telephonyCollector);
    }

    public static CollectorBundle createCollectors(Context context) {
        // A failed resolver lookup becomes null, and ResolverCollector is built with that null
        // rather than being skipped.
        Object resolverResult = RunCatching.run(new ContentResolverProvider(context));
        if (Result.isFailure_impl(resolverResult)) {
            resolverResult = null;
        }
        ContentResolver contentResolver = (ContentResolver) resolverResult;
        ResolverCollector resolverCollector = new ResolverCollector(contentResolver);
        Object mediaResolverResult = RunCatching.run(new MediaResolverProbe(context));
        // Same failure-to-null rule as above written inline; the media resolver is fetched
        // independently of the first resolver.
        ContentResolver contentResolver2 = (ContentResolver) (Result.isFailure_impl(mediaResolverResult) ? null : mediaResolverResult);
        MediaCollector mediaCollector = new MediaCollector(contentResolver2);
        // Takes no dependency, so it is created unconditionally.
        ConfigCollector configCollector = new ConfigCollector();
        return new CollectorBundle(resolverCollector, mediaCollector, configCollector);
    }
}
