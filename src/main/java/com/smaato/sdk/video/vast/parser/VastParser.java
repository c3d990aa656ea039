/*
 * Walks the pull parser depth-first through nested XmlParser.parseChildren callbacks: parse checks
 * the VAST root, parseAd gathers each Ad into an AdParts, and the helpers read Linear, media file,
 * click, icon, companion and Tracking elements. One errors list is handed down to every helper, so
 * a bad value is recorded while reading goes on; parseChildren skips whatever a helper leaves
 * unread.
 */
package com.smaato.sdk.video.vast.parser;

import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.CompanionAd;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.LinearAd;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.TrackingUrl;
import com.smaato.sdk.video.vast.model.TrackingUrls;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.model.WrapperAd;
import com.smaato.sdk.video.vast.model.WrapperLinks;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a VAST document into an Ad: each Ad element's InLine or Wrapper with its impressions,
 * error URLs and ad tag URI, its first Linear (duration, media files, tracking events, video
 * clicks, first icon) and its first Companion. An Ad that can't be built is left out, with an
 * error; a document that can't be read gives no value.
 */
public final class VastParser {
    /**
     * One instance serves every Tracking element; parseTrackings hands it the parser standing on a
     * Tracking start tag.
     */
    private final XmlElementParser<Tracking> trackingParser = new TrackingParser();

