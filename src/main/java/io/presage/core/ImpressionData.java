/*
 * Carries the eight string values of one collected impression as a cache entry, with no logic of
 * its own.
 */
package io.presage.core;

/** A collected impression: eight values. */
public final class ImpressionData extends CacheEntry {
    public String firstField;
    public String secondField;
    public String thirdField;
    public String fourthField;
    public String fifthField;
    public String sixthField;
    public String seventhField;
    public String eighthField;
}
