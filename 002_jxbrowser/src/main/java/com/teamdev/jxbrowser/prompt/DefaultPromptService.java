/*
 * Shows the browser's alert, prompt, confirm, login, bad-certificate and script-error dialogs and
 * turns the user's answer into a CloseStatus. For an IE browser on a 64-bit platform, alerts,
 * confirmations and script errors use a native Win32 MessageBox parented to the owner window. The
 * other cases use Swing JOptionPane or JAuthDialog. Dialogs that collect input write it back into
 * the params object before returning.
 */
package com.teamdev.jxbrowser.prompt;

import com.jniwrapper.PlatformContext;
import com.jniwrapper.win32.ui.MessageBox;
import com.jniwrapper.win32.ui.Wnd;
import com.teamdev.jxbrowser.Browser;
import com.teamdev.jxbrowser.BrowserType;
import com.teamdev.jxbrowser.prompt.impl.JAuthDialog;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Default prompt service providing base prompt dialogs.
 */
public class DefaultPromptService implements PromptService {

  public void alertRequested(DialogParams params) {
    final Browser browser = params.getBrowser();
    if (BrowserType.IE == browser.getType() && PlatformContext.isX64()) {
      // 48: exclamation icon
      MessageBox.show(new Wnd(params.getOwner()), params.getTitle(), params.getMessage(), 48);
    } else {
      JOptionPane.showMessageDialog(params.getOwner(), params.getMessage(),
        params.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
  }

  public CloseStatus promptRequested(PromptDialogParams params) {
    String result = (String) JOptionPane.showInputDialog(params.getOwner(), params.getMessage(),
      params.getTitle(), JOptionPane.QUESTION_MESSAGE, null, null, params.getValue());
    // showInputDialog returns null when the dialog is canceled or closed, so null is stored back
    // and the status becomes CANCEL. The current value pre-fills the field.
    params.setValue(result);
    return result != null ? CloseStatus.OK : CloseStatus.CANCEL;
  }

  public CloseStatus confirmationRequested(DialogParams params) {
    Browser browser = params.getBrowser();
    if (browser.getType() == BrowserType.IE && PlatformContext.isX64()) {
      // 33: OK/Cancel buttons with question icon; 1: OK pressed
      final int result = MessageBox.show(new Wnd(params.getOwner()), params.getTitle(), params.getMessage(), 33);
      return result == 1 ? CloseStatus.OK : CloseStatus.CANCEL;
    } else {
      final int answer = JOptionPane.showConfirmDialog(params.getOwner(), params.getMessage(),
        params.getTitle(), JOptionPane.OK_CANCEL_OPTION);
      return answer == JOptionPane.OK_OPTION ? CloseStatus.OK : CloseStatus.CANCEL;
    }
  }

  public CloseStatus loginRequested(LoginParams params) {
    Component owner = params.getOwner();
    // One-element arrays serve as in/out slots: JAuthDialog receives the current values, and index
    // 0 is read back afterwards.
    String[] userName = new String[] {params.getUserName()};
    String[] password = new String[] {params.getPassword()};
    boolean[] checkBoxSelected = new boolean[] { params.isCheckBoxSelected()};
    int result = JAuthDialog.showAuthDialog(
      owner,
      params.getMessage(),
      params.getTitle(),
      userName,
      password,
      params.getCheckBoxMessage(),
      checkBoxSelected);
    // A null user name or password is stored as an empty string, so this method never passes null
    // to these setters.
    params.setUserName(userName[0] != null ? userName[0] : "");
    params.setPassword(password[0] != null ? password[0] : "");
    params.setCheckBoxValue(checkBoxSelected[0]);
    // Only a result of 0 counts as OK; any other value is CANCEL.
    return result == 0 ? CloseStatus.OK : CloseStatus.CANCEL;
  }

  public CloseStatus badCertificateRequested(DialogParams params) {
    final int answer = JOptionPane.showConfirmDialog(params.getOwner(), params.getMessage(), params.getTitle(), JOptionPane.OK_CANCEL_OPTION);
    // Closing the window yields CLOSED_OPTION, which maps to CANCEL just as the Cancel button
    // does.
    return answer == JOptionPane.OK_OPTION ? CloseStatus.OK : CloseStatus.CANCEL;
  }

  public CloseStatus scriptErrorRequested(ScriptErrorParams params) {
    Browser browser = params.getBrowser();
    if (browser.getType() == BrowserType.IE && PlatformContext.isX64()) {
      // 52: Yes/No buttons with exclamation icon; 6: Yes pressed
      final int result = MessageBox.show(new Wnd(params.getOwner()), params.getTitle(), params.getMessage(), 52);
      return result == 6 ? CloseStatus.OK : CloseStatus.CANCEL;
    } else {
      // The Swing fallback offers OK/Cancel instead of Yes/No, and only OK continues.
      final int answer = JOptionPane.showConfirmDialog(params.getOwner(), params.getMessage(), params.getTitle(), JOptionPane.OK_CANCEL_OPTION);
      return answer == JOptionPane.OK_OPTION ? CloseStatus.OK : CloseStatus.CANCEL;
    }
  }
}
