/*
 * Android focus-change listener tied to one GlSurface and one Widget, which it keeps in final
 * fields for the life of the listener.
 */
package com.fenvovel.tnui.core.android;

import android.view.View;
import com.fenvovel.comm.GlSurface;
import com.fenvovel.tnui.core.Widget;

final class FocusChangeListener implements View.OnFocusChangeListener {

    FocusChangeListener(GlSurface commService, Widget viewModel) {
        this.commService = commService;
        this.viewModel = viewModel;
    }

    @Override
    public final void onFocusChange(View viewParam, boolean hasFocus) {
    }

    private final GlSurface commService;
    private final Widget viewModel;
}
