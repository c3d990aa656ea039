/*
 * Flattens an ItemSetState into a single JSON array drawn from three sources: two sets of
 * ItemRecord and one set of plain names. Each element carries a source property that tells which
 * set it came from, and its value is one of three strings loaded alongside the property names. The
 * static initializer loads all thirteen strings. fillJson appends the primary records, then the
 * secondary records, then the names, and only then attaches the array under itemsKey.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemSetJsonWriter extends PayloadBuilder {

    /**
     * valueKey, secondaryKey and tertiaryKey are written as values of the sourceKey property, not
     * used as property names.
     */
    private static String valueKey     = null;
    private static String secondaryKey = null;
    private static String tertiaryKey  = null;
    /**
     * itemsKey names the array on the outer object, and the other nine name properties inside each
     * element.
     */
    private static String itemsKey     = null;
    private static String nameKey      = null;
    private static String typeKey      = null;
    private static String sizeKey      = null;
    private static String flagKey      = null;
    private static String idKey        = null;
    private static String urlKey       = null;
    private static String timeKey      = null;
    private static String countKey     = null;
    private static String sourceKey    = null;

    // Keys are only loaded when the SDK is enabled.
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIIIIl;-><clinit>()V");
        // When the SDK is disabled, initKeys is skipped and all thirteen strings stay null.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIIIIl;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IllIIIIl;-><clinit>()V");
        }
    }

    static void initKeys() {
        valueKey     = PresageConstants.ThirteenStringHolder.value1;
        secondaryKey = PresageConstants.ThirteenStringHolder.value2;
        tertiaryKey  = PresageConstants.ThirteenStringHolder.value3;
        itemsKey     = PresageConstants.ThirteenStringHolder.value4;
        nameKey      = PresageConstants.ThirteenStringHolder.value5;
        typeKey      = PresageConstants.ThirteenStringHolder.value6;
        sizeKey      = PresageConstants.ThirteenStringHolder.value7;
        flagKey      = PresageConstants.ThirteenStringHolder.value8;
        idKey        = PresageConstants.ThirteenStringHolder.value9;
        urlKey       = PresageConstants.ThirteenStringHolder.value10;
        timeKey      = PresageConstants.ThirteenStringHolder.value11;
        countKey     = PresageConstants.ThirteenStringHolder.value12;
        sourceKey    = PresageConstants.ThirteenStringHolder.value13;
    }

    @Override
    protected final void fillJson(JSONObject json, CacheEntry entry) throws
            PayloadException, JSONException {
        if (!(entry instanceof ItemSetState)) {
            throw new PayloadException();
        }
        ItemSetState itemSetState = (ItemSetState) entry;
        // For example, two primary records, one secondary record and three names give a
        // six-element array in that order. A null set adds nothing.
        JSONArray array = new JSONArray();
        Set<ItemRecord> primaryItems = itemSetState.primaryItems;
        if (null != primaryItems) {
            for (ItemRecord itemRecord : primaryItems) {
                JSONObject item = new JSONObject();
                // A null record still adds an empty object, so each set adds exactly as many
                // elements as it holds.
                if (null != itemRecord) {
                    item.put(nameKey, itemRecord.name);
                    item.put(typeKey, itemRecord.type);
                    item.put(sizeKey, itemRecord.size);
                    item.put(flagKey, itemRecord.flag);
                    item.put(idKey, itemRecord.id);
                    item.put(urlKey, itemRecord.url);
                    item.put(timeKey, itemRecord.time);
                    item.put(countKey, itemRecord.count);
                    // Tags the element as coming from primaryItems.
                    item.put(sourceKey, valueKey);
                }
                array.put(item);
            }
        }
        Set<ItemRecord> secondaryItems = itemSetState.secondaryItems;
        if (null != secondaryItems) {
            for (ItemRecord itemRecord : secondaryItems) {
                JSONObject item2 = new JSONObject();
                if (null != itemRecord) {
                    item2.put(nameKey, itemRecord.name);
                    item2.put(typeKey, itemRecord.type);
                    item2.put(sizeKey, itemRecord.size);
                    item2.put(flagKey, itemRecord.flag);
                    item2.put(idKey, itemRecord.id);
                    item2.put(urlKey, itemRecord.url);
                    item2.put(timeKey, itemRecord.time);
                    item2.put(countKey, itemRecord.count);
                    // Tags the element as coming from secondaryItems.
                    item2.put(sourceKey, secondaryKey);
                }
                array.put(item2);
            }
        }
        Set<String> itemNames = itemSetState.itemNames;
        if (null != itemNames) {
            // Name-only elements carry just the name and the source tag, and a null name leaves
            // only the tag.
            for (String itemName : itemNames) {
                JSONObject item3 = new JSONObject();
                item3.put(nameKey, itemName);
                item3.put(sourceKey, tertiaryKey);
                array.put(item3);
            }
        }
        // Within each set, order follows that Set's iteration order, which depends on its
        // implementation.
        json.put(itemsKey, array);
    }
}
