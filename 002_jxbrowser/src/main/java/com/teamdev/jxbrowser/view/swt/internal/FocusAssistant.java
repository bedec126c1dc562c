package com.teamdev.jxbrowser.view.swt.internal;

import com.teamdev.jxbrowser.deps.com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A helper used to move focus between components.
 */
final class FocusAssistant {

    private final Supplier<Composite> composite;

    /**
     * Creates a new instance bound to the particular composite.
     *
     * @param composite a supplier of the composite to which the focus should be assigned
     */
    FocusAssistant(Supplier<Composite> composite) {
        this.composite = Preconditions.checkNotNull(composite);
    }

    /**
     * Moves the focus to the next sibling of the composite. If the view is the last sibling,
     * the focus is moved to the first child of the parent of the view, which is the first view of
     * the GUI.
     */
    void passFocusToNext() {
        // A disposed composite or a missing or disposed parent makes this a no-op.
        Composite composite = this.composite.get();
        Optional<Composite> parent = nonDisposedParent(composite);
        parent.ifPresent(parentComposite -> {
            List<Control> siblings = children(parentComposite);
            // The composite is always one of its parent's children, so the index is never -1.
            int compositeIndex = siblings.indexOf(composite);
            // Wraps around. With a single child, focus goes back to the composite itself.
            if (compositeIndex == siblings.size() - 1) {
                siblings.get(0).setFocus();
            } else {
                siblings.get(compositeIndex + 1).setFocus();
            }
        });
    }

    /**
     * Moves the focus to the previous sibling of the composite. If the view is the first sibling,
     * the focus is moved to the last child of the parent of the view, which is the last view of the
     * GUI.
     */
    void passFocusToPrev() {
        Composite composite = this.composite.get();
        Optional<Composite> parent = nonDisposedParent(composite);
        parent.ifPresent(parentComposite -> {
            List<Control> siblings = children(parentComposite);
            int siblingIndex = siblings.indexOf(composite);
            // Wraps around to the last child, the mirror of passFocusToNext.
            if (siblingIndex == 0) {
                siblings.get(siblings.size() - 1).setFocus();
            } else {
                siblings.get(siblingIndex - 1).setFocus();
            }
        });
    }

    private static Optional<Composite> nonDisposedParent(Composite composite) {
        if (composite.isDisposed()) {
            return Optional.empty();
        }
        Composite parent = composite.getParent();
        if (parent != null && !parent.isDisposed()) {
            return Optional.of(parent);
        }
        return Optional.empty();
    }

    /**
     * Keeps the order of the parent's children, which decides what "next" and "previous" mean.
     */
    private static List<Control> children(Composite parent) {
        return Arrays.stream(parent.getChildren()).collect(Collectors.toList());
    }
}
