/*
 * Assigns each permission kind a fixed wire number and converts between those numbers, protobuf
 * enum descriptors and the public PermissionType. Incoming numbers resolve through forNumber,
 * which internalValueMap also uses, and it returns null for any number it does not list, such as
 * 26 or 37. Descriptor lookups go through getValueDescriptor and valueOf(EnumValueDescriptor),
 * which both index the enum descriptor taken from PermissionTypeProto by declaration position, so
 * declaration order is part of the contract. toPublic and fromPublic pair constants with the
 * public enum by name after checking that it still has 35 constants. UNRECOGNIZED has no number,
 * no descriptor and no public counterpart, and every method that would need one of these throws.
 */
package com.teamdev.jxbrowser.permission.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.ProtocolMessageEnum;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;
import com.teamdev.jxbrowser.internal.Preconditions;

/**
 * <pre>
 * Describes a permission type.
 * </pre>
 *
 * Protobuf enum {@code rpc.PermissionType}
 */
public enum PermissionType implements ProtocolMessageEnum {
  /**
   * <pre>
   * Enum value should be never used
   * </pre>
   *
   * <code>PERMISSION_TYPE_UNSPECIFIED = 0;</code>
   */
  PERMISSION_TYPE_UNSPECIFIED(0),
  /**
   * <code>PERMISSION_TYPE_UNKNOWN = 1;</code>
   */
  PERMISSION_TYPE_UNKNOWN(1),
  /**
   * <pre>
   * This permission type allows sending or receiving MIDI system exclusive
   * messages to or from Musical Instrument Digital Interface (MIDI) devices.
   * </pre>
   *
   * <code>MIDI_SYSEX = 2;</code>
   */
  MIDI_SYSEX(2),
  /**
   * <pre>
   * This permission type allows web pages to display notifications to the user.
   * </pre>
   *
   * <code>NOTIFICATIONS = 3;</code>
   */
  NOTIFICATIONS(3),
  /**
   * <pre>
   * This permission type allows web pages to query the user's publicly
   * available location from the device.
   * </pre>
   *
   * <code>GEOLOCATION = 4;</code>
   */
  GEOLOCATION(4),
  /**
   * <pre>
   * This permission type allows web pages to view, display, and interact with
   * Protected Media (e.g., video, audio, images, documents) that may be
   * managed by a digital rights management service. When granted, it enables
   * access to a Content Decryption Module so that a web site can obtain keys
   * and play content.
   * </pre>
   *
   * <code>PROTECTED_MEDIA_IDENTIFIER = 5;</code>
   */
  PROTECTED_MEDIA_IDENTIFIER(5),
  /**
   * <pre>
   * This permission type allows sending or receiving MIDI (without security
   * exclusive messages) to or from Musical Instrument Digital Interface (MIDI)
   * devices.
   * </pre>
   *
   * <code>MIDI = 6;</code>
   */
  MIDI(6),
  /**
   * <pre>
   * This permission type allows web pages to request that versions of data
   * stored through the Web Storage API be persisted, after which the browser
   * only clears it under extreme storage pressure.
   * </pre>
   *
   * <code>PERSISTENT_STORAGE = 7;</code>
   */
  PERSISTENT_STORAGE(7),
  /**
   * <pre>
   * This permission type allows web pages to capture audio for uses such as
   * voice recording, speech recognition, or recording calls.
   * </pre>
   *
   * <code>AUDIO_CAPTURE = 8;</code>
   */
  AUDIO_CAPTURE(8),
  /**
   * <pre>
   * This permission type allows web pages to capture video for uses such as
   * photography, video messaging, video conferencing, and augmented reality.
   * </pre>
   *
   * <code>VIDEO_CAPTURE = 9;</code>
   */
  VIDEO_CAPTURE(9),
  /**
   * <pre>
   * This permission type allows web pages to ensure that background tasks
   * complete.
   * </pre>
   *
   * <code>BACKGROUND_SYNC = 10;</code>
   */
  BACKGROUND_SYNC(10),
  /**
   * <pre>
   * This permission type allows web pages to access and consume data from
   * device sensors.
   * </pre>
   *
   * <code>SENSORS = 11;</code>
   */
  SENSORS(11),
  /**
   * <pre>
   * This permission type allows web pages to handle payments requested by the
   * web site.
   * </pre>
   *
   * <code>PAYMENT_HANDLER = 12;</code>
   */
  PAYMENT_HANDLER(12),
  /**
   * <pre>
   * This permission type allows web pages to retry fetches when interrupted by
   * network outages.
   * </pre>
   *
   * <code>BACKGROUND_FETCH = 13;</code>
   */
  BACKGROUND_FETCH(13),
  /**
   * <pre>
   * This permission type allows a web site to detect when the user's device is
   * not being used so it can communicate and respond accordingly.
   * </pre>
   *
   * <code>IDLE_DETECTION = 14;</code>
   */
  IDLE_DETECTION(14),
  /**
   * <pre>
   * This permission type allows web pages to update web app information in the
   * background.
   * </pre>
   *
   * <code>PERIODIC_BACKGROUND_SYNC = 15;</code>
   */
  PERIODIC_BACKGROUND_SYNC(15),
  /**
   * <pre>
   * This permission type allows web pages to prevent locking or turn off the
   * screen.
   * </pre>
   *
   * <code>WAKE_LOCK_SCREEN = 16;</code>
   */
  WAKE_LOCK_SCREEN(16),
  /**
   * <pre>
   * This permission type allows web pages to to prevent the system from
   * suspending.
   * </pre>
   *
   * <code>WAKE_LOCK_SYSTEM = 17;</code>
   */
  WAKE_LOCK_SYSTEM(17),
  /**
   * <pre>
   * This permission type allows sites to access the clipboard.
   * </pre>
   *
   * <code>CLIPBOARD_READ_WRITE = 18;</code>
   */
  CLIPBOARD_READ_WRITE(18),
  /**
   * <pre>
   * This permission type allows sites to write to the system clipboard.
   * </pre>
   *
   * <code>CLIPBOARD_SANITIZED_WRITE = 19;</code>
   */
  CLIPBOARD_SANITIZED_WRITE(19),
  /**
   * <pre>
   * This permission type allows web pages to access virtual reality hardware to
   * enable the user to experience VR content.
   * </pre>
   *
   * <code>VR = 20;</code>
   */
  VR(20),
  /**
   * <pre>
   * This permission type allows third-party sites to ask the user for HTTP
   * cookies.
   * </pre>
   *
   * <code>STORAGE_ACCESS_GRANT = 21;</code>
   */
  STORAGE_ACCESS_GRANT(21),
  /**
   * <pre>
   * This permission type allows sites programmatically control camera pan/tilt
   * /zoom settings.
   * </pre>
   *
   * <code>CAMERA_PAN_TILT_ZOOM = 22;</code>
   */
  CAMERA_PAN_TILT_ZOOM(22),
  /**
   * <pre>
   * This permission type allows sites to enumerate screens and open windows on
   * those screens.
   * </pre>
   *
   * <code>WINDOW_MANAGEMENT = 23;</code>
   */
  WINDOW_MANAGEMENT(23),
  /**
   * <pre>
   * This permission type allows sites to query the user's available fonts.
   * </pre>
   *
   * <code>LOCAL_FONTS = 24;</code>
   */
  LOCAL_FONTS(24),
  /**
   * <pre>
   * This permission is always denied/blocked. To restrict screen sharing, the
   * existing {@link #VIDEO_CAPTURE} permission should be used, together with
   * cross-origin policy on iframes.
   * </pre>
   *
   * <code>DISPLAY_CAPTURE = 25;</code>
   */
  DISPLAY_CAPTURE(25),
  /**
   * <pre>
   * This permission allows sites to manipulate the current captured surface
   * (tab).
   * This allows actions like tab focusing and restriction of capture to only
   * the current tab.
   * </pre>
   *
   * <code>CAPTURED_SURFACE_CONTROL = 27;</code>
   */
  CAPTURED_SURFACE_CONTROL(27),
  /**
   * <pre>
   * This permission type allows websites to persist and recall the user's
   * speaker selection between visits.
   * </pre>
   *
   * <code>SPEAKER_SELECTION = 28;</code>
   */
  SPEAKER_SELECTION(28),
  /**
   * <pre>
   * This permission type allows a site to capture some or all keyboard inputs.
   * </pre>
   *
   * <code>KEYBOARD_LOCK = 29;</code>
   */
  KEYBOARD_LOCK(29),
  /**
   * <pre>
   * This permission type allows a site to disable the mouse cursor while
   * maintaining the movement of the mouse.
   * </pre>
   *
   * <code>POINTER_LOCK = 30;</code>
   */
  POINTER_LOCK(30),
  /**
   * <pre>
   * This permission allows sites to enter fullscreen mode without a transient
   * activation like a button click.
   * </pre>
   *
   * <code>AUTOMATIC_FULLSCREEN = 31;</code>
   */
  AUTOMATIC_FULLSCREEN(31),
  /**
   * <pre>
   * This permission type allows a site to access hand tracking information for
   * an XR device.
   * </pre>
   *
   * <code>HAND_TRACKING = 32;</code>
   */
  HAND_TRACKING(32),
  /**
   * <pre>
   * This permission is for the implementation of the Local Network Access specification.
   * It will require users to grant permission before sites hosted on
   * non-local IP addresses can make requests to servers on the user's local
   * network.
   * </pre>
   *
   * <code>LOCAL_NETWORK_ACCESS = 33;</code>
   */
  LOCAL_NETWORK_ACCESS(33),
  /**
   * <pre>
   * This permission is for the implementation of the Local Network Access specification.
   * It will require users to grant permission before sites hosted on
   * non-local IP addresses can make requests to servers on the user's local
   * network.
   * This is for unknown type which will not change as the spec merges.
   * </pre>
   *
   * <code>LOCAL_NETWORK = 34;</code>
   */
  LOCAL_NETWORK(34),
  /**
   * <pre>
   * This permission is for the implementation of the Local Network Access specification.
   * It will require users to grant permission before sites hosted on
   * non-local IP addresses can make requests to loopback addresses (127.0.0.1
   * / [::].
   * </pre>
   *
   * <code>LOOPBACK_NETWORK = 35;</code>
   */
  LOOPBACK_NETWORK(35),
  /**
   * <pre>
   * This permission type allows web pages to query the user's approximate
   * location.
   * </pre>
   *
   * <code>GEOLOCATION_APPROXIMATE = 36;</code>
   */
  GEOLOCATION_APPROXIMATE(36),
  /**
   * Declared after every numbered constant, so ordinals 0 to 35 line up with descriptor indices
   * and this one, at ordinal 36, is reached only through valueOf for a descriptor index of -1; its
   * -1 is never handed out, because getNumber throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * Enum value should be never used
   * </pre>
   *
   * <code>PERMISSION_TYPE_UNSPECIFIED = 0;</code>
   */
  public static final int PERMISSION_TYPE_UNSPECIFIED_VALUE = 0;
  /**
   * <code>PERMISSION_TYPE_UNKNOWN = 1;</code>
   */
  public static final int PERMISSION_TYPE_UNKNOWN_VALUE = 1;
  /**
   * <pre>
   * This permission type allows sending or receiving MIDI system exclusive
   * messages to or from Musical Instrument Digital Interface (MIDI) devices.
   * </pre>
   *
   * <code>MIDI_SYSEX = 2;</code>
   */
  public static final int MIDI_SYSEX_VALUE = 2;
  /**
   * <pre>
   * This permission type allows web pages to display notifications to the user.
   * </pre>
   *
   * <code>NOTIFICATIONS = 3;</code>
   */
  public static final int NOTIFICATIONS_VALUE = 3;
  /**
   * <pre>
   * This permission type allows web pages to query the user's publicly
   * available location from the device.
   * </pre>
   *
   * <code>GEOLOCATION = 4;</code>
   */
  public static final int GEOLOCATION_VALUE = 4;
  /**
   * <pre>
   * This permission type allows web pages to view, display, and interact with
   * Protected Media (e.g., video, audio, images, documents) that may be
   * managed by a digital rights management service. When granted, it enables
   * access to a Content Decryption Module so that a web site can obtain keys
   * and play content.
   * </pre>
   *
   * <code>PROTECTED_MEDIA_IDENTIFIER = 5;</code>
   */
  public static final int PROTECTED_MEDIA_IDENTIFIER_VALUE = 5;
  /**
   * <pre>
   * This permission type allows sending or receiving MIDI (without security
   * exclusive messages) to or from Musical Instrument Digital Interface (MIDI)
   * devices.
   * </pre>
   *
   * <code>MIDI = 6;</code>
   */
  public static final int MIDI_VALUE = 6;
  /**
   * <pre>
   * This permission type allows web pages to request that versions of data
   * stored through the Web Storage API be persisted, after which the browser
   * only clears it under extreme storage pressure.
   * </pre>
   *
   * <code>PERSISTENT_STORAGE = 7;</code>
   */
  public static final int PERSISTENT_STORAGE_VALUE = 7;
  /**
   * <pre>
   * This permission type allows web pages to capture audio for uses such as
   * voice recording, speech recognition, or recording calls.
   * </pre>
   *
   * <code>AUDIO_CAPTURE = 8;</code>
   */
  public static final int AUDIO_CAPTURE_VALUE = 8;
  /**
   * <pre>
   * This permission type allows web pages to capture video for uses such as
   * photography, video messaging, video conferencing, and augmented reality.
   * </pre>
   *
   * <code>VIDEO_CAPTURE = 9;</code>
   */
  public static final int VIDEO_CAPTURE_VALUE = 9;
  /**
   * <pre>
   * This permission type allows web pages to ensure that background tasks
   * complete.
   * </pre>
   *
   * <code>BACKGROUND_SYNC = 10;</code>
   */
  public static final int BACKGROUND_SYNC_VALUE = 10;
  /**
   * <pre>
   * This permission type allows web pages to access and consume data from
   * device sensors.
   * </pre>
   *
   * <code>SENSORS = 11;</code>
   */
  public static final int SENSORS_VALUE = 11;
  /**
   * <pre>
   * This permission type allows web pages to handle payments requested by the
   * web site.
   * </pre>
   *
   * <code>PAYMENT_HANDLER = 12;</code>
   */
  public static final int PAYMENT_HANDLER_VALUE = 12;
  /**
   * <pre>
   * This permission type allows web pages to retry fetches when interrupted by
   * network outages.
   * </pre>
   *
   * <code>BACKGROUND_FETCH = 13;</code>
   */
  public static final int BACKGROUND_FETCH_VALUE = 13;
  /**
   * <pre>
   * This permission type allows a web site to detect when the user's device is
   * not being used so it can communicate and respond accordingly.
   * </pre>
   *
   * <code>IDLE_DETECTION = 14;</code>
   */
  public static final int IDLE_DETECTION_VALUE = 14;
  /**
   * <pre>
   * This permission type allows web pages to update web app information in the
   * background.
   * </pre>
   *
   * <code>PERIODIC_BACKGROUND_SYNC = 15;</code>
   */
  public static final int PERIODIC_BACKGROUND_SYNC_VALUE = 15;
  /**
   * <pre>
   * This permission type allows web pages to prevent locking or turn off the
   * screen.
   * </pre>
   *
   * <code>WAKE_LOCK_SCREEN = 16;</code>
   */
  public static final int WAKE_LOCK_SCREEN_VALUE = 16;
  /**
   * <pre>
   * This permission type allows web pages to to prevent the system from
   * suspending.
   * </pre>
   *
   * <code>WAKE_LOCK_SYSTEM = 17;</code>
   */
  public static final int WAKE_LOCK_SYSTEM_VALUE = 17;
  /**
   * <pre>
   * This permission type allows sites to access the clipboard.
   * </pre>
   *
   * <code>CLIPBOARD_READ_WRITE = 18;</code>
   */
  public static final int CLIPBOARD_READ_WRITE_VALUE = 18;
  /**
   * <pre>
   * This permission type allows sites to write to the system clipboard.
   * </pre>
   *
   * <code>CLIPBOARD_SANITIZED_WRITE = 19;</code>
   */
  public static final int CLIPBOARD_SANITIZED_WRITE_VALUE = 19;
  /**
   * <pre>
   * This permission type allows web pages to access virtual reality hardware to
   * enable the user to experience VR content.
   * </pre>
   *
   * <code>VR = 20;</code>
   */
  public static final int VR_VALUE = 20;
  /**
   * <pre>
   * This permission type allows third-party sites to ask the user for HTTP
   * cookies.
   * </pre>
   *
   * <code>STORAGE_ACCESS_GRANT = 21;</code>
   */
  public static final int STORAGE_ACCESS_GRANT_VALUE = 21;
  /**
   * <pre>
   * This permission type allows sites programmatically control camera pan/tilt
   * /zoom settings.
   * </pre>
   *
   * <code>CAMERA_PAN_TILT_ZOOM = 22;</code>
   */
  public static final int CAMERA_PAN_TILT_ZOOM_VALUE = 22;
  /**
   * <pre>
   * This permission type allows sites to enumerate screens and open windows on
   * those screens.
   * </pre>
   *
   * <code>WINDOW_MANAGEMENT = 23;</code>
   */
  public static final int WINDOW_MANAGEMENT_VALUE = 23;
  /**
   * <pre>
   * This permission type allows sites to query the user's available fonts.
   * </pre>
   *
   * <code>LOCAL_FONTS = 24;</code>
   */
  public static final int LOCAL_FONTS_VALUE = 24;
  /**
   * <pre>
   * This permission is always denied/blocked. To restrict screen sharing, the
   * existing {@link #VIDEO_CAPTURE} permission should be used, together with
   * cross-origin policy on iframes.
   * </pre>
   *
   * <code>DISPLAY_CAPTURE = 25;</code>
   */
  public static final int DISPLAY_CAPTURE_VALUE = 25;
  /**
   * <pre>
   * This permission allows sites to manipulate the current captured surface
   * (tab).
   * This allows actions like tab focusing and restriction of capture to only
   * the current tab.
   * </pre>
   *
   * <code>CAPTURED_SURFACE_CONTROL = 27;</code>
   */
  public static final int CAPTURED_SURFACE_CONTROL_VALUE = 27;
  /**
   * <pre>
   * This permission type allows websites to persist and recall the user's
   * speaker selection between visits.
   * </pre>
   *
   * <code>SPEAKER_SELECTION = 28;</code>
   */
  public static final int SPEAKER_SELECTION_VALUE = 28;
  /**
   * <pre>
   * This permission type allows a site to capture some or all keyboard inputs.
   * </pre>
   *
   * <code>KEYBOARD_LOCK = 29;</code>
   */
  public static final int KEYBOARD_LOCK_VALUE = 29;
  /**
   * <pre>
   * This permission type allows a site to disable the mouse cursor while
   * maintaining the movement of the mouse.
   * </pre>
   *
   * <code>POINTER_LOCK = 30;</code>
   */
  public static final int POINTER_LOCK_VALUE = 30;
  /**
   * <pre>
   * This permission allows sites to enter fullscreen mode without a transient
   * activation like a button click.
   * </pre>
   *
   * <code>AUTOMATIC_FULLSCREEN = 31;</code>
   */
  public static final int AUTOMATIC_FULLSCREEN_VALUE = 31;
  /**
   * <pre>
   * This permission type allows a site to access hand tracking information for
   * an XR device.
   * </pre>
   *
   * <code>HAND_TRACKING = 32;</code>
   */
  public static final int HAND_TRACKING_VALUE = 32;
  /**
   * <pre>
   * This permission is for the implementation of the Local Network Access specification.
   * It will require users to grant permission before sites hosted on
   * non-local IP addresses can make requests to servers on the user's local
   * network.
   * </pre>
   *
   * <code>LOCAL_NETWORK_ACCESS = 33;</code>
   */
  public static final int LOCAL_NETWORK_ACCESS_VALUE = 33;
  /**
   * <pre>
   * This permission is for the implementation of the Local Network Access specification.
   * It will require users to grant permission before sites hosted on
   * non-local IP addresses can make requests to servers on the user's local
   * network.
   * This is for unknown type which will not change as the spec merges.
   * </pre>
   *
   * <code>LOCAL_NETWORK = 34;</code>
   */
  public static final int LOCAL_NETWORK_VALUE = 34;
  /**
   * <pre>
   * This permission is for the implementation of the Local Network Access specification.
   * It will require users to grant permission before sites hosted on
   * non-local IP addresses can make requests to loopback addresses (127.0.0.1
   * / [::].
   * </pre>
   *
   * <code>LOOPBACK_NETWORK = 35;</code>
   */
  public static final int LOOPBACK_NETWORK_VALUE = 35;
  /**
   * <pre>
   * This permission type allows web pages to query the user's approximate
   * location.
   * </pre>
   *
   * <code>GEOLOCATION_APPROXIMATE = 36;</code>
   */
  public static final int GEOLOCATION_APPROXIMATE_VALUE = 36;

