package io.presage;

import java.util.List;

/**
 * Handles the content of a received ad: each ad's content is kept in the settings under its id.
 */
final class Chaource {
    public static final Chaource INSTANCE = new Chaource();

    private Chaource() {}

    void handle(List<Ad> content, CendreduBeauzac settings, Bofavre client) {
        for (Ad ad : content) {
            settings.putContent(ad.getId(), ad.getContent());
        }
    }
}
