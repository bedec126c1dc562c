/*
 * Holds the protobuf file descriptor from which the internal PermissionType enum takes its enum
 * descriptor. On first use, the static blocks check the runtime version, then build the descriptor
 * from the embedded serialized data with no dependency files. They then resolve its features and
 * reinterpret its options against a registry of custom option extensions. Callers reach the result
 * only through getDescriptor, and the first call sets off all of these steps.
 */
package com.teamdev.jxbrowser.permission.internal.rpc;

public final class PermissionTypeProto extends com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedFile {
  /**
   * Private constructor: only static members are used, so no instance is ever made.
   */
  private PermissionTypeProto() {}
  static {
    // Runs when the class is first loaded; if the bundled runtime rejects the given numbers, it
    // throws and class initialization fails before the descriptor is built.
    com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 0,
      /* suffix= */ "",
      "PermissionTypeProto");
  }
  /**
   * Registers nothing; the full-registry overload below delegates to this one.
   */
  public static void registerAllExtensions(
      com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts to the lite registry type and delegates, so both overloads register the same, empty set.
   */
  public static void registerAllExtensions(
      com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite) registry);
  }
  private static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    // Serialized form of the proto file, split into concatenated string pieces; it is passed
    // unchanged to the descriptor builder and read nowhere else.
    java.lang.String[] descriptorData = {
      "\n!rpc/browser/permission_type.proto\022\003rpc" +
      "*\225\007\n\016PermissionType\022\037\n\033PERMISSION_TYPE_UN" +
      "SPECIFIED\020\000\022\033\n\027PERMISSION_TYPE_UNKNOWN\020" +
      "\001\022\016\n\nMIDI_SYSEX\020\002\022\021\n\rNOTIFICATIONS\020\003\022\017\n\013G" +
      "EOLOCATION\020\004\022\036\n\032PROTECTED_MEDIA_IDENTIFI" +
      "ER\020\005\022\010\n\004MIDI\020\006\022\026\n\022PERSISTENT_STORAGE\020\007\022\021\n" +
      "\rAUDIO_CAPTURE\020\010\022\021\n\rVIDEO_CAPTURE\020\t\022\023\n\017B" +
      "ACKGROUND_SYNC\020\n\022\013\n\007SENSORS\020\013\022\023\n\017PAYMENT_" +
      "HANDLER\020\014\022\024\n\020BACKGROUND_FETCH\020\r\022\022\n\016IDLE_D" +
      "ETECTION\020\016\022\034\n\030PERIODIC_BACKGROUND_SYNC\020\017" +
      "\022\024\n\020WAKE_LOCK_SCREEN\020\020\022\024\n\020WAKE_LOCK_SYST" +
      "EM\020\021\022\030\n\024CLIPBOARD_READ_WRITE\020\022\022\035\n\031CLIPBO" +
      "ARD_SANITIZED_WRITE\020\023\022\006\n\002VR\020\024\022\030\n\024STORAGE" +
      "_ACCESS_GRANT\020\025\022\030\n\024CAMERA_PAN_TILT_ZOOM\020" +
      "\026\022\025\n\021WINDOW_MANAGEMENT\020\027\022\017\n\013LOCAL_FONTS\020" +
      "\030\022\023\n\017DISPLAY_CAPTURE\020\031\022\034\n\030CAPTURED_SURFA" +
      "CE_CONTROL\020\033\022\025\n\021SPEAKER_SELECTION\020\034\022\021\n\rK" +
      "EYBOARD_LOCK\020\035\022\020\n\014POINTER_LOCK\020\036\022\030\n\024AUTO" +
      "MATIC_FULLSCREEN\020\037\022\021\n\rHAND_TRACKING\020 \022\030\n" +
      "\024LOCAL_NETWORK_ACCESS\020!\022\021\n\rLOCAL_NETWORK" +
      "\020\"\022\024\n\020LOOPBACK_NETWORK\020#\022\033\n\027GEOLOCATION_" +
      "APPROXIMATE\020$\032_\212\343\032/com.teamdev.jxbrowser." +
      "permission.PermissionType\222\343\032(DotNetBrows" +
      "er.Permissions.PermissionType\"\004\010\032\020\032B\214\001\n-" +
      "com.teamdev.jxbrowser.permission.interna" +
      "l.rpcB\023PermissionTypeProto\252\002\"DotNetBrows" +
      "er.Browser.Internal.Rpc\222\003\t\010\002\302>\004\020\003\030\000\222\344\032\023P" +
      "ermissionTypeProtob\beditionsp\351\007z\"google/" +
      "protobuf/cpp_features.protoz\021rpc/options" +
      ".proto",
    };
    // The empty array means the descriptor is built without resolving against any other file
    // descriptor.
    descriptor = com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor[0]);
    // Resolves feature settings for the whole file in one pass, before getDescriptor can hand the
    // descriptor out.
    descriptor.resolveAllFeaturesImmutable();
    // New registry filled with the option extensions named below, each given by outer class name
    // and field name.
    com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry registry =
        com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry.newInstance();
    addOptionalExtension(registry,
        "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "csharpEnumType");
    addOptionalExtension(registry,
        "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "csharpOuterClassname");
    addOptionalExtension(registry,
        "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "javaEnumType");
    addOptionalExtension(registry,
        "com.teamdev.jxbrowser.internal.rpc.CppFeaturesOuterClass", "cpp");
    // Re-reads the descriptor's options with that registry, so the listed custom options can be
    // read as typed extensions.
    com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
  }

  /**
   * Returns the single instance built in the static block; PermissionType.getDescriptor takes enum
   * type 0 from it.
   */
  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
}
