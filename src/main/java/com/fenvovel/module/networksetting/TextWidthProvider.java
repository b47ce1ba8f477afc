/*
 * Returns six fifths of the text's measured width, measuring again on each load. Multiplying
 * before dividing truncates only once: a width of 53 gives 318 / 5 = 63.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.util.BoxingCache;

final class TextWidthProvider
  implements ResourceLoader
{
  private FontMetrics measurer;
  private String text;

  TextWidthProvider(NetworkSettingPage page, FontMetrics measurer, String text)
  {
    this.measurer = measurer;
    this.text = text;
  }

  @Override
  public final Object load(EventHandler2 handler)
  {
    return BoxingCache.valueOf(6 * this.measurer.stringWidth(this.text) / 5);
  }
}
