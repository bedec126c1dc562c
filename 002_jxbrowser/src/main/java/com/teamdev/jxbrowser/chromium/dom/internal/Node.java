/*
 * Implements DOM node operations for one node by turning each call into a message on the context's
 * channel and reading the answer from the message that post returns. Nodes and elements come back
 * as pointers or pointer strings, which the shared factory turns into Java node objects. Arguments
 * that are other nodes are reduced to their pointers by casting them to NodePtr. Only the node
 * type is kept locally; names, values, parents and children are requested anew on every call.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeType;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.AppendChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetElementsMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.GetNodeDataMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.InsertChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.MessageUIDGenerator;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.QuerySelectorAllMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.QuerySelectorMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.RemoveChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.ReplaceChildNodeMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SetNodeValueMessage;
import com.teamdev.jxbrowser.chromium.internal.ipc.message.SimulateClickMessage;

import java.util.List;

public class Node extends EventTarget implements DOMNode {

  /**
   * Fixed at construction and returned without any message.
   */
  private final DOMNodeType type;

  public Node(long ptr, DOMFactory factory, DOMContext context, DOMNodeType type) {
    super(ptr, factory, context);
    this.type = type;
  }

  @Override
  public String getNodeName() {
    GetNodeDataMessage message =
        post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                                    GetNodeDataMessage.Flag.GetNodeName, getPtr(), ""));
    return message.getResult();
  }

  @Override
  public String getNodeValue() {
    GetNodeDataMessage message =
        post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                                    GetNodeDataMessage.Flag.GetNodeValue, getPtr(), ""));
    return message.getResult();
  }

  @Override
  public DOMNodeType getNodeType() {
    return type;
  }

  @Override
  public DOMNode getParent() {
    GetNodeDataMessage message =
        post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                                    GetNodeDataMessage.Flag.GetParent, getPtr(), ""));
    // The parent is built by the factory from the string result.
    return getFactory().createNode(message.getResult());
  }

  @Override
  public List<DOMNode> getChildren() {
    GetNodeDataMessage message =
        post(new GetNodeDataMessage(MessageUIDGenerator.generate(),
                                    GetNodeDataMessage.Flag.GetChildren, getPtr(), ""));
    // A new request is posted on each call; the factory builds the list from the string result.
    return getFactory().createNodes(message.getResult());
  }

  @Override
  public List<DOMNode> getElementsByTagName(String tagName) {
    return getElements(GetElementsMessage.Flag.GetElementsByTagName, tagName);
  }

  /**
   * Shared by the three element lookups, which differ only in flag; the search runs on this node's
   * pointer and the factory builds nodes from the returned pointers.
   */
  private List<DOMNode> getElements(GetElementsMessage.Flag flag, String name) {
    GetElementsMessage message =
        post(new GetElementsMessage(MessageUIDGenerator.generate(), flag, getPtr(),
                                    name, ""));
    return getFactory().createNodes(message.getElementPointers());
  }

  @Override
  public List<DOMNode> getElementsByName(String name) {
    return getElements(GetElementsMessage.Flag.GetElementsByName, name);
  }

  @Override
  public List<DOMNode> getElementsByClassName(String className) {
    return getElements(GetElementsMessage.Flag.GetElementsByClassName, className);
  }

  @Override
  public void click() {
    // Sent with send rather than post, so no reply message is read and the method reports nothing
    // about the outcome.
    getChannel().send(new SimulateClickMessage(MessageUIDGenerator.generate(), getPtr()));
  }

  @Override
  public boolean insertChild(DOMNode newNode, DOMNode beforeNode) {
    if (newNode == null) {
      throw new IllegalArgumentException("The node parameter cannot be null.");
    }
    if (beforeNode == null) {
      throw new IllegalArgumentException("The beforeNode parameter cannot be null.");
    }

    final long nodePtr = getPtr();
    // The cast throws ClassCastException for any DOMNode implementation that does not extend
    // NodePtr.
    final long newNodePtr = ((NodePtr) newNode).getPtr();
    final long beforeNodePtr = ((NodePtr) beforeNode).getPtr();
    InsertChildNodeMessage message =
        post(new InsertChildNodeMessage(MessageUIDGenerator.generate(), nodePtr, newNodePtr,
                                        beforeNodePtr, false));
    // The boolean from the reply is returned as is; no local state changes.
    return message.getResult();
  }

  @Override
  public boolean replaceChild(DOMNode newNode, DOMNode oldNode) {
    if (newNode == null) {
      throw new IllegalArgumentException("The newNode parameter cannot be null.");
    }
    if (oldNode == null) {
      throw new IllegalArgumentException("The oldNode parameter cannot be null.");
    }

    final long nodePtr = getPtr();
    final long newNodePtr = ((NodePtr) newNode).getPtr();
    final long oldNodePtr = ((NodePtr) oldNode).getPtr();
    ReplaceChildNodeMessage message =
        post(new ReplaceChildNodeMessage(MessageUIDGenerator.generate(), nodePtr, newNodePtr,
                                         oldNodePtr, false));
    return message.getResult();
  }

  @Override
  public boolean removeChild(DOMNode childNode) {
    if (childNode == null) {
      throw new IllegalArgumentException("The childNode parameter cannot be null.");
    }

    final long nodePtr = getPtr();
    // As in insertChild, the child must be a NodePtr or the cast fails.
    final long itemPtr = ((NodePtr) childNode).getPtr();
    RemoveChildNodeMessage message =
        post(new RemoveChildNodeMessage(MessageUIDGenerator.generate(), nodePtr, itemPtr, false));
    return message.getResult();
  }

  @Override
  public boolean appendChild(DOMNode childNode) {
    if (childNode == null) {
      throw new IllegalArgumentException("The childNode parameter cannot be null.");
    }

    final long nodePtr = getPtr();
    final long itemPtr = ((NodePtr) childNode).getPtr();
    AppendChildNodeMessage message =
        post(new AppendChildNodeMessage(MessageUIDGenerator.generate(), nodePtr, itemPtr, false));
    return message.getResult();
  }

  @Override
  public DOMNode querySelector(String selectors) {
    // Null and empty selectors are rejected here; any other string is posted unchecked.
    if (selectors == null || selectors.isEmpty()) {
      throw new IllegalArgumentException("The selectors parameter cannot be null or empty");
    }

    QuerySelectorMessage message =
        post(new QuerySelectorMessage(MessageUIDGenerator.generate(), getPtr(), selectors, 0));
    // A pointer of 0 means no element matched, and null is returned; otherwise the factory wraps
    // the pointer as an element, not a plain node.
    final long elementPtr = message.getResultNodePtr();
    if (elementPtr != 0) {
      return getFactory().createElement(elementPtr);
    }
    return null;
  }

  @Override
  public List<DOMNode> querySelectorAll(String selectors) {
    if (selectors == null || selectors.isEmpty()) {
      throw new IllegalArgumentException("The selectors parameter cannot be null or empty");
    }

    QuerySelectorAllMessage message =
        post(new QuerySelectorAllMessage(MessageUIDGenerator.generate(), getPtr(), selectors, null));
    // Unlike querySelector there is no zero check; the factory turns the pointer string into the
    // list.
    final String nodePtrs = message.getResultNodes();
    return getFactory().createNodes(nodePtrs);
  }

  @Override
  public void setNodeValue(String value) {
    // Posted with send, so no result is read and success is not reported.
    getChannel().send(new SetNodeValueMessage(MessageUIDGenerator.generate(), value, getPtr()));
  }
}
