/*
 * Computes a set of String keys once, when the class first initializes, by calling create() or
 * invoke() on singleton suppliers. The two getters return cached values without calling any
 * supplier again.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class PropertyKeys {
    /**
     * Initializers run from top to bottom on first use; if any supplier throws, class
     * initialization fails and every later access fails as well.
     */
    public static final String FOXTROT_KEY = FactoryStubFoxtrot.INSTANCE.create();
    public static final String INPUT_KEY = InputLambda.INSTANCE.create();
    public static final String DISPLAY_INFO_KEY = DisplayInfoSupplier.INSTANCE.create();
    public static final String USB_KEY = UsbCollector.INSTANCE.create();
    public static final String ZERO_ARG_ALPHA_KEY = ZeroArgActionAlpha.instance.invoke();
    public static final String THERMAL_KEY = ThermalInfoSupplier.INSTANCE.create();
    public static final String AUDIO_KEY = AudioInfoSupplier.INSTANCE.create();
    public static final String VICTOR_KEY = FactoryStubVictor.INSTANCE.create();
    public static final String TIMEZONE_KEY = TimezoneCollector.INSTANCE.create();
    public static final String SOC_KEY = SocInfoSupplier.INSTANCE.create();
    public static final String CARRIER_KEY = CarrierLambda.INSTANCE.create();
    public static final String DISPLAY_KEY = DisplayLambda.INSTANCE.create();
    public static final String LOCALE_KEY = LocaleCollector.INSTANCE.create();
    public static final String ZERO_ARG_BRAVO_KEY = ZeroArgActionBravo.instance.invoke();
    public static final String SENSOR_LIST_KEY = SensorListCollector.INSTANCE.create();

    /**
     * Returns the same String object as LOCALE_KEY.
     */
    public static final String getDefaultKey() {
        return LOCALE_KEY;
    }

    /**
     * Returns the same String object as DISPLAY_KEY.
     */
    public static final String getSecondaryKey() {
        return DISPLAY_KEY;
    }
}
