package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.EmptyProto;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedFile;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RuntimeVersion;

public final class TaskManagerProto extends GeneratedFile {

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 36,
            /* patch= */ 0,
            /* suffix= */ "",
            "TaskManagerProto");
    }

    private static final Descriptors.FileDescriptor descriptor;

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {
            "\n\u001drpc/engine/task_manager.proto\u0012\u0003rpc\u001a\u001bgoogle/protobuf/empty.proto\u001a\u0015rpc/identifiers.proto2c\n\u000bTaskManager\u0012)\n\u0004Show\u0012\t.EngineId\u001a\u0016.google.protobuf.Empty\u0012)\n\u0004Hide\u0012\t.EngineId\u001a\u0016.google.protobuf.EmptyBz\n\"com.teamdev.jxbrowser.internal.rpcB\u0010TaskManagerProto\u00aa\u0002!DotNetBrowser.Engine.Internal.Rpc\u0092\u0003\t\b\u0002\u00c2>\u0004\u0010\u0003\u0018\0\u0092\u00e4\u001a\u0010TaskManagerProtob\beditionsp\u00e9\u0007z\"google/protobuf/cpp_features.protoz\u0011rpc/options.proto"};
        descriptor =
            Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData,
                new Descriptors.FileDescriptor[] {
                    EmptyProto.getDescriptor(),
                    IdentifiersProto.getDescriptor(),
                });
        descriptor.resolveAllFeaturesImmutable();
        EmptyProto.getDescriptor();
        IdentifiersProto.getDescriptor();
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        addOptionalExtension(
            registry, "com.teamdev.jxbrowser.internal.rpc.OptionsProto", "csharpOuterClassname");
        addOptionalExtension(
            registry, "com.teamdev.jxbrowser.internal.rpc.CppFeaturesOuterClass", "cpp");
        Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    }

    private TaskManagerProto() {
    }
}
