package com.teamdev.jxbrowser.net;

import com.teamdev.jxbrowser.callback.Advisable;
import com.teamdev.jxbrowser.event.Observable;
import com.teamdev.jxbrowser.net.callback.NetworkCallback;
import com.teamdev.jxbrowser.net.event.NetworkEvent;
import com.teamdev.jxbrowser.profile.Profile;

/**
 * The network of a {@link Profile}: how its requests are made.
 */
public interface Network extends Observable<NetworkEvent>, Advisable<NetworkCallback> {

    /**
     * The profile this network belongs to.
     */
    Profile profile();

    HttpAuthPreferences httpAuthPreferences();

    /**
     * Returns the value of the {@code Accept-Language} HTTP header that requests carry, e.g.
     * {@code "en-US,en;q=0.9"}.
     */
    String acceptLanguage();

    /**
     * Sets the value of the {@code Accept-Language} HTTP header of the next requests.
     *
     * @throws IllegalArgumentException if {@code acceptLanguage} is empty or blank
     */
    void acceptLanguage(String acceptLanguage);

    /**
     * Returns the value of the {@code User-Agent} HTTP header that requests carry.
     */
    String userAgent();
}
