/*
 * Keeps, per DOM event type, the Java listeners registered on one node and keeps the channel's
 * other end in step by posting add and remove messages. Adding posts a request with listener
 * pointer 0 and stores the pointer from the returned message next to the listener; removing posts
 * that stored pointer back. The adapter installed by the constructor later maps incoming events to
 * listeners through findListener, reading the same map from the channel's thread. That is why the
 * map is synchronized and each per-type list is copy-on-write.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.events.DOMEventListener;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventTarget;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.AddRemoveDOMEventsListenerMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventTarget extends NodePtr implements DOMEventTarget {

  /**
   * Each type maps to its entries in registration order; removal drops a list as soon as it
   * empties.
   */
  final Map<DOMEventType, List<ListenerEntry>> listenerEntries = Collections.synchronizedMap(
      new EnumMap<DOMEventType, List<ListenerEntry>>(DOMEventType.class));

  protected EventTarget(long ptr, DOMFactory factory, DOMContext context) {
    super(ptr, factory, context);
    // With the adapter in place from construction, events can be matched as soon as a listener is
    // added.
    getChannel().addChannelListener(new EventMessageAdapter(this, context));
  }

  @Override
  public void addEventListener(DOMEventType eventType, DOMEventListener listener,
                               boolean useCapture) {
    if (eventType == null) {
      throw new IllegalArgumentException("The eventType parameter cannot be null.");
    }
    if (listener == null) {
      throw new IllegalArgumentException("The listener parameter cannot be null.");
    }

    // Registration is keyed by type and listener equality alone: a repeat call, even with a
    // different useCapture, posts nothing and adds no entry.
    if (!isRegistered(eventType, listener)) {
      AddRemoveDOMEventsListenerMessage message = post(
          new AddRemoveDOMEventsListenerMessage(MessageUIDGenerator.generate(),
                                                AddRemoveDOMEventsListenerMessage.Flag.Add,
                                                getPtr(), 0, eventType.getValue(), useCapture));
      // The pointer sent was 0; the returned message carries the pointer that identifies this
      // listener in later remove requests and incoming event messages.
      final long listenerPtr = message.getListenerPtr();
      if (!listenerEntries.containsKey(eventType)) {
        listenerEntries.put(eventType, new CopyOnWriteArrayList<ListenerEntry>());
      }
      final List<ListenerEntry> eventListeners = listenerEntries.get(eventType);
      eventListeners.add(new ListenerEntry(listenerPtr, listener));
    }
  }

  @Override
  public void removeEventListener(DOMEventType eventType, DOMEventListener listener,
                                  boolean useCapture) {
    if (eventType == null) {
      throw new IllegalArgumentException("The eventType parameter cannot be null.");
    }
    if (listener == null) {
      throw new IllegalArgumentException("The listener parameter cannot be null.");
    }

    if (isRegistered(eventType, listener)) {
      final ListenerEntry listenerEntry = findEntry(eventType, listener);
      if (listenerEntry == null) {
        throw new IllegalArgumentException("The listener is not registered.");
      }
      final List<ListenerEntry> entries = listenerEntries.get(eventType);
      // The local entry goes before the Remove message is posted, so an event message arriving
      // after this point finds no listener and is ignored.
      entries.remove(listenerEntry);
      if (entries.isEmpty()) {
        listenerEntries.remove(eventType);
      }

      final long listenerPtr = listenerEntry.ptr;
      post(new AddRemoveDOMEventsListenerMessage(MessageUIDGenerator.generate(),
                                                 AddRemoveDOMEventsListenerMessage.Flag.Remove,
                                                 getPtr(), listenerPtr, eventType.getValue(), useCapture));
    }
  }

  @Override
  public List<DOMEventListener> getEventListeners(DOMEventType eventType) {
    // Returns a fresh list in registration order, empty for a type with no listeners or for a null
    // type, which the EnumMap reports as absent.
    final List<DOMEventListener> eventListeners = new ArrayList<DOMEventListener>();
    if (listenerEntries.containsKey(eventType)) {
      final List<ListenerEntry> entries = listenerEntries.get(eventType);
      for (ListenerEntry listenerEntry : entries) {
        eventListeners.add(listenerEntry.listener);
      }
    }
    return eventListeners;
  }

  private ListenerEntry findEntry(DOMEventType eventType, DOMEventListener listener) {
    if (listenerEntries.containsKey(eventType)) {
      final List<ListenerEntry> entries = listenerEntries.get(eventType);
      for (ListenerEntry listenerEntry : entries) {
        if (listenerEntry.listener.equals(listener)) {
          return listenerEntry;
        }
      }
    }
    return null;
  }

  private boolean isRegistered(DOMEventType eventType, DOMEventListener listener) {
    final ListenerEntry listenerEntry = findEntry(eventType, listener);
    if (listenerEntry != null) {
      return true;
    }
    return false;
  }

  // Looks for listener by the pointer specified from all listener entries
  // registered for the specified event target. If listener isn't found,
  // for example after its removal, null is returned.
  static DOMEventListener findListener(final EventTarget target, String eventTypeString,
                                       final long listenerPtr) {
    final DOMEventType eventType = DOMEventType.valueFromString(eventTypeString);
    ListenerEntry entry = null;
    // Read once, as the application thread may remove the type between two lookups.
    final List<ListenerEntry> entries = target.listenerEntries.get(eventType);
    if (entries != null) {
      for (ListenerEntry e : entries) {
        // Matched by pointer, not by listener object, since the event message carries only the
        // pointer.
        if (e.ptr == listenerPtr) {
          entry = e;
          break;
        }
      }
    }
    return entry == null ? null : entry.listener;
  }

  private static final class ListenerEntry {
    private final long ptr;
    private final DOMEventListener listener;

    private ListenerEntry(long ptr, DOMEventListener listener) {
      this.ptr = ptr;
      this.listener = listener;
    }
  }
}
