/*
 * Each nested class holds one group of static strings, and each string is produced by passing its
 * encoded text through StringDecoder.decode. The first read of any field in a group initialises
 * that class, so the whole group is computed together, once. Groups load independently: reading
 * CipherKeys leaves UrlSettings uninitialised. The fields are public and not final, so any code
 * can replace a value after its group has loaded.
 */
package io.presage.core;

/**
 * Groups of hidden strings, decoded when the class of a group loads. Their encoded text is empty
 * in this tree.
 */
public final class StringConstants {
    /**
     * The initialisers run in declaration order, first to eighth, during one class initialisation.
     */
    public static final class ThirdStrings {
        public static String firstValue = StringDecoder.decode("");
        public static String secondValue = StringDecoder.decode("");
        public static String thirdValue = StringDecoder.decode("");
        public static String fourthValue = StringDecoder.decode("");
        public static String fifthValue = StringDecoder.decode("");
        public static String sixthValue = StringDecoder.decode("");
        public static String seventhValue = StringDecoder.decode("");
        public static String eighthValue = StringDecoder.decode("");
    }

    /**
     * A group of one, so reading timestampRegex decodes nothing else.
     */
    public static final class FileCacheStrings {
        public static String timestampRegex = StringDecoder.decode("");
    }

    public static final class UrlSettings {
        public static String urlValue01 = StringDecoder.decode("");
        public static String urlValue02 = StringDecoder.decode("");
        public static String urlValue03 = StringDecoder.decode("");
        public static String urlValue04 = StringDecoder.decode("");
        public static String urlValue05 = StringDecoder.decode("");
        public static String urlValue06 = StringDecoder.decode("");
        public static String urlValue07 = StringDecoder.decode("");
        public static String urlValue08 = StringDecoder.decode("");
        public static String urlValue09 = StringDecoder.decode("");
    }

    /**
     * Reading either key or iv decodes both, since they share one class initialisation.
     */
    public static final class CipherKeys {
        public static String key = StringDecoder.decode("");
        public static String iv = StringDecoder.decode("");
    }

    public static final class ErrorReportStrings {
        public static String timestampKey = StringDecoder.decode("");
        public static String clientIdKey = StringDecoder.decode("");
        public static String configKey = StringDecoder.decode("");
        public static String versionKey = StringDecoder.decode("");
        public static String packageNameKey = StringDecoder.decode("");
        public static String deviceIdKey = StringDecoder.decode("");
        public static String sdkKey = StringDecoder.decode("");
        public static String osVersionKey = StringDecoder.decode("");
        public static String exceptionClassKey = StringDecoder.decode("");
        public static String exceptionMessageKey = StringDecoder.decode("");
        public static String stackTraceKey = StringDecoder.decode("");
    }

    public static final class ShortEventStrings {
        public static String jsonKeyOne = StringDecoder.decode("");
        public static String jsonKeyTwo = StringDecoder.decode("");
    }

    public static final class TimeoutSettings {
        public static String timeoutValue01 = StringDecoder.decode("");
        public static String timeoutValue02 = StringDecoder.decode("");
    }
}
