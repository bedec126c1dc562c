package com.teamdev.jxbrowser.profile;

/**
 * A profile of an engine: the browsing data and settings its browsers share.
 */
public interface Profile {
}
