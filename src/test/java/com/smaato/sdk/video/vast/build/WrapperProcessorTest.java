package com.smaato.sdk.video.vast.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.WrapperAd;
import com.smaato.sdk.video.vast.parser.VastParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WrapperProcessorTest {
    /** The one result of processing the document, checking that no second one follows. */
    private static ResolutionResult<Ad> process(InputStream vast, int maxDepth) throws Exception {
        VastParser parser = new VastParser();
        WrapperProcessor processor = new WrapperProcessor(parser, new WrapperResolver(maxDepth,
                new WrapperLoader(VideoTests.networkClient(), parser), new ErrorChecker(), new WrapperFinder()));
        // A blocking queue, because the result may arrive on another thread; poll waits up to 10 s
        // for it.
        BlockingQueue<ResolutionResult<Ad>> results = new LinkedBlockingQueue<>();
        processor.process(VideoTests.logger(), VideoTests.apiContext(), vast, null, results::add);
        ResolutionResult<Ad> result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        // A second result within 300 ms fails the test: processing must report exactly once.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
        return result;
    }

    private static ResolutionResult<Ad> process(String query, int maxDepth) throws Exception {
        // The query picks what the server answers at /vast.
        return process(new URL(VideoTests.server() + "/vast?" + query).openStream(), maxDepth);
    }

    private static ResolutionResult<Ad> processWrapperOf(String adTagUri) throws Exception {
        // The URI goes into the XML unescaped, so it must hold no "&" or "<".
        String vast = "<VAST><Ad><Wrapper><VASTAdTagURI>" + adTagUri + "</VASTAdTagURI></Wrapper></Ad></VAST>";
        return process(new ByteArrayInputStream(vast.getBytes(StandardCharsets.UTF_8)), 3);
    }

    private static void assertErrors(ResolutionResult<Ad> result, Integer... codes) {
        assertEquals(new HashSet<>(Arrays.asList(codes)), result.errors);
    }

    @Test
    public void wrappersAreFollowedToTheInlineAdWhichGetsTheirTrackers() throws Exception {
        // A depth limit of 5 leaves room for the 2-wrapper chain; the three trackers of each kind
        // assume one per document in the chain.
        ResolutionResult<Ad> result = process("id=chain&depth=2&duration=20", 5);

        Creative ad = result.value.ads.get(0);
        assertFalse(ad instanceof WrapperAd);
        assertEquals(20000, ad.linearAd.durationMillis);
        assertEquals(3, ad.impressions.size());
        assertEquals(3, ad.errors.size());
        assertEquals(3, ad.linearAd.videoClicks.clickTracking.urls.size());
        // An inline ad at the end of the chain is reported with 303, as the resolver gives it.
        assertErrors(result, 303);
    }

    @Test
    public void wrappersBeyondTheDepthLimitGive302() throws Exception {
        // A limit of 1 stops at a wrapper of the depth-3 chain; that WrapperAd is the value.
        ResolutionResult<Ad> result = process("id=deep&depth=3", 1);

        assertTrue(result.value.ads.get(0) instanceof WrapperAd);
        assertErrors(result, 302);
    }

    @Test
    public void aDocumentWithoutAnAdGivesOneResult() throws Exception {
        assertErrors(process("ads=0", 3), 303);
        // Text that isn't XML gives error 100 alone.
        assertErrors(process(new ByteArrayInputStream("not xml".getBytes(StandardCharsets.UTF_8)), 3), 100);
        // The only Ad can't be read: error 100 alone, no resolution after it.
        ResolutionResult<Ad> unreadable = process(new ByteArrayInputStream(
                "<VAST><Ad><Wrapper/></Ad></VAST>".getBytes(StandardCharsets.UTF_8)), 3);
        assertNull(unreadable.value);
        assertErrors(unreadable, 100);
    }

    @Test
    public void aWrapperThatCantBeFetchedKeepsTheOuterAdWithItsErrors() throws Exception {
        // Nothing listens on port 1: a connection failure.
        assertErrors(processWrapperOf("http://127.0.0.1:1/vast"), 301, 100, 303);
        // The server answers 404.
        ResolutionResult<Ad> notFound = processWrapperOf(VideoTests.server() + "/nothing");
        assertTrue(notFound.value.ads.get(0) instanceof WrapperAd);
        // A 404 answer gives 300 where the connection failure above gives 301; the outer wrapper
        // is still the value.
        assertErrors(notFound, 300, 100, 303);
    }
}
