/*
 * Turns a ListState entry into one JSON property whose value is an array, holding one object per
 * ListItem with its id, name, type and value. The five property names come from a constant group
 * loaded in the static initializer. fillJson builds the whole array before attaching it, so the
 * property appears only once the loop has finished.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListJsonWriter extends PayloadBuilder {
    /**
     * itemsKey names the array on the outer object, and the other four name the fields inside each
     * element.
     */
    private static String itemsKey   = null;
    private static String idKey      = null;
    private static String nameKey    = null;
    private static String typeKey    = null;
    private static String valueKey   = null;

    // Keys are only loaded when the SDK is enabled.
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIIIlI;-><clinit>()V");
        // Without the SDK enabled, all five names stay null when fillJson runs.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIIIlI;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IllIIIlI;-><clinit>()V");
        }
    }

    static void initKeys() {
        itemsKey   = PresageConstants.SecondaryStrings.firstValue;
        idKey      = PresageConstants.SecondaryStrings.secondValue;
        nameKey    = PresageConstants.SecondaryStrings.thirdValue;
        typeKey    = PresageConstants.SecondaryStrings.fourthValue;
        valueKey   = PresageConstants.SecondaryStrings.fifthValue;
    }

    @Override
    protected final void fillJson(JSONObject json, CacheEntry entry) throws
            PayloadException, JSONException {
        if (!(entry instanceof ListState)) {
            throw new PayloadException();
        }
        ListState itemListState = (ListState) entry;
        // For example, a list of two items yields one property holding a two-element array, and an
        // empty list yields an empty array under itemsKey.
        JSONArray array = new JSONArray();
        // Element order follows the iteration order of items.
        for (ListItem itemListItem : itemListState.items) {
            JSONObject object = new JSONObject();
            object.put(idKey, itemListItem.id);
            object.put(nameKey, itemListItem.name);
            object.put(typeKey, itemListItem.type);
            object.put(valueKey, itemListItem.value);
            array.put(object);
        }
        // This put comes after the loop, so an exception inside the loop leaves json without the
        // array.
        json.put(itemsKey, array);
    }
}
