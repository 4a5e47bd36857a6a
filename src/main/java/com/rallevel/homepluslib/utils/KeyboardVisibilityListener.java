/*
 * Watches a view's window for the soft keyboard being shown or hidden and notifies registered
 * listeners. Each layout pass measures how far the visible frame falls short of the root view
 * height. Crossing 300 pixels flips the tracked state and fires one callback per listener.
 */
package com.rallevel.homepluslib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener{

  private final View rootView;
  private boolean keyboardShown;
  private final List<KeyboardListener> listeners = new LinkedList<>();

  public interface KeyboardListener {
    void onKeyboardShown(int height);

    void onKeyboardHidden();
  }

  public KeyboardVisibilityListener(View rootView) {
    this(rootView, false);
  }

  /**
   * The keyboardShown argument seeds the state, so a caller that knows the keyboard is already
   * open does not get a spurious shown event.
   */
  public KeyboardVisibilityListener(View rootView, boolean keyboardShown) {
    this.rootView = rootView;
    this.keyboardShown = keyboardShown;
    this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  public void addListener(KeyboardListener listener) {
    listeners.add(listener);
  }

  @Override public void onGlobalLayout() {
    Rect r = new Rect();
    rootView.getWindowVisibleDisplayFrame(r);
    int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
    // A gap above 300 means shown and below 300 means hidden; exactly 300 keeps the current state.
    // Callbacks fire only on a change, not on every layout pass.
    if (!keyboardShown && heightDiff > 300) {
      keyboardShown = true;
      notifyShown(heightDiff);
    } else if (keyboardShown && heightDiff < 300) {
      keyboardShown = false;
      notifyHidden();
    }
  }

  private void notifyShown(int height) {
    for (KeyboardListener listener : listeners) {
      // Null entries passed to addListener are skipped rather than called.
      if (listener != null) {
        listener.onKeyboardShown(height);
      }
    }
  }

  private void notifyHidden() {
    for (KeyboardListener listener : listeners) {
      if (listener != null) {
        listener.onKeyboardHidden();
      }
    }
  }
}