  static {
    // Runs once when the enum is first loaded and checks that the bundled protobuf runtime accepts
    // code built against the major, minor and patch numbers given here; if the check throws, class
    // initialization fails and no constant of this enum becomes usable.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 0,
      /* suffix= */ "",
      "PermissionType");
  }

  /**
   * Returns the number fixed in the constructor, which matches the wire number for every listed
   * constant: VIDEO_CAPTURE gives 9 and CAPTURED_SURFACE_CONTROL gives 27, and no constant uses
   * 26.
   */
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so it is refused with IllegalArgumentException rather than
    // returning its -1 for use in a message.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static PermissionType valueOf(int value) {
    // Gives the same result as forNumber in every case, including null for unlisted numbers; new
    // callers should use forNumber directly.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PermissionType forNumber(int value) {
    // Maps a wire number back to its constant with a plain switch, for example forNumber(8) gives
    // AUDIO_CAPTURE and forNumber(0) gives PERMISSION_TYPE_UNSPECIFIED.
    switch (value) {
      // Number 0 resolves even though toPublic has no public counterpart for
      // PERMISSION_TYPE_UNSPECIFIED, so a caller that converts the result must expect an exception
      // for it.
      case 0: return PERMISSION_TYPE_UNSPECIFIED;
      case 1: return PERMISSION_TYPE_UNKNOWN;
      case 2: return MIDI_SYSEX;
      case 3: return NOTIFICATIONS;
      case 4: return GEOLOCATION;
      case 5: return PROTECTED_MEDIA_IDENTIFIER;
      case 6: return MIDI;
      case 7: return PERSISTENT_STORAGE;
      case 8: return AUDIO_CAPTURE;
      case 9: return VIDEO_CAPTURE;
      case 10: return BACKGROUND_SYNC;
      case 11: return SENSORS;
      case 12: return PAYMENT_HANDLER;
      case 13: return BACKGROUND_FETCH;
      case 14: return IDLE_DETECTION;
      case 15: return PERIODIC_BACKGROUND_SYNC;
      case 16: return WAKE_LOCK_SCREEN;
      case 17: return WAKE_LOCK_SYSTEM;
      case 18: return CLIPBOARD_READ_WRITE;
      case 19: return CLIPBOARD_SANITIZED_WRITE;
      case 20: return VR;
      case 21: return STORAGE_ACCESS_GRANT;
      case 22: return CAMERA_PAN_TILT_ZOOM;
      case 23: return WINDOW_MANAGEMENT;
      case 24: return LOCAL_FONTS;
      // Cases 25 and 27 are adjacent because no constant has number 26, so forNumber(26) falls
      // through to the default branch.
      case 25: return DISPLAY_CAPTURE;
      case 27: return CAPTURED_SURFACE_CONTROL;
      case 28: return SPEAKER_SELECTION;
      case 29: return KEYBOARD_LOCK;
      case 30: return POINTER_LOCK;
      case 31: return AUTOMATIC_FULLSCREEN;
      case 32: return HAND_TRACKING;
      case 33: return LOCAL_NETWORK_ACCESS;
      case 34: return LOCAL_NETWORK;
      case 35: return LOOPBACK_NETWORK;
      case 36: return GEOLOCATION_APPROXIMATE;
      // Any number not listed above, whether negative, 26, or greater than 36, yields null and
      // never UNRECOGNIZED, so callers must check the result before using it.
      default: return null;
    }
  }

  /**
   * Exposes the number-to-constant lookup through protobuf's EnumLiteMap interface, for code that
   * resolves values through that interface instead of calling forNumber.
   */
  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Internal.EnumLiteMap<PermissionType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * A single stateless instance, created when the enum loads and shared by all callers.
   */
  private static final com.teamdev.jxbrowser.deps.com.google.protobuf.Internal.EnumLiteMap<
      PermissionType> internalValueMap =
        new com.teamdev.jxbrowser.deps.com.google.protobuf.Internal.EnumLiteMap<PermissionType>() {
          @java.lang.Override
          public PermissionType findValueByNumber(int number) {
            // Delegates to forNumber, so this map also returns null for 26 or any other unlisted
            // number.
            return PermissionType.forNumber(number);
          }
        };

  /**
   * Finds this constant's entry in the enum descriptor by ordinal. This works only while constants
   * 0 to 35 stay declared in the same order as the descriptor lists its values: MIDI_SYSEX,
   * ordinal 2, reads descriptor value 2. Inserting or moving a constant would make this return
   * another constant's descriptor.
   */
  public final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // UNRECOGNIZED's ordinal, 36, has no matching descriptor value, so it is refused with
    // IllegalStateException rather than used as an index.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalStateException(
          "Can't get the descriptor of an unrecognized enum value.");
    }
    // The index is the ordinal, not the wire number: the two agree up to DISPLAY_CAPTURE, ordinal
    // 25 and number 25, but CAPTURED_SURFACE_CONTROL has ordinal 26 and number 27.
    return getDescriptor().getValue(ordinal());
  }
  /**
   * Instance form of getDescriptor: every constant returns the same enum descriptor.
   */
  public final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Takes enum type 0 of PermissionTypeProto's file descriptor. The first call loads that class,
    // whose static block builds the descriptor.
    return com.teamdev.jxbrowser.permission.internal.rpc.PermissionTypeProto.getDescriptor().getEnumType(0);
  }

  /**
   * Cached copy of values(), so valueOf(descriptor) does not clone the array on each call; index i
   * holds the constant with ordinal i, and UNRECOGNIZED is last, at 36.
   */
  private static final PermissionType[] VALUES = values();

  /**
   * Reverse of getValueDescriptor: turns a descriptor value into its constant by descriptor index.
   */
  public static PermissionType valueOf(
      com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Compared by reference with this enum's own descriptor, because a descriptor from another
    // enum type would index the wrong constants; a mismatch throws IllegalArgumentException.
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // Index -1 marks a descriptor for a number this enum does not list. It maps to UNRECOGNIZED,
    // which also keeps VALUES from being read at a negative index.
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    // Descriptor index equals ordinal, so index 9 returns VIDEO_CAPTURE and index 26 returns
    // CAPTURED_SURFACE_CONTROL.
    return VALUES[desc.getIndex()];
  }

  /**
   * Wire number set once per constant by the constructor; only UNRECOGNIZED holds -1.
   */
  private final int value;

  private PermissionType(int value) {
    this.value = value;
  }

  /**
   * Converts to the public enum by name. PERMISSION_TYPE_UNSPECIFIED and UNRECOGNIZED have no
   * public counterpart and end in the default branch.
   */
  public com.teamdev.jxbrowser.permission.PermissionType toPublic() {
    // Guards against the public enum getting out of sync with this one.
    int publicCount = com.teamdev.jxbrowser.permission.PermissionType.values().length;
    // 35 is the number of internal constants with a public twin: of the 37 constants here, only
    // PERMISSION_TYPE_UNSPECIFIED and UNRECOGNIZED lack one. The check runs on every call, so a
    // public enum with, say, 36 constants makes every conversion throw, even for values that would
    // still map.
    if (publicCount != 35) {
      throw new java.lang.IllegalStateException(
          "Enum value count mismatch. Expected 35 but found " + publicCount);
    }
    // The switch matches by constant identity, so the result depends only on the case pairs listed
    // here and not on either enum's declaration order.
    switch (this) {
      // The only case where the names differ: PERMISSION_TYPE_UNKNOWN, number 1, becomes the
      // public UNKNOWN.
      case PERMISSION_TYPE_UNKNOWN: return com.teamdev.jxbrowser.permission.PermissionType.UNKNOWN;
      case MIDI_SYSEX: return com.teamdev.jxbrowser.permission.PermissionType.MIDI_SYSEX;
      case NOTIFICATIONS: return com.teamdev.jxbrowser.permission.PermissionType.NOTIFICATIONS;
      case GEOLOCATION: return com.teamdev.jxbrowser.permission.PermissionType.GEOLOCATION;
      case PROTECTED_MEDIA_IDENTIFIER: return com.teamdev.jxbrowser.permission.PermissionType.PROTECTED_MEDIA_IDENTIFIER;
      case MIDI: return com.teamdev.jxbrowser.permission.PermissionType.MIDI;
      case PERSISTENT_STORAGE: return com.teamdev.jxbrowser.permission.PermissionType.PERSISTENT_STORAGE;
      case AUDIO_CAPTURE: return com.teamdev.jxbrowser.permission.PermissionType.AUDIO_CAPTURE;
      case VIDEO_CAPTURE: return com.teamdev.jxbrowser.permission.PermissionType.VIDEO_CAPTURE;
      case BACKGROUND_SYNC: return com.teamdev.jxbrowser.permission.PermissionType.BACKGROUND_SYNC;
      case SENSORS: return com.teamdev.jxbrowser.permission.PermissionType.SENSORS;
      case PAYMENT_HANDLER: return com.teamdev.jxbrowser.permission.PermissionType.PAYMENT_HANDLER;
      case BACKGROUND_FETCH: return com.teamdev.jxbrowser.permission.PermissionType.BACKGROUND_FETCH;
      case IDLE_DETECTION: return com.teamdev.jxbrowser.permission.PermissionType.IDLE_DETECTION;
      case PERIODIC_BACKGROUND_SYNC: return com.teamdev.jxbrowser.permission.PermissionType.PERIODIC_BACKGROUND_SYNC;
      case WAKE_LOCK_SCREEN: return com.teamdev.jxbrowser.permission.PermissionType.WAKE_LOCK_SCREEN;
      case WAKE_LOCK_SYSTEM: return com.teamdev.jxbrowser.permission.PermissionType.WAKE_LOCK_SYSTEM;
      case CLIPBOARD_READ_WRITE: return com.teamdev.jxbrowser.permission.PermissionType.CLIPBOARD_READ_WRITE;
      case CLIPBOARD_SANITIZED_WRITE: return com.teamdev.jxbrowser.permission.PermissionType.CLIPBOARD_SANITIZED_WRITE;
      case VR: return com.teamdev.jxbrowser.permission.PermissionType.VR;
      case STORAGE_ACCESS_GRANT: return com.teamdev.jxbrowser.permission.PermissionType.STORAGE_ACCESS_GRANT;
      case CAMERA_PAN_TILT_ZOOM: return com.teamdev.jxbrowser.permission.PermissionType.CAMERA_PAN_TILT_ZOOM;
      case WINDOW_MANAGEMENT: return com.teamdev.jxbrowser.permission.PermissionType.WINDOW_MANAGEMENT;
      case LOCAL_FONTS: return com.teamdev.jxbrowser.permission.PermissionType.LOCAL_FONTS;
      case DISPLAY_CAPTURE: return com.teamdev.jxbrowser.permission.PermissionType.DISPLAY_CAPTURE;
      case CAPTURED_SURFACE_CONTROL: return com.teamdev.jxbrowser.permission.PermissionType.CAPTURED_SURFACE_CONTROL;
      case SPEAKER_SELECTION: return com.teamdev.jxbrowser.permission.PermissionType.SPEAKER_SELECTION;
      case KEYBOARD_LOCK: return com.teamdev.jxbrowser.permission.PermissionType.KEYBOARD_LOCK;
      case POINTER_LOCK: return com.teamdev.jxbrowser.permission.PermissionType.POINTER_LOCK;
      case AUTOMATIC_FULLSCREEN: return com.teamdev.jxbrowser.permission.PermissionType.AUTOMATIC_FULLSCREEN;
      case HAND_TRACKING: return com.teamdev.jxbrowser.permission.PermissionType.HAND_TRACKING;
      case LOCAL_NETWORK_ACCESS: return com.teamdev.jxbrowser.permission.PermissionType.LOCAL_NETWORK_ACCESS;
      case LOCAL_NETWORK: return com.teamdev.jxbrowser.permission.PermissionType.LOCAL_NETWORK;
      case LOOPBACK_NETWORK: return com.teamdev.jxbrowser.permission.PermissionType.LOOPBACK_NETWORK;
      case GEOLOCATION_APPROXIMATE: return com.teamdev.jxbrowser.permission.PermissionType.GEOLOCATION_APPROXIMATE;
      // Reached by PERMISSION_TYPE_UNSPECIFIED and UNRECOGNIZED, so converting either throws
      // IllegalStateException with the constant's name in the message.
      default: throw new java.lang.IllegalStateException("Unknown enum value: " + this);
    }
  }

  /**
   * Converts a public constant to its wire-level constant. It never returns
   * PERMISSION_TYPE_UNSPECIFIED or UNRECOGNIZED, so the result always has a valid getNumber.
   */
  public static PermissionType fromPublic(com.teamdev.jxbrowser.permission.PermissionType publicEnum) {
    // Checked before the count test and the switch, since switching on a null enum would throw
    // NullPointerException.
    Preconditions.checkNotNull(publicEnum);
    // Guards against the public enum getting out of sync with this one.
    int publicCount = com.teamdev.jxbrowser.permission.PermissionType.values().length;
    // Same 35-constant check as in toPublic, so both directions fail the same way once the public
    // enum grows or shrinks.
    if (publicCount != 35) {
      throw new java.lang.IllegalStateException(
          "Enum value count mismatch. Expected 35 but found " + publicCount);
    }
    switch (publicEnum) {
      // Public UNKNOWN maps to PERMISSION_TYPE_UNKNOWN, number 1, not to
      // PERMISSION_TYPE_UNSPECIFIED, number 0.
      case UNKNOWN: return PERMISSION_TYPE_UNKNOWN;
      case MIDI_SYSEX: return MIDI_SYSEX;
      case NOTIFICATIONS: return NOTIFICATIONS;
      case GEOLOCATION: return GEOLOCATION;
      case PROTECTED_MEDIA_IDENTIFIER: return PROTECTED_MEDIA_IDENTIFIER;
      case MIDI: return MIDI;
      case PERSISTENT_STORAGE: return PERSISTENT_STORAGE;
      case AUDIO_CAPTURE: return AUDIO_CAPTURE;
      case VIDEO_CAPTURE: return VIDEO_CAPTURE;
      case BACKGROUND_SYNC: return BACKGROUND_SYNC;
      case SENSORS: return SENSORS;
      case PAYMENT_HANDLER: return PAYMENT_HANDLER;
      case BACKGROUND_FETCH: return BACKGROUND_FETCH;
      case IDLE_DETECTION: return IDLE_DETECTION;
      case PERIODIC_BACKGROUND_SYNC: return PERIODIC_BACKGROUND_SYNC;
      case WAKE_LOCK_SCREEN: return WAKE_LOCK_SCREEN;
      case WAKE_LOCK_SYSTEM: return WAKE_LOCK_SYSTEM;
      case CLIPBOARD_READ_WRITE: return CLIPBOARD_READ_WRITE;
      case CLIPBOARD_SANITIZED_WRITE: return CLIPBOARD_SANITIZED_WRITE;
      case VR: return VR;
      case STORAGE_ACCESS_GRANT: return STORAGE_ACCESS_GRANT;
      case CAMERA_PAN_TILT_ZOOM: return CAMERA_PAN_TILT_ZOOM;
      case WINDOW_MANAGEMENT: return WINDOW_MANAGEMENT;
      case LOCAL_FONTS: return LOCAL_FONTS;
      // DISPLAY_CAPTURE, number 25, is followed by CAPTURED_SURFACE_CONTROL, number 27, so no
      // public constant ever converts to number 26.
      case DISPLAY_CAPTURE: return DISPLAY_CAPTURE;
      case CAPTURED_SURFACE_CONTROL: return CAPTURED_SURFACE_CONTROL;
      case SPEAKER_SELECTION: return SPEAKER_SELECTION;
      case KEYBOARD_LOCK: return KEYBOARD_LOCK;
      case POINTER_LOCK: return POINTER_LOCK;
      case AUTOMATIC_FULLSCREEN: return AUTOMATIC_FULLSCREEN;
      case HAND_TRACKING: return HAND_TRACKING;
      case LOCAL_NETWORK_ACCESS: return LOCAL_NETWORK_ACCESS;
      case LOCAL_NETWORK: return LOCAL_NETWORK;
      case LOOPBACK_NETWORK: return LOOPBACK_NETWORK;
      case GEOLOCATION_APPROXIMATE: return GEOLOCATION_APPROXIMATE;
      // Not reached while the count check passes and each of the 35 public constants has a case
      // above. It is reached if a public constant is added and the count raised without adding a
      // case for that constant.
      default: throw new java.lang.IllegalStateException("Unable to convert from: " + publicEnum);
    }
  }
}
