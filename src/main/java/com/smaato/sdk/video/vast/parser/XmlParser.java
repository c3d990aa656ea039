package com.smaato.sdk.video.vast.parser;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.fi.Function;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the element that a pull parser stands on: its attributes, its text, its children. A value
 * that can't be read goes to the error consumer, and reading goes on.
 */
public final class XmlParser {
    @NonNull
    private final XmlPullParser parser;

    XmlParser(@NonNull XmlPullParser parser) {
        this.parser = parser;
    }

    /**
     * Hands the attribute's value (null when absent) through the converter to onValue.
     */
    @NonNull
    public <T> XmlParser parseTypedAttribute(@NonNull String name, @NonNull Function<String, T> converter,
                                             @NonNull Consumer<T> onValue, @NonNull Consumer<ParseResult> onError) {
        // The converter gets null for a missing attribute, so it must accept null. Whatever it or
        // onValue throws becomes an error under the attribute's name.
        try {
            onValue.accept(converter.apply(parser.getAttributeValue(null, name)));
        } catch (Exception e) {
            onError.accept(ParseResult.error(name, e));
        }
        // Returns this so attribute reads can be chained while the parser still stands on the
        // start tag.
        return this;
    }

    @NonNull
    public XmlParser parseStringAttribute(@NonNull String name, @NonNull Consumer<String> onValue,
                                          @NonNull Consumer<ParseResult> onError) {
        return parseTypedAttribute(name, value -> value, onValue, onError);
    }

    /**
     * Hands the element's text, trimmed, to onValue and leaves the parser on its end tag; what
     * reading or onValue throws goes to onError.
     */
    public void parseString(@NonNull Consumer<String> onValue, @NonNull Consumer<Exception> onError) {
        try {
            // nextText must start on a start tag and throws on an element that has child elements.
            // When reading stops midway, parseChildren skips the rest of the element.
            onValue.accept(parser.nextText().trim());
        } catch (Exception e) {
            onError.accept(e);
        }
    }

    /**
     * Calls onChild with the name of each child element, the parser standing on its start tag;
     * whatever the call leaves unread of the child is skipped. Ends on the element's end tag.
     * Malformed XML ends it with IllegalStateException.
     */
    public void parseChildren(@NonNull Consumer<String> onChild) {
        try {
            // Children sit at depth + 1; the element's own end tag is at this depth.
            int depth = parser.getDepth();
            // An end tag deeper than this belongs to a descendant, so only the element's own end
            // tag ends the loop.
            for (int event = parser.next(); event != XmlPullParser.END_TAG || parser.getDepth() > depth; event = parser.next()) {
                // A document that ends before the element's end tag fails here instead of reading
                // as complete.
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Document ends inside an element");
                }
                if (event == XmlPullParser.START_TAG) {
                    onChild.accept(parser.getName());
                    // Whatever onChild read, nothing, part or all of the child, the parser is
                    // moved to the child's end tag, so the loop resumes at the next sibling.
                    skipRest(depth + 1);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // An unchecked exception passes through the Consumer callbacks; VastParser.parse
            // catches it and gives no value.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Moves to the end tag at depth and stays put if already there. An empty element's start tag
     * sits at that depth but isn't END_TAG, so the loop still advances.
     */
    private void skipRest(int depth) throws XmlPullParserException, IOException {
        while (parser.getDepth() > depth || parser.getEventType() != XmlPullParser.END_TAG) {
            parser.next();
        }
    }
}
