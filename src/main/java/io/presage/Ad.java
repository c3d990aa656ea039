package io.presage;

/**
 * One ad of an answer: its id, the MRAID content to show, and secondary content ("" when none).
 */
public final class Ad {
    private final String id;
    private final String content;
    private final String secondaryContent;

    /**
     * secondaryContent is "" rather than null when the answer has none, because the parser uses
     * optString.
     */
    Ad(String id, String content, String secondaryContent) {
        this.id = id;
        this.content = content;
        this.secondaryContent = secondaryContent;
    }

    String getId() {
        return id;
    }

    String getContent() {
        return content;
    }

    String getSecondaryContent() {
        return secondaryContent;
    }

    @Override
    public String toString() {
        // Logs of this ad, in AdTracker and AdResponse, show only its id.
        return id;
    }
}
