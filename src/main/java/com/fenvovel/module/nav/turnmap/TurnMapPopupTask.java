/*
 * Shows or refreshes a text popup on the turn map view that owns it. If the host already has a
 * popup whose selected widget is an AlignedLabel, that label gets the new width type, text and
 * title, and its timing target is set again. A popup holding any other widget is left untouched.
 * With no popup, one is built around a new label, placed from the host's TurnMapLayout values, and
 * the host is registered as its action and layout listener.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

final class TurnMapPopupTask
  implements Runnable
{
  private TurnMapView host;
  private int layerId;
  private int width;
  private String text;

  TurnMapPopupTask(TurnMapView host, int layerId, int width, String text)
  {
    this.host = host;
    this.layerId = layerId;
    this.width = width;
    this.text = text;
  }

  @Override
  public final void run() {
    int x;
    int y;
    if (this.host.popup != null)
    {
      if ((this.host.popup.getSelectedWidget() instanceof AlignedLabel))
      {
        // Refreshes the timestamp and reapplies the layer and target 1001042, so the reused popup
        // is timed like a new one.
        this.host.popup.touchTimestamp();
        this.host.popup.setDelayAndTarget(this.layerId, 1001042);
        AlignedLabel existingLabel = (AlignedLabel)this.host.popup.getSelectedWidget();
        existingLabel.setType(this.width);
        existingLabel.setText2(this.text);
        // Sets the title from the text's length in the same way buildDialog's result would be
        // handled.
        TurnMapView.setTitleByLength(existingLabel, this.text);
      }
    }
    else
    {
      AlignedLabel newLabel = this.host.buildDialog(this.text, false);
      // buildDialog can return null. In that case host.popup stays null, and the next run tries
      // again.
      if (newLabel != null)
      {
        newLabel.setType(this.width);
        this.host.popup = UiFactory.createBottomBar(0);
        this.host.popup.setActionListener(this.host);
        this.host.popup.dispatch(newLabel);
        this.host.popup.setDelayAndTarget(this.layerId, 1001042);
        this.host.popup.zeroDurations(0L, 0L);
        int popupWidth;
        // mvcId36 chooses the alternate center; either way y is shifted down by the status bar
        // height. Width adds twice the cached value: a popup width of 300 with a cached value of
        // 12 gives 300 + 24 = 324.
        if (this.host.mvcContext.getBooleanValue(MvcConstants.mvcId36))
        {
          x = ((TurnMapLayout)this.host.model).alternateCenterX.getValue();
          y = ((TurnMapLayout)this.host.model).alternateCenterY.getValue() + ModuleConfig.getStatusBarHeight();
          popupWidth = ((TurnMapLayout)this.host.model).popupWidth.getValue() + (UiFactory.getInstance().getCachedValue() << 1);
        }
        else
        {
          x = ((TurnMapLayout)this.host.model).centerX.getValue();
          y = ((TurnMapLayout)this.host.model).centerY.getValue() + ModuleConfig.getStatusBarHeight();
          popupWidth = ((TurnMapLayout)this.host.model).popupWidth.getValue() + (UiFactory.getInstance().getCachedValue() << 1);
        }
        int popupHeight = ((TurnMapLayout)this.host.model).popupHeight.getValue();
        this.host.popup.setBoundsAnimated(CitizenMapController.getInstance(), x, y, popupWidth, popupHeight, false);
        // The layout listener is attached after the bounds are set.
        this.host.popup.setLayoutListener((LayoutListener)this.host);
      }
    }
  }
}
