/*
 * Routes DOM event messages arriving on the channel to the Java listeners of one event target.
 * Each target installs its own adapter, so every adapter sees every message and keeps only those
 * whose node pointer equals its target's. The listener is found by the pointer that registration
 * returned, and its handleEvent call is queued on the context's event queue rather than run on the
 * receiving thread.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.events.DOMEvent;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventListener;
import com.teamdev.jxbrowser.chromium.internal.ipc.events.ChannelAdapter;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.Message;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.OnHandleDOMEventMessage;

final class EventMessageAdapter extends ChannelAdapter {

  private EventTarget target;
  private DOMContext context;

  EventMessageAdapter(EventTarget target, DOMContext context) {
    this.target = target;
    this.context = context;
  }

  @Override
  public final void onMessageReceived(Message message) {
    if (message instanceof OnHandleDOMEventMessage) {
      final OnHandleDOMEventMessage eventMessage = (OnHandleDOMEventMessage) message;
      if (eventMessage.getNodePtr() != target.getPtr()) {
        return;
      }
      final long listenerPtr = eventMessage.getListenerPtr();
      final String eventType = eventMessage.getEventType();
      // Null when the pointer is unknown, for example after removal; such an event is ignored.
      final DOMEventListener listener = EventTarget.findListener(target, eventType, listenerPtr);
      if (listener != null) {
        // The event object is built before queuing, on the receiving thread, from the message's
        // data.
        final DOMEvent event = target.getFactory().createEvent(target, eventMessage);
        context.getEventQueue().invokeLater(new Runnable() {
          private DOMEventListener eventListener = listener;
          private DOMEvent domEvent = event;

          @Override
          public void run() {
            eventListener.handleEvent(domEvent);
          }
        });
      }
    }
  }
}
