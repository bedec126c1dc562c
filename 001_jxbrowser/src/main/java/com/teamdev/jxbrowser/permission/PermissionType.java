/*
 * Lists the permission kinds a page can ask for, as the public side of the internal rpc
 * PermissionType. Values cross between the two only through that enum's toPublic and fromPublic
 * switches. Both pair constants by name, and both first require this enum to hold exactly 35
 * constants. So adding or removing a constant here makes every conversion in both directions throw
 * IllegalStateException until both switches and that count are changed to match. Constants carry
 * no wire numbers of their own, and because the switches match by identity, reordering them
 * changes no conversion result. The internal PERMISSION_TYPE_UNSPECIFIED and UNRECOGNIZED have no
 * counterpart here.
 */
package com.teamdev.jxbrowser.permission;

/**
 * Represents the type of permission requested or handled by a web page.
 */
public enum PermissionType {

    /**
     * The only constant whose name differs from its internal twin: it pairs both ways with
     * PERMISSION_TYPE_UNKNOWN, wire number 1, so fromPublic(UNKNOWN).getNumber() is 1. It is
     * distinct from the internal PERMISSION_TYPE_UNSPECIFIED (0) and UNRECOGNIZED (-1), which
     * toPublic rejects with IllegalStateException instead of mapping to this constant.
     */
    UNKNOWN,

    /**
     * This permission type allows sending or receiving MIDI system exclusive messages to or from
     * Musical Instrument Digital Interface (MIDI) devices.
     */
    MIDI_SYSEX,

    /**
     * This permission type allows web pages to display notifications to the user.
     */
    NOTIFICATIONS,

    /**
     * This permission type allows web pages to query the user's publicly available location from
     * the device.
     */
    GEOLOCATION,

    /**
     * This permission type allows web pages to view, display, and interact with Protected Media
     * (e.g., video, audio, images, documents) that may be managed by a digital rights management
     * service. When granted, it enables access to a Content Decryption Module so that a web site
     * can obtain keys and play content.
     */
    PROTECTED_MEDIA_IDENTIFIER,

    /**
     * This permission type allows sending or receiving MIDI (without security exclusive messages)
     * to or from Musical Instrument Digital Interface (MIDI) devices.
     */
    MIDI,

    /**
     * This permission type allows web pages to request that versions of data stored through the
     * Web Storage API be persisted, after which the browser only clears it under extreme storage
     * pressure.
     */
    PERSISTENT_STORAGE,

    /**
     * This permission type allows web pages to capture audio for uses such as voice recording,
     * speech recognition, or recording calls.
     */
    AUDIO_CAPTURE,

    /**
     * This permission type allows web pages to capture video for uses such as photography,
     * video messaging, video conferencing, and augmented reality.
     */
    VIDEO_CAPTURE,

    /**
     * This permission type allows web pages to ensure that background tasks complete.
     */
    BACKGROUND_SYNC,

    /**
     * This permission type allows web pages to access and consume data from device sensors.
     */
    SENSORS,

    /**
     * This permission type allows web pages to handle payments requested by the web site.
     */
    PAYMENT_HANDLER,

    /**
     * This permission type allows web pages to retry fetches when interrupted by network outages.
     */
    BACKGROUND_FETCH,

    /**
     * This permission type allows a web site to detect when the user's device is not being used
     * so it can communicate and respond accordingly.
     */
    IDLE_DETECTION,

    /**
     * This permission type allows web pages to update web app information in the background.
     */
    PERIODIC_BACKGROUND_SYNC,

    /**
     * This permission type allows web pages to prevent locking or turn off the screen.
     */
    WAKE_LOCK_SCREEN,

    /**
     * This permission type allows web pages to to prevent the system from suspending.
     */
    WAKE_LOCK_SYSTEM,

    /**
     * This permission type allows sites to access the clipboard.
     */
    CLIPBOARD_READ_WRITE,

    /**
     * This permission type allows sites to write to the system clipboard.
     */
    CLIPBOARD_SANITIZED_WRITE,

    /**
     * This permission type allows web pages to access virtual reality hardware to enable the user
     * to experience VR content.
     */
    VR,

    /**
     * This permission type allows third-party sites to ask the user for HTTP cookies.
     */
    STORAGE_ACCESS_GRANT,

    /**
     * This permission type allows sites programmatically control camera pan/tilt/zoom settings.
     */
    CAMERA_PAN_TILT_ZOOM,

    /**
     * This permission type allows sites to enumerate screens and open windows on those screens.
     */
    WINDOW_MANAGEMENT,

    /**
     * This permission type allows sites to query the user's available fonts.
     */
    LOCAL_FONTS,

    /**
     * This permission is always denied/blocked. To restrict screen sharing, the existing
     * {@link #VIDEO_CAPTURE} permission should be used, together with cross-origin policy on iframes.
     */
    DISPLAY_CAPTURE,

    /**
     * This permission allows sites to manipulate the current captured surface (tab).
     * This allows actions like tab focusing and restriction of capture to only the current tab.
     */
    CAPTURED_SURFACE_CONTROL,

    /**
     * This permission type allows websites to persist and recall the user's speaker selection
     * between visits.
     */
    SPEAKER_SELECTION,

    /**
     * This permission type allows a site to capture some or all keyboard inputs.
     */
    KEYBOARD_LOCK,

    /**
     * This permission type allows a site to disable the mouse cursor while maintaining the movement
     * of the mouse.
     */
    POINTER_LOCK,

    /**
     * This permission allows sites to enter fullscreen mode without a transient activation like a
     * button click.
     */
    AUTOMATIC_FULLSCREEN,

    /**
     * This permission type allows a site to access hand tracking information for an XR device.
     */
    HAND_TRACKING,

    /**
     * This permission is for the implementation of the Local Network Access specification.
     * It will require users to grant permission before sites hosted on non-local IP addresses can
     * make requests to servers on the user's local network.
     */
    LOCAL_NETWORK_ACCESS,

    /**
     * This permission is for the implementation of the Local Network Access specification.
     * It will require users to grant permission before sites hosted on non-local IP addresses can
     * make requests to servers on the user's local network.
     * This is for unknown type which will not change as the spec merges.
     */
    LOCAL_NETWORK,

    /**
     * This permission is for the implementation of the Local Network Access specification.
     * It will require users to grant permission before sites hosted on non-local IP addresses can
     * make requests to loopback addresses (127.0.0.1 / [::].
     */
    LOOPBACK_NETWORK,

    /**
     * This permission type allows web pages to query the user's approximate location.
     */
    GEOLOCATION_APPROXIMATE
}
