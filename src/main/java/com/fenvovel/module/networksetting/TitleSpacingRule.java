package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

final class TitleSpacingRule
  implements ResourceLoader
{
  private RichTextWidget source;

  TitleSpacingRule(NetworkSettingPage page, RichTextWidget source)
  {
    this.source = source;
  }

  @Override
  public final Object load(EventHandler2 handler)
  {
    return BoxingCache.valueOf(this.source.getFont().getHeight());
  }
}
