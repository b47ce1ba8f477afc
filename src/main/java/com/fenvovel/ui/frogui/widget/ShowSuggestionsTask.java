/*
 * Runnable that initialize posts to the UI thread; it does nothing unless the field has a list
 * whose adapter reports at least one item. The first run creates the FilterService and hands it
 * the list. A hidden service is then placed with the same bounds onLayout uses and shown through
 * setBoundsAnimated; one already showing just gets its list redrawn.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.EventHandler2;

/**
 * Task for AutoCompleteField for showing the suggestion list.
 *
 */
final class ShowSuggestionsTask implements Runnable {
    private AutoCompleteField owner;

    ShowSuggestionsTask(AutoCompleteField v) {
        this.owner = v;
    }
    
    @Override
    public final void run() {
        // only when there are suggestions
        if (owner.owner != null && owner.owner.getAdapter().getCount() > 0) {
            // Create autocomplete if necessary
            if (owner.filterService == null && owner.owner != null) {
                // The service created here is kept on the field, and onLayout and
                // HideSuggestionsTask work through it.
                owner.filterService = new FilterService(0);
                owner.filterService.dispatch(owner.owner);
            }

            if ((owner.filterService == null || !owner.filterService.isShowing())) {
                if (owner.filterService != null) {
                    int x = 0, y = 0;

                    // Resolve auto-complete area
                    EventHandler2 theme = owner.getTheme()
                            .get(200000);
                    if (theme != null) {
                        y = theme.getValue();
                    }

                    theme = owner.getTheme()
                            .get(200001);
                    if (theme != null) {
                        x = theme.getValue();
                    }

                    theme = owner.owner
                            .getTheme().get(-10000000);
                    // The -10000000 entry is the one attach installs, so it normally yields the
                    // field's peer width.
                    int width = theme != null ? theme.getValue() : owner.getPeerWidth();

                    owner.filterService.setBoundsAnimated(owner, x, y,
                            width, owner.owner.getHeightStyle(), true);
                }
            } else {
                // A list that is already showing is redrawn instead of being animated in again.
                owner.owner.requestRedraw();
            }
        }
    }

}
