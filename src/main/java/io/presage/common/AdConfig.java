package io.presage.common;

/**
 * The options of an ad request: the campaign the publisher asks for, or null for any.
 */
public final class AdConfig {
    private final String campaignId;

    /**
     * The campaign id may be null; it is stored and returned as given.
     */
    public AdConfig(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
