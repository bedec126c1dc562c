/*
 * Base for DOM wrappers: pairs a node pointer with the factory that builds Java nodes and the
 * context whose channel carries messages.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.internal.ipc.Channel;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;

public class NodePtr {
  private final long ptr;
  private final DOMFactory factory;
  private final DOMContext context;

  protected NodePtr(long ptr, DOMFactory factory, DOMContext context) {
    this.ptr = ptr;
    this.factory = factory;
    this.context = context;
  }

  protected long getPtr() {
    return ptr;
  }

  protected DOMFactory getFactory() {
    return factory;
  }

  protected DOMContext getContext() {
    return context;
  }

  /**
   * Looked up from the context on each call, not cached.
   */
  protected Channel getChannel() {
    return context.getChannel();
  }

  /**
   * Returns what the channel's post gives back, typed as the message sent, so callers read results
   * from it.
   */
  protected <T extends Message> T post(T message) {
    return getChannel().post(message);
  }
}
