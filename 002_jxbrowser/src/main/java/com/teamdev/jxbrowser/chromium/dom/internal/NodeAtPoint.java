/*
 * Holds, unchanged, the values given at construction: a node, a URL element, a local point and two
 * absolute URL strings, each exposed through a getter.
 */
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.DOMNodeAtPoint;

import java.awt.Point;

public class NodeAtPoint implements DOMNodeAtPoint {
  /**
   * All fields are final and set once; nulls are stored as given, since the constructor checks
   * nothing.
   */
  private final DOMNode node;
  private final DOMElement urlElement;
  private final Point localPoint;
  private final String absoluteImageURL;
  private final String absoluteLinkURL;

  public NodeAtPoint(DOMNode node, DOMElement urlElement, Point localPoint,
                     String absoluteImageURL, String absoluteLinkURL) {
    this.node = node;
    this.urlElement = urlElement;
    this.localPoint = localPoint;
    this.absoluteImageURL = absoluteImageURL;
    this.absoluteLinkURL = absoluteLinkURL;
  }

  public DOMNode getNode() {
    return node;
  }

  public Point getLocalPoint() {
    return localPoint;
  }

  public DOMElement getURLElement() {
    return urlElement;
  }

  public String getAbsoluteImageURL() {
    return absoluteImageURL;
  }

  public String getAbsoluteLinkURL() {
    return absoluteLinkURL;
  }

  @Override
  public String toString() {
    // The URL element is printed under the label element, and both URL strings are quoted.
    return "NodeAtPoint{" +
           "node=" + node +
           ", element=" + urlElement +
           ", localPoint=" + localPoint +
           ", absoluteImageURL='" + absoluteImageURL + '\'' +
           ", absoluteLinkURL='" + absoluteLinkURL + '\'' +
           '}';
  }
}
