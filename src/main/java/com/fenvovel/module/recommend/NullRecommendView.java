/*
 * A view with no content, used by RecommendScreen when ModuleConfig.touchScreen is false. Every
 * callback builds nothing and handles nothing: it returns null for widgets and panels, -1 from
 * onCommand and false from the two boolean callbacks.
 */
package com.fenvovel.module.recommend;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NullRecommendView extends MenuScreen implements RecommendIds {

  /**
   * Hands the layout straight to MenuScreen; the class keeps no state of its own.
   */
  public NullRecommendView(ScreenLayout layout) {
    super(layout);
  }

  // Override callbacks
  @Override
  protected final ContainerWidget showTransientView(int id) {
    return null;
  }

  @Override
  protected final int onCommand(int eventId, CoreMessage message) {
    return -1;
  }

  @Override
  protected final CommandSet createPanel(int viewId) {
    return null;
  }

  @Override
  protected final boolean handleEvent(int eventId, CommandSet cmds) {
    return false;
  }

  @Override
  protected final boolean showWidget(int id, ContainerWidget widget) {
    return false;
  }

}
