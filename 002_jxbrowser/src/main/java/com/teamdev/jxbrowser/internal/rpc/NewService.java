package com.teamdev.jxbrowser.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;

/**
 * A service stub that streams: it describes its methods and the messages they return.
 */
public interface NewService {

    Descriptors.ServiceDescriptor getDescriptorForType();

    Message getResponsePrototype(Descriptors.MethodDescriptor method);
}
