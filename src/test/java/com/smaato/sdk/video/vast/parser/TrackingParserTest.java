/*
 * Checks that one Tracking element in XML becomes either a Tracking value or a list of errors.
 * Each case builds a pull parser over the string, moves it onto the first start tag and passes it,
 * wrapped in XmlParser, to a new TrackingParser. The case then reads the value and the errors from
 * the ParsedVast result.
 */
package com.smaato.sdk.video.vast.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class TrackingParserTest {
    /**
     * Calling nextTag first puts the parser on the Tracking start tag rather than on the document
     * start, so the parser is handed the element itself.
     */
    private static ParsedVast<Tracking> parse(String xml) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(new StringReader(xml));
        pullParser.nextTag();
        return new TrackingParser().parse(new XmlParser(pullParser));
    }

    @Test
    public void aTrackingElementGivesItsEventOffsetAndUrl() throws Exception {
        // The URL text has spaces on both sides and is expected back trimmed, while the offset is
        // kept as the raw clock string.
        ParsedVast<Tracking> parsed = parse("<Tracking event=\"progress\" offset=\"00:00:05\"> http://t/x </Tracking>");

        assertTrue(parsed.errors.isEmpty());
        assertEquals(VastEvent.PROGRESS, parsed.value.vastEvent);
        assertEquals("00:00:05", parsed.value.offset);
        assertEquals("http://t/x", parsed.value.url);
    }

    @Test
    public void anUnknownEventOrNoUrlGivesErrorsAndNoTracking() throws Exception {
        // An unknown event value gives no value and two errors in this order: one named after the
        // "event" attribute, then one named after the element.
        ParsedVast<Tracking> unknown = parse("<Tracking event=\"bogus\">http://t/x</Tracking>");
        assertNull(unknown.value);
        assertEquals("event", unknown.errors.get(0).name);
        assertEquals("Tracking", unknown.errors.get(1).name);

        // A valid event with an empty body gives exactly one error, named after the element.
        ParsedVast<Tracking> noUrl = parse("<Tracking event=\"start\"></Tracking>");
        assertNull(noUrl.value);
        assertEquals(1, noUrl.errors.size());
        assertEquals("Tracking", noUrl.errors.get(0).name);
    }
}
