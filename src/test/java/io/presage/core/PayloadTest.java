package io.presage.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The writers and the parameters run with the hidden keys as they are: every key is "". */
@RunWith(RobolectricTestRunner.class)
public class PayloadTest {
    /**
     * Runs the loader's work on the calling thread. It returns null when doWork produces no bytes.
     */
    private static String json(CacheEntry entry) {
        byte[] bytes = new AssetLoader(RuntimeEnvironment.getApplication(), entry, null).doWork();
        return bytes == null ? null : new String(bytes);
    }

    @Test
    public void eachEntryIsSerialisedByTheWriterOfItsType() {
        ImpressionData impression = new ImpressionData();
        // firstField is set, but only eighthField's value shows in the expected output.
        impression.firstField = "1";
        impression.eighthField = "8";
        InfoState info = new InfoState();
        info.sixth = "i6";
        ExtraInfoState extra = new ExtraInfoState();
        extra.sixth = "e6";
        ValueState value = new ValueState();
        value.value = "v";
        IdState id = new IdState();
        id.value = "id";
        ContextEvent event = new ContextEvent();
        event.value = "c";
        WrappedValue wrapped = new WrappedValue();
        wrapped.value = "w";
        PairState pairState = new PairState();
        pairState.second = "ps";
        PairValue pairValue = new PairValue();
        pairValue.second = "pv";
        ShortEventData shortEvent = new ShortEventData();
        shortEvent.secondField = "se";
        TripleValue triple = new TripleValue();
        triple.third = "t";
        IdValuePair pair = new IdValuePair();
        pair.value = "p";
        IdValueList pairs = new IdValueList();
        pairs.items = Collections.singletonList(pair);
        ListItem item = new ListItem();
        item.value = "li";
        ListState list = new ListState();
        list.items = Collections.singletonList(item);
        ItemRecord record = new ItemRecord();
        ItemSetState set = new ItemSetState();
        set.primaryItems = Collections.singleton(record);
        // LinkedHashSet keeps "a" before "b". The output array has 1 record + 2 names = 3
        // elements.
        set.itemNames = new LinkedHashSet<>(Arrays.asList("a", "b"));

        // Each serialised entry is one line ending in "\n".
        assertEquals("{\"\":\"8\"}\n", json(impression));
        assertEquals("{\"\":\"i6\"}\n", json(info));
        assertEquals("{\"\":\"e6\"}\n", json(extra));
        assertEquals("{\"\":\"v\"}\n", json(value));
        assertEquals("{\"\":\"id\"}\n", json(id));
        assertEquals("{\"\":\"c\"}\n", json(event));
        assertEquals("{\"\":\"w\"}\n", json(wrapped));
        assertEquals("{\"\":\"ps\"}\n", json(pairState));
        assertEquals("{\"\":\"pv\"}\n", json(pairValue));
        assertEquals("{\"\":\"se\"}\n", json(shortEvent));
        assertEquals("{\"\":\"t\"}\n", json(triple));
        assertEquals("{\"\":[{\"\":\"p\"}]}\n", json(pairs));
        assertEquals("{\"\":[{\"\":\"li\"}]}\n", json(list));
        // each element's last field is its source tag, itself a hidden (empty) text
        assertEquals("{\"\":[{\"\":\"\"},{\"\":\"\"},{\"\":\"\"}]}\n", json(set));
        // An anonymous CacheEntry has no writer of its own, so no bytes are produced.
        assertNull(json(new CacheEntry() { }));
    }

    @Test
    public void paramsTakeTheirKeysFromHiddenTextsAndGetPathDropsSchemeAndHost() throws Exception {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        new DeviceRequestParams(RuntimeEnvironment.getApplication(), "k", "app", 3).fillParams(map);
        // every key is a hidden (empty) text, so the last entry's value is what the map holds
        assertEquals("{=}", map.toString());
        map.clear();
        new AppRequestParams().fillParams(map);
        // The expected value is read from DeviceInfo at test time, so it matches whatever network
        // the runtime reports.
        assertEquals("{=" + DeviceInfo.getNetworkType() + "}", map.toString());
        assertEquals("/a/b?c=d", new ResourceRequest("http://host/a/b?c=d", "GET", null).getPath());
    }
}
