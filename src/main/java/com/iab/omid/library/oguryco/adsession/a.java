package com.iab.omid.library.oguryco.adsession;

import com.iab.omid.library.oguryco.publisher.AdSessionStatePublisher;

/**
 * An ad session; its state publisher receives the session's state.
 */
public class a
{
    /**
     * Created with the session, so every caller gets the same publisher.
     */
    private final AdSessionStatePublisher a = new AdSessionStatePublisher();

    public AdSessionStatePublisher getAdSessionStatePublisher()
    {
        return a;
    }
}
