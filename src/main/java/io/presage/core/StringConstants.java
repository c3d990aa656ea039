package io.presage.core;

/**
 * Groups of hidden strings, decoded when the class of a group loads. Their encoded text is empty
 * in this tree.
 */
public final class StringConstants {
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

    public static final class CipherKeys {
        public static String key = StringDecoder.decode("");
        public static String iv = StringDecoder.decode("");
    }

    public static final class ConfigStrings5 {
        public static String text1 = StringDecoder.decode("");
        public static String text2 = StringDecoder.decode("");
        public static String text3 = StringDecoder.decode("");
        public static String text4 = StringDecoder.decode("");
        public static String text5 = StringDecoder.decode("");
        public static String text6 = StringDecoder.decode("");
        public static String text7 = StringDecoder.decode("");
        public static String text8 = StringDecoder.decode("");
        public static String text9 = StringDecoder.decode("");
        public static String text10 = StringDecoder.decode("");
        public static String text11 = StringDecoder.decode("");
    }

    public static final class PairStrings {
        public static String primaryValue = StringDecoder.decode("");
        public static String secondaryValue = StringDecoder.decode("");
    }

    public static final class TimeoutSettings {
        public static String timeoutValue01 = StringDecoder.decode("");
        public static String timeoutValue02 = StringDecoder.decode("");
    }
}
