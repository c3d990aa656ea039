/*
 * Parses a VAST Tracking element by reading the event and offset attributes and the element text
 * as the URL into a Tracking builder. Each failure is collected as a ParseResult instead of being
 * thrown. If building fails, that error is recorded too and a null Tracking is returned with all
 * collected errors.
 */
package com.smaato.sdk.video.vast.parser;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.Function;
import com.smaato.sdk.video.vast.exceptions.VastBuildException;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

import java.util.ArrayList;
import java.util.List;

public final class TrackingParser implements XmlElementParser<Tracking> {
    // Converts the "event" attribute value into a VastEvent.
    private static final Function<String, VastEvent> EVENT_CONVERTER = TrackingParser::toVastEvent;

    private static VastEvent toVastEvent(String str) throws Exception {
        return Objects.requireNonNull(VastEvent.parse(str));
    }

    @Override
    @NonNull
    public final ParsedVast<Tracking> parse(@NonNull XmlParser parser) {
        Tracking.Builder builder = new Tracking.Builder();
        List<ParseResult> errors = new ArrayList<>();
        parser.parseTypedAttribute("event", EVENT_CONVERTER, builder::setVastEvent, errors::add)
                .parseStringAttribute("offset", builder::setOffset, errors::add)
                .parseString(builder::setUrl, e -> addUrlError(errors, e));
        Tracking tracking;
        try {
            tracking = builder.build();
        } catch (VastBuildException e) {
            // The build failure is filed under "Tracking" and no value is produced, so callers
            // must expect a null Tracking here.
            errors.add(ParseResult.error("Tracking", e));
            tracking = null;
        }
        return new ParsedVast.Builder<Tracking>().setVast(tracking).setErrors(errors).build();
    }

    private static void addUrlError(@NonNull List<ParseResult> list, Exception exception) {
        // The underlying exception is kept as the cause so the reason the URL failed stays
        // visible.
        list.add(ParseResult.error("url", new Exception("Unable to parse URL value", exception)));
    }
}
