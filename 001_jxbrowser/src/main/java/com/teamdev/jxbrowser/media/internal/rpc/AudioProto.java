package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedFile;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;

/**
 * Protobuf file descriptor.
 */
public final class AudioProto extends GeneratedFile {
  static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    internal_static_rpc_AudioStartedPlaying_descriptor;
  static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rpc_AudioStartedPlaying_fieldAccessorTable;
  static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    internal_static_rpc_AudioStoppedPlaying_descriptor;
  static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rpc_AudioStoppedPlaying_fieldAccessorTable;
  static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    internal_static_rpc_AudioCaptureOptions_descriptor;
  static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rpc_AudioCaptureOptions_fieldAccessorTable;
  static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    internal_static_rpc_StartCaptureRequest_descriptor;
  static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rpc_StartCaptureRequest_fieldAccessorTable;
  static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    internal_static_rpc_StartCaptureResponse_descriptor;
  static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rpc_StartCaptureResponse_fieldAccessorTable;
  static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    internal_static_rpc_AudioDataCaptured_descriptor;
  static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rpc_AudioDataCaptured_fieldAccessorTable;
  static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor
    internal_static_rpc_AudioCaptureFailed_descriptor;
  static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rpc_AudioCaptureFailed_fieldAccessorTable;
  private static final com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 0,
        /* suffix= */ "",
        "AudioProto");
    java.lang.String[] descriptorData = {
      "\n" +
      "\u0015rpc/media/audio.proto\u0012\u0003rpc\u001a\u001bgoogle/protobuf/empty.proto\u001a\u001e" +
      "google/protobuf/wrappers.proto\u001a\u0015rpc/identifiers.proto\u001a\u001crpc/event_subscr" +
      "iption.proto\"p\n" +
      "\u0013AudioStartedPlaying\u0012\u001e\n" +
      "\n" +
      "browser_id\u0018\u0001 \u0001(\u000b2\n" +
      ".BrowserId:9\u00F2\u00E2\u001a5com.teamdev.jxbrowser.media.event.AudioStartedPlaying\"p\n" +
      "\u0013AudioStoppedPlaying\u0012\u001e\n" +
      "\n" +
      "browser_id\u0018\u0001 \u0001(\u000b2\n" +
      ".BrowserId:9\u00F2\u00E2\u001a5com.teamdev.jxbrowser.media.event.AudioStoppedPlaying\"\u00C0\u0001\n" +
      "\u0013AudioCaptureOptions\u0012/\n" +
      "\u000Echannel_layout\u0018\u0001 \u0001(\u000e2\u0017.rpc.AudioChannelLayout\u0012\u0013\n" +
      "\u000Bsample_rate\u0018\u0002 \u0001(\u0005\u0012\u0019\n" +
      "\u0011frames_per_buffer\u0018\u0003 \u0001(\u0005\u0012\u0013\n" +
      "\u000Bmute_source\u0018\u0004 \u0001(\b:3\u00F2\u00E2\u001a/com.teamdev.jxbrowser.media.AudioCaptureOptions\"`\n" +
      "\u0013StartCaptureRequest\u0012\u001e\n" +
      "\n" +
      "browser_id\u0018\u0001 \u0001(\u000b2\n" +
      ".BrowserId\u0012)\n" +
      "\u0007options\u0018\u0002 \u0001(\u000b2\u0018.rpc.AudioCaptureOptions\"\u00C9\u0001\n" +
      "\u0014StartCaptureResponse\u00120\n" +
      "\u0005error\u0018\u0001 \u0001(\u000e2\u001F.rpc.StartCaptureResponse.ErrorH\u0000\u0012,\n" +
      "\n" +
      "session_id\u0018\u0002 \u0001(\u000b2\u0016.AudioCaptureSessionIdH\u0000\"G\n" +
      "\u0005Error\u0012\u0015\n" +
      "\u0011ALREADY_CAPTURING\u0010\u0000\u0012\u0013\n" +
      "\u000FINVALID_OPTIONS\u0010\u0001\u0012\u0012\n" +
      "\u000EBROWSER_CLOSED\u0010\u0002B\b\n" +
      "\u0006result\"\u00AE\u0001\n" +
      "\u0011AudioDataCaptured\u0012*\n" +
      "\n" +
      "session_id\u0018\u0001 \u0001(\u000b2\u0016.AudioCaptureSessionId\u0012\u0014\n" +
      "\fchannel_data\u0018\u0002 \u0003(\f\u0012\u001E\n" +
      "\u0016timestamp_microseconds\u0018\u0003 \u0001(\u0003:7\u00F2\u00E2\u001a3com.teamdev.jxbrowser.media.event.AudioDataCaptured\"\u0091\u0001\n" +
      "\u0012AudioCaptureFailed\u0012*\n" +
      "\n" +
      "session_id\u0018\u0001 \u0001(\u000b2\u0016.AudioCaptureSessionId\u0012\u0015\n" +
      "\rerror_message\u0018\u0002 \u0001(\t:8\u00F2\u00E2\u001a4com.teamdev.jxbrowser.media.event.AudioCaptureFailed*\u00DC\u0001\n" +
      "\u0012AudioChannelLayout\u0012$\n" +
      " AUDIO_CHANNEL_LAYOUT_UNSPECIFIED\u0010\u0000\u0012\b\n" +
      "\u0004MONO\u0010\u0001\u0012\n" +
      "\n" +
      "\u0006STEREO\u0010\u0002\u0012\b\n" +
      "\u0004QUAD\u0010\u0003\u0012\u0010\n" +
      "\fSURROUND_5_1\u0010\u0004\u0012\u0010\n" +
      "\fSURROUND_7_1\u0010\u0005\u001A\\\u008A\u00E3\u001A.com.teamdev.jxbrowser.media.AudioChannelLayout\u0092\u00E3\u001A&DotNetBrowser.Media.AudioChannelLayout2\u00D2\u0005\n" +
      "\u0005Audio\u0012*\n" +
      "\u0004Mute\u0012\n" +
      ".BrowserId\u001A\u0016.google.protobuf.Empty\u0012,\n" +
      "\u0006Unmute\u0012\n" +
      ".BrowserId\u001A\u0016.google.protobuf.Empty\u00121\n" +
      "\u0007IsMuted\u0012\n" +
      ".BrowserId\u001A\u001A.google.protobuf.BoolValue\u00123\n" +
      "\tIsPlaying\u0012\n" +
      ".BrowserId\u001A\u001A.google.protobuf.BoolValue\u0012C\n" +
      "\fStartCapture\u0012\u0018.rpc.StartCaptureRequest\u001A\u0019.rpc.StartCaptureResponse\u0012=\n" +
      "\u000BStopCapture\u0012\u0016.AudioCaptureSessionId\u001A\u0016.google.protobuf.Empty\u0012E\n" +
      "\u000FIsCaptureActive\u0012\u0016.AudioCaptureSessionId\u001A\u001A.google.protobuf.BoolValue\u0012O\n" +
      "\u0017WhenAudioStartedPlaying\u0012\u0016.rpc.EventSubscription\u001A\u0018.rpc.AudioStartedPlaying(\u00010\u0001\u0012O\n" +
      "\u0017WhenAudioStoppedPlaying\u0012\u0016.rpc.EventSubscription\u001A\u0018.rpc.AudioStoppedPlaying(\u00010\u0001\u0012K\n" +
      "\u0015WhenAudioDataCaptured\u0012\u0016.rpc.EventSubscription\u001A\u0016.rpc.AudioDataCaptured(\u00010\u0001\u0012M\n" +
      "\u0016WhenAudioCaptureFailed\u0012\u0016.rpc.EventSubscription\u001A\u0017.rpc.AudioCaptureFailed(\u00010\u0001Bs\n" +
      "(com.teamdev.jxbrowser.media.internal.rpcB\n" +
      "AudioProto\u00AA\u0002 DotNetBrowser.Media.Internal.Rpc\u0092\u0003\t\b\u0002\u00C2>\u0004\u0010\u0003\u0018\u0000\u0092\u00E4\u001A\n" +
      "AudioProtob\beditionsp\u00E9\u0007z\"google/protobuf/cpp_features.protoz\u0011rpc/options.proto",
    };
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {
              com.teamdev.jxbrowser.deps.com.google.protobuf.EmptyProto.getDescriptor(),
              com.teamdev.jxbrowser.deps.com.google.protobuf.WrappersProto.getDescriptor(),
              com.teamdev.jxbrowser.internal.rpc.IdentifiersProto.getDescriptor(),
              com.teamdev.jxbrowser.event.internal.rpc.EventSubscriptionProto.getDescriptor(),
            });
    internal_static_rpc_AudioStartedPlaying_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rpc_AudioStartedPlaying_fieldAccessorTable = new
      com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_AudioStartedPlaying_descriptor,
        new java.lang.String[] { "BrowserId", });
    internal_static_rpc_AudioStoppedPlaying_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_rpc_AudioStoppedPlaying_fieldAccessorTable = new
      com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_AudioStoppedPlaying_descriptor,
        new java.lang.String[] { "BrowserId", });
    internal_static_rpc_AudioCaptureOptions_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_rpc_AudioCaptureOptions_fieldAccessorTable = new
      com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_AudioCaptureOptions_descriptor,
        new java.lang.String[] { "ChannelLayout", "SampleRate", "FramesPerBuffer", "MuteSource", });
    internal_static_rpc_StartCaptureRequest_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_rpc_StartCaptureRequest_fieldAccessorTable = new
      com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_StartCaptureRequest_descriptor,
        new java.lang.String[] { "BrowserId", "Options", });
    internal_static_rpc_StartCaptureResponse_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_rpc_StartCaptureResponse_fieldAccessorTable = new
      com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_StartCaptureResponse_descriptor,
        new java.lang.String[] { "Error", "SessionId", "Result", });
    internal_static_rpc_AudioDataCaptured_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_rpc_AudioDataCaptured_fieldAccessorTable = new
      com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_AudioDataCaptured_descriptor,
        new java.lang.String[] { "SessionId", "ChannelData", "TimestampMicroseconds", });
    internal_static_rpc_AudioCaptureFailed_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_rpc_AudioCaptureFailed_fieldAccessorTable = new
      com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_AudioCaptureFailed_descriptor,
        new java.lang.String[] { "SessionId", "ErrorMessage", });
    descriptor.resolveAllFeaturesImmutable();
    com.teamdev.jxbrowser.deps.com.google.protobuf.EmptyProto.getDescriptor();
    com.teamdev.jxbrowser.deps.com.google.protobuf.WrappersProto.getDescriptor();
    com.teamdev.jxbrowser.internal.rpc.IdentifiersProto.getDescriptor();
    com.teamdev.jxbrowser.event.internal.rpc.EventSubscriptionProto.getDescriptor();
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "csharpEnumType");
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "csharpOuterClassname");
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "javaEnumType");
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "javaType");
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.CppFeaturesOuterClass", "cpp");
    com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
  }
  private AudioProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
}
