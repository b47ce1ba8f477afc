package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.AspectImageWidget;

/**
 * Listener of the address web component: once the expected text is reported
 * and no event was received before, the focus moves from the keyboard image
 * to the web component.
 */
final class TextInputWatcher extends WidgetListener {

    /** the image shown to launch the keyboard */
    final AspectImageWidget imageWidget;

    /** the text input webComponent reference */
    final CitizenWebComponent webComponent;

    /** the expected text */
    private String expectedText;

    /** set once an event was received; disables the focus swap */
    private boolean handled = false;

    TextInputWatcher(OptionsScreen screen, String expectedText, AspectImageWidget imageWidget, CitizenWebComponent webComponent) {
        this.expectedText = expectedText;
        this.imageWidget = imageWidget;
        this.webComponent = webComponent;
    }

    /**
     * Any web event sets the flag, so a later matching message no longer moves the focus.
     */
    @Override
    public final void onEvent(BrowserWidget event, String value) {
        this.handled = true;
        super.onEvent(event, value);
    }

    @Override
    public final void onMessage(String expectedText) {
        // The match ignores case, and a null message never matches. The swap is posted to the UI
        // thread, and it can be posted again for each matching message until an event arrives.
        if (this.handled == false) {
            if (expectedText != null && expectedText.equalsIgnoreCase(this.expectedText)) {
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new FocusSwapTask(this));
            }
        }
    }
}