    /**
     * Calls the callback exactly once, before returning, whether or not the document could be
     * read. A null charset leaves the pull parser to detect the encoding.
     */
    public void parse(@NonNull Logger logger, @NonNull InputStream inputStream, @Nullable String charset,
                      @NonNull Callback<ParsedVast<Ad>> callback) {
        // Shared by every helper below; errors from skipped ads and bad values land here beside
        // any document failure.
        List<ParseResult> errors = new ArrayList<>();
        Ad ad = null;
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, charset);
            // nextTag skips leading whitespace and fails on other content; a root not named VAST
            // stops parsing before any Ad is read.
            if (pullParser.nextTag() != XmlPullParser.START_TAG || !"VAST".equals(pullParser.getName())) {
                throw new VastParseException("The document is not VAST: " + pullParser.getName());
            }
            XmlParser parser = new XmlParser(pullParser);
            List<Creative> ads = new ArrayList<>();
            parser.parseChildren(name -> {
                if ("Ad".equals(name)) {
                    parseAd(parser, ads, errors);
                }
            });
            // Reached only when the whole document was read; any exception, such as
            // parseChildren's IllegalStateException on malformed XML, drops the ads gathered so
            // far and leaves ad null.
            ad = new Ad(ads);
        } catch (Exception e) {
            logger.error(LogDomain.VAST, "Cannot parse VAST: %s", e);
            errors.add(ParseResult.error("VAST", e));
        }
        callback.accept(new ParsedVast.Builder<Ad>().setVast(ad).setErrors(errors).build());
    }

    /**
     * Milliseconds of a VAST time, HH:MM:SS or HH:MM:SS.mmm.
     */
    public static long parseTimeMillis(@NonNull String time) {
        // Example: 01:02:03.5 gives (1 * 3600 + 2 * 60) * 1000 = 3720000 plus round(3.5 * 1000) =
        // 3500, so 3723500. Only the seconds part may carry a fraction.
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            throw new NumberFormatException("Not a VAST time: " + time);
        }
        return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000
                + Math.round(Double.parseDouble(parts[2]) * 1000);
    }

    /**
     * Gathers one Ad element into an AdParts and, once its children are read, adds a Creative or
     * WrapperAd to ads, or records why it can't.
     */
    private void parseAd(XmlParser parser, List<Creative> ads, List<ParseResult> errors) {
        AdParts parts = new AdParts();
        // Read first: attributes belong to the start tag the parser stands on, and parseLinear
        // stamps this id on each media file.
        parser.parseStringAttribute("id", id -> parts.adId = id, errors::add);
        parser.parseChildren(name -> {
            if ("InLine".equals(name) || "Wrapper".equals(name)) {
                // If an Ad holds both InLine and Wrapper, the later one decides the kind, while
                // impressions and error URLs from both add up.
                parts.wrapper = "Wrapper".equals(name);
                // An absent attribute gives null, and !"false".equals(null) is true, so only the
                // exact text false turns following off; FALSE stays true.
                parser.parseTypedAttribute("followAdditionalWrappers", value -> !"false".equals(value),
                        follow -> parts.followAdditionalWrappers = follow, errors::add);
                parser.parseChildren(child -> parseAdChild(parser, child, parts, errors));
            }
        });
        // Null means no InLine or Wrapper child was seen, so the Ad is left out.
        if (parts.wrapper == null) {
            errors.add(ParseResult.error("Ad", new VastParseException("An Ad without InLine or Wrapper")));
        } else if (!parts.wrapper) {
            ads.add(new Creative(parts.adId, parts.impressions, parts.errors, null, parts.linearAd, parts.companionAd));
        } else if (parts.adTagUri == null || parts.adTagUri.isEmpty()) {
            errors.add(ParseResult.error("Wrapper", new VastParseException("A wrapper without VASTAdTagURI")));
        } else {
            ads.add(new WrapperAd(parts.adId, parts.impressions, parts.errors, parts.linearAd, parts.adTagUri,
                    parts.followAdditionalWrappers));
        }
    }

    private void parseAdChild(XmlParser parser, String name, AdParts parts, List<ParseResult> errors) {
        switch (name) {
            case "Impression":
                parseText(parser, name, url -> parts.impressions.add(new TrackingUrl(url)), errors);
                break;
            case "Error":
                parseText(parser, name, parts.errors::add, errors);
                break;
            case "VASTAdTagURI":
                parseText(parser, name, url -> parts.adTagUri = url, errors);
                break;
            case "Creatives":
                // Walks every Creative; the first Linear over all of them is kept, and from the
                // first CompanionAds only its first child, whatever its name. parseLinear and
                // parseCompanion never return null, so the null checks make the first one win.
                parser.parseChildren(creative -> parser.parseChildren(child -> {
                    if ("Linear".equals(child) && parts.linearAd == null) {
                        parts.linearAd = parseLinear(parser, parts.adId, errors);
                    } else if ("CompanionAds".equals(child) && parts.companionAd == null) {
                        parser.parseChildren(companion -> {
                            if (parts.companionAd == null) {
                                parts.companionAd = parseCompanion(parser, errors);
                            }
                        });
                    }
                }));
                break;
            default:
                break;
        }
    }

    private LinearAd parseLinear(XmlParser parser, String adId, List<ParseResult> errors) {
        // One-element arrays let the lambdas below assign; they hold the results until the Linear
        // ends.
        long[] duration = {0};
        List<WrapperLinks> mediaFiles = new ArrayList<>();
        List<Tracking> trackings = new ArrayList<>();
        VideoClicks[] videoClicks = {null};
        Icon[] icon = {null};
        parser.parseChildren(name -> {
            switch (name) {
                case "Duration":
                    // A later Duration replaces an earlier one; an unreadable one is recorded
                    // under Duration and keeps the value it had, 0 by default.
                    parseText(parser, name, time -> duration[0] = parseTimeMillis(time), errors);
                    break;
                case "TrackingEvents":
                    parseTrackings(parser, trackings, errors);
                    break;
                case "MediaFiles":
                    parser.parseChildren(file -> parseMediaFile(parser, adId, mediaFiles, errors));
                    break;
                case "VideoClicks":
                    videoClicks[0] = parseVideoClicks(parser, errors);
                    break;
                case "Icons":
                    // Only the first child of Icons, whatever its name, becomes the icon; its
                    // click-through is looked for inside IconClicks, and its tracking events are
                    // not read.
                    parser.parseChildren(child -> {
                        if (icon[0] == null) {
                            String[] urls = parseResource(parser, "IconClicks", "IconClickThrough", null, errors);
                            icon[0] = new Icon(urls[0], urls[1]);
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        return new LinearAd(duration[0], mediaFiles, trackings, null, videoClicks[0], icon[0]);
    }

    private void parseMediaFile(XmlParser parser, String adId, List<WrapperLinks> mediaFiles, List<ParseResult> errors) {
        // Width and height are read before parseString because nextText moves the parser off the
        // start tag that holds them. An unparsable one is recorded, stays null, and the file is
        // still added.
        Float[] size = new Float[2];
        parser.parseTypedAttribute("width", VastParser::toFloat, width -> size[0] = width, errors::add)
                .parseTypedAttribute("height", VastParser::toFloat, height -> size[1] = height, errors::add)
                .parseString(url -> {
                    // Whitespace-only text gives an empty URL, which is dropped without an error.
                    if (!url.isEmpty()) {
                        mediaFiles.add(new WrapperLinks(adId, url, size[0], size[1]));
                    }
                }, e -> errors.add(ParseResult.error("MediaFile", e)));
    }

    private VideoClicks parseVideoClicks(XmlParser parser, List<ParseResult> errors) {
        String[] clickThrough = {null};
        List<TrackingUrl> clickTracking = new ArrayList<>();
        List<String> customClicks = new ArrayList<>();
        parser.parseChildren(name -> {
            if ("ClickThrough".equals(name)) {
                parseText(parser, name, url -> clickThrough[0] = url, errors);
            } else if ("ClickTracking".equals(name)) {
                parseText(parser, name, url -> clickTracking.add(new TrackingUrl(url)), errors);
            } else if ("CustomClick".equals(name)) {
                parseText(parser, name, customClicks::add, errors);
            }
        });
        // An empty tracking list becomes null, not an empty TrackingUrls.
        return new VideoClicks(clickThrough[0], clickTracking.isEmpty() ? null : new TrackingUrls<>(clickTracking), customClicks);
    }

    private CompanionAd parseCompanion(XmlParser parser, List<ParseResult> errors) {
        List<Tracking> trackings = new ArrayList<>();
        // No clicks element is named, so CompanionClickThrough is read as a direct child; all
        // tracking events are gathered first.
        String[] urls = parseResource(parser, null, "CompanionClickThrough", trackings, errors);
        List<TrackingUrl> trackingUrls = new ArrayList<>();
        for (Tracking tracking : trackings) {
            // Only creativeView events are kept; other companion tracking events are dropped.
            if (tracking.vastEvent == VastEvent.CREATIVE_VIEW) {
                trackingUrls.add(new TrackingUrl(tracking.url));
            }
        }
        return new CompanionAd(urls[0], urls[1], trackingUrls);
    }

    /**
     * Reads an icon's or companion's children: the URL of its static or iframe resource and its
     * click-through (inside the clicks element, when one is named), and its tracking events.
     */
    private String[] parseResource(XmlParser parser, @Nullable String clicks, String clickThrough,
                                   @Nullable List<Tracking> trackings, List<ParseResult> errors) {
        // Index 0 holds the resource URL, index 1 the click-through; a later match overwrites an
        // earlier one, and either stays null when not found.
        String[] urls = new String[2];
        // An anonymous class rather than a lambda, so that this names the consumer itself and can
        // be passed to parseChildren to walk into the clicks element with the same rules.
        Consumer<String> onChild = new Consumer<String>() {
            @Override
            public void accept(String name) {
                if ("StaticResource".equals(name) || "IFrameResource".equals(name)) {
                    parseText(parser, name, url -> urls[0] = url, errors);
                } else if (clickThrough.equals(name)) {
                    parseText(parser, name, url -> urls[1] = url, errors);
                } else if (name.equals(clicks)) {
                    parser.parseChildren(this);
                } else if ("TrackingEvents".equals(name) && trackings != null) {
                    parseTrackings(parser, trackings, errors);
                }
            }
        };
        parser.parseChildren(onChild);
        return urls;
    }

    /**
     * Trackings the element parser can't build are left out; its errors join the shared list
     * either way.
     */
    private void parseTrackings(XmlParser parser, List<Tracking> trackings, List<ParseResult> errors) {
        parser.parseChildren(name -> {
            if ("Tracking".equals(name)) {
                ParsedVast<Tracking> tracking = trackingParser.parse(parser);
                errors.addAll(tracking.errors);
                if (tracking.value != null) {
                    trackings.add(tracking.value);
                }
            }
        });
    }

    /**
     * Errors go under the element name; an exception thrown by onValue is caught and recorded the
     * same way.
     */
    private static void parseText(XmlParser parser, String name, Consumer<String> onValue, List<ParseResult> errors) {
        parser.parseString(onValue, e -> errors.add(ParseResult.error(name, e)));
    }

    @Nullable
    private static Float toFloat(@Nullable String value) {
        // A malformed number throws NumberFormatException, which parseTypedAttribute records under
        // the attribute name.
        return value == null ? null : Float.valueOf(value);
    }

    /**
     * Mutable accumulator for one Ad, filled by the callbacks of parseAd and parseAdChild.
     */
    private static final class AdParts {
        String adId;
        /**
         * Null until an InLine or Wrapper is seen, then tells which one.
         */
        Boolean wrapper;
        boolean followAdditionalWrappers = true;
        String adTagUri;
        final List<TrackingUrl> impressions = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        LinearAd linearAd;
        CompanionAd companionAd;
    }
}
