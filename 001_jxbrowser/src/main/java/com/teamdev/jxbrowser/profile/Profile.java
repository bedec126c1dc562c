package com.teamdev.jxbrowser.profile;

import com.teamdev.jxbrowser.net.Network;

/**
 * A profile of an engine: the browsing data and settings its browsers share.
 */
public interface Profile {

    /**
     * The network of this profile.
     */
    Network network();
}
