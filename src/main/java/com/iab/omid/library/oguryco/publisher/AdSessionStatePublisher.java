package com.iab.omid.library.oguryco.publisher;

/**
 * Publishes an ad session's state; it keeps the screen state last pushed to the session.
 */
public class AdSessionStatePublisher
{
    /**
     * Boxed so that null marks that no screen state has been pushed yet.
     */
    private Boolean a;

    /**
     * Push the screen state
     *
     * @param screenOn true if the screen is on
     */
    public void a(boolean screenOn)
    {
        a = screenOn;
    }

    /**
     * Get the screen state last pushed
     *
     * @return true if on, false if off, null before the first push
     */
    public Boolean b()
    {
        return a;
    }
}
