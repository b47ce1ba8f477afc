package com.fenvovel.sdk.maitai.view;

import com.fenvovel.module.map.MapModule;
import com.fenvovel.mvc.ActivityContext;

/**
 * The map shown for a MaiTai "view" request.
 */
public final class MaitaiView extends MapModule
{
  public MaitaiView(ActivityContext parent)
  {
    super(parent);
  }
}
