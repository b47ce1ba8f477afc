package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

/**
 * The text row of a bottom panel: a fixed-size area that shows one note in the given font and
 * colour. The note is kept in note, and noteLabel shows it.
 */
final class LabelWidget extends ToggleWidget {
    String note;
    final AlignedLabel noteLabel;

    LabelWidget(int type, int width, int height, String text, FontMetrics font, int cFont) {
        super(type, true);
        note = text;
        noteLabel = new AlignedLabel(0, text);
        noteLabel.setFont(font);
        noteLabel.setColors(cFont, cFont);
        getTheme().put(-10000000, new CountProvider(width));
        getTheme().put(-10000001, new CountProvider(height));
        addChild(noteLabel);
    }
}
