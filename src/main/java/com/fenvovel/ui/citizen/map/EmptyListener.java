/*
 * A Peer that does nothing: the setters and repaint ignore their input, and every query returns
 * false, 0 or null. A widget bound to it reports no size, is never visible or focusable, and gets
 * null back from dispatch. The overlay passed to the constructor is not stored.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;

final class EmptyListener implements Peer {
   EmptyListener(AnnotationOverlay overlay) {
   }

   @Override
   public final void setFocused(boolean focused) {
   }

   @Override
   public final boolean isFocusable2() {
      return false;
   }

   @Override
   public final int getPreferredWidth() {
      return 0;
   }

   @Override
   public final int getPreferredHeight() {
      return 0;
   }

   @Override
   public final Widget getWidget() {
      return null;
   }

   @Override
   public final void setVisible(boolean visible) {
   }

   @Override
   public final Object dispatch(int command, Object[] args) {
      return null;
   }

   @Override
   public final void repaint() {
   }

   @Override
   public final boolean isVisible() {
      return false;
   }

   @Override
   public final int getWidth2() {
      return 0;
   }

   @Override
   public final int getHeight2() {
      return 0;
   }
}
