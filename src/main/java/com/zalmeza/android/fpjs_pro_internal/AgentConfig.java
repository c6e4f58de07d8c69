/*
 * Collects into one object the Android system services and helper objects that the rest of the
 * package reads. The public Context constructor looks up each system service through
 * TimedCall.call and ResultUnwrapper.unwrap. It then hands the services to a private constructor
 * that builds the helpers. That one calls the field-by-field constructor, which stores each
 * dependency in a public final field. Objects needed by more than one helper, namely the
 * FileStore, the DataSourceHolder and the LocationManager, are created once in the Context path
 * and passed on, so those helpers share them. Every field is final and is assigned only in that
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.UserManager;
import android.telephony.TelephonyManager;

import java.util.List;

import kotlin.ranges.IntRange;

public final class AgentConfig {
    /**
     * Default collector settings that the private constructor passes as options to every config
     * built from a Context. The blank lines split the thirteen arguments into groups of four,
     * four, four and one. The first two groups repeat the same false, 1500, 30, 5000 sequence, so
     * each group must be edited on its own.
     */
    public static final CollectorOptions DEFAULT_OPTIONS = new CollectorOptions(
            false,
            1500,
            30,
            5000,

            false,
            1500,
            30,
            5000,

            true,
            true,
            100,
            1,

            false
    );

    /**
     * The ThreadCollector singleton that the private constructor passes as the FactoryBase factory
     * argument, so every Context-built config holds this same object in factory.
     */
    public static final ThreadCollector THREAD_COLLECTOR = ThreadCollector.INSTANCE;

    /**
     * This field and the next three come from the matching getter lookups when the config is built
     * from a Context; the field-by-field constructor stores whatever it is handed, null included.
     */
    public final UserManager userManager;

    public final SensorManager sensorManager;

    public final PackageManager packageManager;

    public final ContentResolver contentResolver;

    /**
     * In the Context path, this is the EndpointGetter lookup result cast to String.
     */
    public final String endpoint;

    public final DebugLogger debugLogger;

    /**
     * In the Context path, this is the value of ZeroArgActionCharlie.instance.invoke(), evaluated
     * once for each new config.
     */
    public final String sessionId;

    /**
     * In the Context path, HexRange.create() is called once for each new config.
     */
    public final IntRange hexRange;

    public final NoopMarker noopMarker;

    /**
     * In the Context path, both this and collectorBundle come from SourceFactory and are built
     * from the same Context.
     */
    public final DeviceSources deviceSources;
    public final CollectorBundle collectorBundle;

    public final FactoryBase factory;

    /**
     * Wraps the Context and the looked-up ConnectivityManager; that manager is reachable from this
     * class only through this object.
     */
    public final ConnectivityDeps connectivityDeps;

    /**
     * Wraps a BackingSource that is created fresh for each config.
     */
    public final BackingHolder backingHolder;

    public final EmptyHolder emptyHolder;
    /**
     * Built with the same LocationManager that the GeocoderHolder inside locationResolver
     * receives, so both use one manager.
     */
    public final LocationCollector locationCollector;

    /**
     * The single DataSourceHolder made from the Context; locationResolver was built with this same
     * instance.
     */
    public final DataSourceHolder dataSourceHolder;
    public final LocationResolver locationResolver;

    /**
     * Wraps the TelephonyManager returned by the lookup.
     */
    public final TelephonyHolder telephonyHolder;
    /**
     * Wraps a ResultStore that was built with the same FileStore object kept in storageMarker,
     * plus a VpnCollector product and a ComponentJsonCodec.
     */
    public final ResultHolder resultHolder;

    /**
     * In the Context path, this holds the FileStore built from the AppIdGetter lookup; the same
     * object sits inside resultHolder's store.
     */
    public final StorageMarker storageMarker;
    public final ClockHolder clockHolder;
    /**
     * Wraps a MutableValue that is created fresh for each config.
     */
    public final ValueHolder valueHolder;

    public final Placeholder placeholder;

    /**
     * Field-by-field constructor that assigns its arguments directly and checks none of them. Any
     * null from a failed lookup upstream therefore lands in the field as-is.
     */
    public AgentConfig(
            List endpoints,
            String apiKey,
            boolean isRegion,
            List suffix,
            UserManager userManager,
            SensorManager sensorManager,
            PackageManager packageManager,
            ContentResolver contentResolver,
            String endpoint,
            DebugLogger debugLogger,
            String sdkVersion,
            String sessionId,
            IntRange hexRange,
            NoopMarker noopMarker,
            DeviceSources deviceSources,
            CollectorBundle collectorBundle,
            CollectorOptions options,
            FactoryBase factory,
            ConnectivityDeps connectivityDeps,
            EmptyHolder emptyHolder,
            Placeholder placeholder,
            LocationCollector locationCollector,
            DataSourceHolder dataSourceHolder,
            LocationResolver locationResolver,
            TelephonyHolder telephonyHolder,
            StorageMarker storageMarker,
            ResultHolder resultHolder,
            ClockHolder clockHolder,
            ValueHolder valueHolder,
            BackingHolder backingHolder
    ) {
        this.userManager = userManager;
        this.sensorManager = sensorManager;
        this.packageManager = packageManager;
        this.contentResolver = contentResolver;
        this.endpoint = endpoint;
        this.debugLogger = debugLogger;
        this.sessionId = sessionId;
        this.hexRange = hexRange;
        this.noopMarker = noopMarker;
        this.deviceSources = deviceSources;
        this.collectorBundle = collectorBundle;
        this.factory = factory;
        this.connectivityDeps = connectivityDeps;
        this.emptyHolder = emptyHolder;
        this.placeholder = placeholder;
        this.locationCollector = locationCollector;
        this.dataSourceHolder = dataSourceHolder;
        this.locationResolver = locationResolver;
        this.telephonyHolder = telephonyHolder;
        this.storageMarker = storageMarker;
        this.resultHolder = resultHolder;
        this.clockHolder = clockHolder;
        this.valueHolder = valueHolder;
        this.backingHolder = backingHolder;
    }

    /**
     * Public entry point that fetches every platform object from the Context before any helper is
     * built. Each lookup follows one pattern: a getter object is passed to TimedCall.call with 0
     * and 7, the result goes to ResultUnwrapper.unwrap with null, and the value is then cast to
     * the service type. Adding a service means adding a getter here and a matching parameter in
     * the private constructor.
     */
    public AgentConfig(
            Context context,
            List endpoints,
            String apiKey,
            boolean isRegion,
            List suffix
    ) {
        // Java evaluates these arguments left to right, so the lookups run in the order written,
        // each returning before the next starts. The order must match the private constructor's
        // parameters exactly. endpoints and suffix are both raw Lists, so swapping them would
        // still compile.
        this(
                context,
                endpoints,
                apiKey,
                isRegion,
                suffix,
                (UserManager) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new UserManagerGetter(context),
                                7
                        ),
                        null
                ),
                (SensorManager) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new SensorManagerGetter(context),
                                7
                        ),
                        null
                ),
                (PackageManager) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new PackageManagerGetter(context),
                                7
                        ),
                        null
                ),
                (ContentResolver) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new ContentResolverGetter(context),
                                7
                        ),
                        null
                ),
                (ConnectivityManager) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new ConnectivityManagerGetter(context),
                                7
                        ),
                        null
                ),
                (String) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new EndpointGetter(context),
                                7
                        ),
                        null
                ),
                (LocationManager) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new LocationManagerGetter(context),
                                7
                        ),
                        null
                ),
                (TelephonyManager) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new TelephonyManagerGetter(context),
                                7
                        ),
                        null
                ),
                (Geocoder) ResultUnwrapper.unwrap(
                        TimedCall.call(
                                0,
                                new GeocoderFactory(context),
                                7
                        ),
                        null
                ),
                new FileStore(
                        (String) ResultUnwrapper.unwrap(
                                TimedCall.call(
                                        0,
                                        new AppIdGetter(context),
                                        7
                                ),
                                null
                        )
                ),
                new DataSourceHolder(context)
        );
    }

    // Shared instances are passed through here so that each one is created once.
    private AgentConfig(
            Context context,
            List endpoints,
            String apiKey,
            boolean isRegion,
            List suffix,
            UserManager userManager,
            SensorManager sensorManager,
            PackageManager packageManager,
            ContentResolver contentResolver,
            ConnectivityManager connectivityManager,
            String endpoint,
            LocationManager locationManager,
            TelephonyManager telephonyManager,
            Geocoder geocoder,
            FileStore fileStore,
            DataSourceHolder dataSourceHolder
    ) {
        // Builds the helpers and forwards them. locationManager goes to both LocationCollector and
        // GeocoderHolder, dataSourceHolder goes to the field and to LocationResolver, and
        // fileStore goes to storageMarker and into the ResultStore. DEFAULT_OPTIONS and
        // THREAD_COLLECTOR fill the options and factory slots.
        this(
                endpoints,
                apiKey,
                isRegion,
                suffix,
                userManager,
                sensorManager,
                packageManager,
                contentResolver,
                endpoint,
                new DebugLogger(),
                "2.7.0",
                ZeroArgActionCharlie.instance.invoke(),
                HexRange.create(),
                new NoopMarker(),

                SourceFactory.createDeviceSources(context),
                SourceFactory.createCollectors(context),

                DEFAULT_OPTIONS,
                THREAD_COLLECTOR,

                new ConnectivityDeps(
                        context,
                        connectivityManager
                ),
                new EmptyHolder(),
                new Placeholder(),
                new LocationCollector(
                        context,
                        locationManager
                ),
                dataSourceHolder,
                new LocationResolver(
                        new GeocoderHolder(
                                context,
                                locationManager,
                                geocoder
                        ),
                        dataSourceHolder
                ),
                new TelephonyHolder(
                        telephonyManager
                ),
                fileStore,
                new ResultHolder(
                        new ResultStore(
                                fileStore,
                                VpnCollector.INSTANCE.create(),
                                new ComponentJsonCodec()
                        )
                ),
                new ClockHolder(),
                new ValueHolder(
                        new MutableValue()
                ),
                new BackingHolder(
                        new BackingSource()
                )
        );
    }
}
