package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Groups of decoded string constants. Each group is filled in its class initializer,
 * and only while the SDK is enabled; otherwise its values stay null.
 */
public final class PresageConstants {
    public static final class ConstantsGroup01 {
        public static String value1;
        public static String value2;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIIIl;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIIIl;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIIIl;-><clinit>()V");
            }
        }

        // Calling this only forces the class initializer to run.
        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup02 {
        public static String value1;
        public static String value2;
        public static String value3;
        public static String value4;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
            value3 = StringDecoder.decode("");
            value4 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIlIIII;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIlIIII;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIlIIII;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup03 {
        public static String value1;
        public static String value2;
        public static String value3;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
            value3 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIIII;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIIII;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIIII;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup04 {
        public static String value1;
        public static String value2;
        public static String value3;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
            value3 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIlIIll;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIlIIll;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIlIIll;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup05 {
        public static String value1;
        public static String value2;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIIll;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIIll;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIIll;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup06 {
        public static String value1;
        public static String value2;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIlIll;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIlIll;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIlIll;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup07 {
        public static String value1;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIlIIlI;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIlIIlI;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIlIIlI;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup08 {
        public static String value1;
        public static String value2;
        public static String value3;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
            value3 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIlIII;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIlIII;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIlIII;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup09 {
        public static String value1;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIlll;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIlll;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIlll;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup10 {
        public static String value1;
        public static String value2;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIlIl;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIlIl;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIlIl;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup11 {
        public static String value1;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIllI;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIllI;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIllI;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup12 {
        public static String value1;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIlIIIl;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIlIIIl;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIlIIIl;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup13 {
        public static String value1;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIlIlI;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIlIlI;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIlIlI;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup14 {
        public static String value1;
        public static String value2;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIlII;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIlII;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIlII;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup15 {
        public static String value1;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIIIlI;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIIIlI;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIIIlI;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup16 {
        public static String value1;
        public static String value2;
        public static String value3;
        public static String value4;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
            value3 = StringDecoder.decode("");
            value4 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIllIl;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIllIl;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIllIl;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup17 {
        public static String value1;
        public static String value2;
        public static String value3;
        public static String value4;
        public static String value5;
        public static String value6;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
            value3 = StringDecoder.decode("");
            value4 = StringDecoder.decode("");
            value5 = StringDecoder.decode("");
            value6 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIlIIl;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIlIIl;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIlIIl;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup18 {
        public static String value1;
        public static String value10;
        public static String value2;
        public static String value3;
        public static String value4;
        public static String value5;
        public static String value6;
        public static String value7;
        public static String value8;
        public static String value9;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
            value3 = StringDecoder.decode("");
            value4 = StringDecoder.decode("");
            value5 = StringDecoder.decode("");
            value6 = StringDecoder.decode("");
            value7 = StringDecoder.decode("");
            value8 = StringDecoder.decode("");
            value9 = StringDecoder.decode("");
            value10 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIlllI;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIlllI;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIlllI;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup19 {
        public static String value1;
        public static String value2;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIllll;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIllll;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIllll;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    public static final class ConstantsGroup20 {
        public static String value1;
        public static String value2;

        static void loadStrings() {
            value1 = StringDecoder.decode("");
            value2 = StringDecoder.decode("");
        }

        static {
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlllll$IIIIllII;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/lIIlllll$IIIIllII;-><clinit>()V");
                loadStrings();
                instance.stopMeasure("Lio/presage/core/lIIlllll$IIIIllII;-><clinit>()V");
            }
        }

        public static void ensureLoaded() {
        }
    }

    // The groups below are read by other classes; like the ones above, their encoded text is empty.
    public static final class AdRequestParamsStrings {
        public static String adTypeKey = StringDecoder.decode("");
        public static String adType = StringDecoder.decode("");
    }

    public static final class AppRequestParamsStrings {
        public static String keyAppName = StringDecoder.decode("");
        public static String keyBundleId = StringDecoder.decode("");
        public static String keySdkVersion = StringDecoder.decode("");
        public static String keyOsVersion = StringDecoder.decode("");
        public static String keyScreenDensity = StringDecoder.decode("");
        public static String keyNetworkType = StringDecoder.decode("");
        public static String appName = StringDecoder.decode("");
        public static String bundleId = StringDecoder.decode("");
        public static String sdkVersion = StringDecoder.decode("");
    }

    public static final class AnalyticsParamsStrings {
        public static String packageKey = StringDecoder.decode("");
        public static String firstIdKey = StringDecoder.decode("");
        public static String secondIdKey = StringDecoder.decode("");
        public static String numberKey = StringDecoder.decode("");
    }

    public static final class DeviceRequestParamsStrings {
        public static String languageKey = StringDecoder.decode("");
        public static String countryKey = StringDecoder.decode("");
        public static String language = StringDecoder.decode("");
        public static String country = StringDecoder.decode("");
    }

    public static final class FifthStrings {
        public static String firstValue = StringDecoder.decode("");
        public static String secondValue = StringDecoder.decode("");
        public static String thirdValue = StringDecoder.decode("");
        public static String fourthValue = StringDecoder.decode("");
        public static String fifthValue = StringDecoder.decode("");
        public static String sixthValue = StringDecoder.decode("");
    }

    public static final class FourthStrings {
        public static String firstValue = StringDecoder.decode("");
        public static String secondValue = StringDecoder.decode("");
        public static String thirdValue = StringDecoder.decode("");
        public static String fourthValue = StringDecoder.decode("");
        public static String fifthValue = StringDecoder.decode("");
        public static String sixthValue = StringDecoder.decode("");
    }

    public static final class ValueStateStrings {
        public static String valueKey = StringDecoder.decode("");
    }

    public static final class IdValueListStrings {
        public static String arrayKey = StringDecoder.decode("");
        public static String itemFirstKey = StringDecoder.decode("");
        public static String itemSecondKey = StringDecoder.decode("");
    }

    public static final class SecondaryStrings {
        public static String firstValue = StringDecoder.decode("");
        public static String secondValue = StringDecoder.decode("");
        public static String thirdValue = StringDecoder.decode("");
        public static String fourthValue = StringDecoder.decode("");
        public static String fifthValue = StringDecoder.decode("");
    }

    public static final class ThirteenStringHolder {
        public static String value1 = StringDecoder.decode("");
        public static String value2 = StringDecoder.decode("");
        public static String value3 = StringDecoder.decode("");
        public static String value4 = StringDecoder.decode("");
        public static String value5 = StringDecoder.decode("");
        public static String value6 = StringDecoder.decode("");
        public static String value7 = StringDecoder.decode("");
        public static String value8 = StringDecoder.decode("");
        public static String value9 = StringDecoder.decode("");
        public static String value10 = StringDecoder.decode("");
        public static String value11 = StringDecoder.decode("");
        public static String value12 = StringDecoder.decode("");
        public static String value13 = StringDecoder.decode("");
    }

    public static final class PairStateStrings {
        public static String firstKey = StringDecoder.decode("");
        public static String secondKey = StringDecoder.decode("");
    }

    public static final class PairValueStrings {
        public static String firstKey = StringDecoder.decode("");
        public static String secondKey = StringDecoder.decode("");
    }

    public static final class ResourceRequestStrings {
        public static String uploadMethod = StringDecoder.decode("");
        public static String hostKey = StringDecoder.decode("");
        public static String urlKey = StringDecoder.decode("");
        public static String urlScheme = StringDecoder.decode("");
    }

    public static final class IdStateStrings {
        public static String valueKey = StringDecoder.decode("");
    }

    public static final class DateFormatConstants {
        public static String timeZoneId = StringDecoder.decode("");
        public static String offsetPattern = StringDecoder.decode("");
        public static String timestampPattern = StringDecoder.decode("");
    }

    public static final class SeparatorConstants {
        public static String offsetSeparator = StringDecoder.decode("");
    }

    public static final class TripleValueStrings {
        public static String firstKey = StringDecoder.decode("");
        public static String secondKey = StringDecoder.decode("");
        public static String thirdKey = StringDecoder.decode("");
    }

    public static final class ContextEventStrings {
        public static String valueKey = StringDecoder.decode("");
    }

    public static final class SingleValueStrings {
        public static String value = StringDecoder.decode("");
    }
}
