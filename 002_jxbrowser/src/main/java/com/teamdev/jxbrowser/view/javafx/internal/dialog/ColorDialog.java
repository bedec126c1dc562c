/*
 * Shows the JavaFX runtime's custom colour dialog and reports which of two caller-supplied actions
 * ended it. The dialog class name depends on whether the runtime is Java 8, so the class, its
 * constructor and its methods are all reached through ReflectionUtil. show() builds the dialog for
 * the owner window and seeds it with the initial colour. It then removes the first button of its
 * button row and blocks until the stage closes. getSelectedColor holds a value only after a Use
 * click set it during show().
 */
package com.teamdev.jxbrowser.view.javafx.internal.dialog;

import com.teamdev.jxbrowser.internal.util.ReflectionUtil;
import com.teamdev.jxbrowser.os.Environment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * A color selection dialog.
 */
@SuppressWarnings({"CastToConcreteClass", "AccessOfSystemProperties"})
public final class ColorDialog {

    private final DialogAction ok;
    private final DialogAction cancel;
    private final Window window;
    private final Color initialColor;
    // Stays null until the Use callback in show() runs, so it is null whenever show() returned
    // cancel on a first call.
    private Color selectedColor;

    public ColorDialog(Window window, Color initialColor, DialogAction ok, DialogAction cancel) {
        this.window = window;
        this.initialColor = initialColor;
        this.ok = ok;
        this.cancel = cancel;
    }

    public DialogAction show() {
        String dialogClass = Environment.isJre8()
                        ? "com.sun.javafx.scene.control.skin.CustomColorDialog"
                        : "com.sun.javafx.scene.control.CustomColorDialog";

        Constructor constructor = ReflectionUtil.getConstructor(dialogClass,
                Window.class);

        // The dialog object is itself an HBox, and the code below walks its children to reach the
        // buttons.
        HBox dialog = (HBox) ReflectionUtil.newInstance(constructor, window);

        Method setCurrentColor = ReflectionUtil.getMethod(dialogClass, "setCurrentColor",
                Color.class);
        ReflectionUtil.invoke(dialog, setCurrentColor, initialColor);
        // showAndWait() below skips the dialog's own show(), which starts the new colour and its
        // fields from the current one, so it is done here: Use at once returns the initial colour.
        Method setCustomColor = ReflectionUtil.getMethod(dialogClass, "setCustomColor",
                Color.class);
        ReflectionUtil.invoke(dialog, setCustomColor, initialColor);

        // Child 1 of the dialog is cast to the VBox of controls, and that box's child 2 to the
        // button row; these indexes tie the code to the dialog's layout, and a different layout
        // fails with a cast or index exception.
        VBox controlBox = (VBox) dialog.getChildren().get(1);
        HBox buttonBox = (HBox) controlBox.getChildren().get(2);
        buttonBox.getChildren().remove(0);

        // Starts as cancel, so closing the stage in any way other than Use makes show() return
        // cancel.
        AtomicReference<DialogAction> result = new AtomicReference<DialogAction>(cancel);

        Method setOnUse = ReflectionUtil.getMethod(dialogClass, "setOnUse", Runnable.class);
        // Runs only on Use: it reads the dialog's custom colour at that moment, keeps it for
        // getSelectedColor, and switches the result to ok.
        ReflectionUtil.invoke(dialog, setOnUse, (Runnable) () -> {
                                  Method getCustomColor = ReflectionUtil.getMethod(dialogClass,
                                                                                   "getCustomColor");
                                  selectedColor = (Color) ReflectionUtil.invoke(dialog,
                                                                                getCustomColor);
                                  result.set(ok);
                              });

        Method getDialog = ReflectionUtil.getMethod(dialogClass, "getDialog");
        Stage stage = (Stage) ReflectionUtil.invoke(dialog, getDialog);
        // showAndWait blocks until the stage is hidden, so the result is read only after the user
        // is done; JavaFX requires this call on its application thread.
        stage.showAndWait();

        return result.get();
    }

    public Color getSelectedColor() {
        return selectedColor;
    }
}
