package io.presage;

import java.util.List;

/**
 * An ad answered for an ad unit; its content is the batch of ads to show.
 */
public final class AdResponse {
    private final String adUnitId;
    private final List<Ad> content;

    /**
     * The list is kept as given; an answer with no ads gives an empty list.
     */
    AdResponse(String adUnitId, List<Ad> content) {
        this.adUnitId = adUnitId;
        this.content = content;
    }

    public List<Ad> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "ad unit " + adUnitId + ", ads " + content;
    }
}
