package com.teamdev.jxbrowser.net.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.EmptyProto;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedFile;
import com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessage;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;
import com.teamdev.jxbrowser.internal.rpc.IdentifiersProto;

public final class UrlRequestJobProto extends GeneratedFile {
  private UrlRequestJobProto() {}
  static {
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 0,
      /* suffix= */ "",
      "UrlRequestJobProto");
  }
  static final Descriptors.Descriptor internal_static_rpc_net_UrlRequestJobData_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_rpc_net_UrlRequestJobData_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_rpc_net_UrlRequestJobOptions_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_rpc_net_UrlRequestJobOptions_fieldAccessorTable;

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n" +
      "\u001drpc/net/url_request_job.proto\u0012\u0007rpc.net\u001a\u001bgoogle/protobuf/empty.proto\u001a\u0015rpc/identifiers.proto\u001a\u0015rpc/net/network.proto\"O\n" +
      "\u0011UrlRequestJobData\u0012,\n" +
      "\u0012url_request_job_id\u0018\u0001 \u0001(\u000b2\u0010.UrlRequestJobId\u0012\f\n" +
      "\u0004data\u0018\u0002 \u0001(\f\"\u00df\u0001\n" +
      "\u0014UrlRequestJobOptions\u0012%\n" +
      "\u000eurl_request_id\u0018\u0001 \u0001(\u000b2\r.UrlRequestId\u0012\u0013\n" +
      "\u000bhttp_status\u0018\u0002 \u0001(\u0005\u0012(\n" +
      "\u000bhttp_header\u0018\u0003 \u0003(\u000b2\u0013.rpc.net.HttpHeader\u0012,\n" +
      "\u0012url_request_job_id\u0018\u0004 \u0001(\u000b2\u0010.UrlRequestJobId:3\u00f2\u00e2\u001a/com.teamdev.jxbrowser.net.UrlRequestJob.Options2\u009e\u0001\n" +
      "\u0014UrlRequestJobFactory\u0012F\n" +
      "\u0013CreateUrlRequestJob\u0012\u001d.rpc.net.UrlRequestJobOptions\u001a\u0010.UrlRequestJobId\u0012>\n" +
      "\u001bCreateDeferredUrlRequestJob\u0012\r.UrlRequestId\u001a\u0010.UrlRequestJobId2\u00f6\u0001\n" +
      "\rUrlRequestJob\u0012;\n" +
      "\u0005Write\u0012\u001a.rpc.net.UrlRequestJobData\u001a\u0016.google.protobuf.Empty\u00124\n" +
      "\bComplete\u0012\u0010.UrlRequestJobId\u001a\u0016.google.protobuf.Empty\u00120\n" +
      "\u0004Fail\u0012\u0010.UrlRequestJobId\u001a\u0016.google.protobuf.Empty\u0012@\n" +
      "\u0007Respond\u0012\u001d.rpc.net.UrlRequestJobOptions\u001a\u0016.google.protobuf.EmptyB\u007f\n" +
      "&com.teamdev.jxbrowser.net.internal.rpcB\u0012UrlRequestJobProto\u00aa\u0002\u001eDotNetBrowser.Net.Internal.Rpc\u0092\u0003\t" +
      "\b\u0002\u00c2>\u0004\u0010\u0003\u0018\0\u0092\u00e4\u001a\u0012UrlRequestJobProtob\beditionsp" +
      "\u00e9\u0007z\"google/protobuf/cpp_features.protoz\u0011rpc/options.proto"
    };
    descriptor =
      Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
          new Descriptors.FileDescriptor[] {
            EmptyProto.getDescriptor(),
            IdentifiersProto.getDescriptor(),
            NetworkProto.getDescriptor(),
          });
    internal_static_rpc_net_UrlRequestJobData_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rpc_net_UrlRequestJobData_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_net_UrlRequestJobData_descriptor,
        new String[] { "UrlRequestJobId", "Data", });
    internal_static_rpc_net_UrlRequestJobOptions_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_rpc_net_UrlRequestJobOptions_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rpc_net_UrlRequestJobOptions_descriptor,
        new String[] { "UrlRequestId", "HttpStatus", "HttpHeader", "UrlRequestJobId", });
    descriptor.resolveAllFeaturesImmutable();
    EmptyProto.getDescriptor();
    IdentifiersProto.getDescriptor();
    NetworkProto.getDescriptor();
    ExtensionRegistry registry =
        ExtensionRegistry.newInstance();
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "csharpOuterClassname");
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "javaType");
    addOptionalExtension(registry, "com.teamdev.jxbrowser.internal.rpc.CppFeaturesOuterClass", "cpp");
    Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
  }

}
