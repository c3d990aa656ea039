package io.presage;

import java.util.List;

/**
 * Handles the content of a received ad: each ad's content is kept in the settings under its id.
 */
final class AdContentHandler {
    public static final AdContentHandler INSTANCE = new AdContentHandler();

    private AdContentHandler() {}

    void handle(List<Ad> content, AdSettings settings, AdClient client) {
        for (Ad ad : content) {
            // Ads sharing an id overwrite each other, so the last one in the list is kept.
            settings.putContent(ad.getId(), ad.getContent());
        }
    }
}
