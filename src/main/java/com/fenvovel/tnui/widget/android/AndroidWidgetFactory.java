/*
 * Android peer factory that maps each widget type to its Android peer view. When given its host,
 * it also fills the GL state and GL context holders with default objects if none are registered.
 * createPeer tests the widget classes one after another and falls back to the base factory for any
 * other widget.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.PeerFactory;
import com.fenvovel.tnui.opengles.GLContextHolder;
import com.fenvovel.tnui.opengles.GLStateHolder;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.RenderWidget;
import com.fenvovel.tnui.widget.ToggleWidget;

public class AndroidWidgetFactory extends PeerFactory
{
    @Override
    public final void setHost(Object obj)
    {
        super.setHost(obj);
        // Each holder is filled only when its instance is null and its count is still 0, so an
        // instance registered earlier is kept and count records the one registration.
        if (GLStateHolder.instance == null)
        {
            GLStateHolder temp = new BaseGlRenderer();
            // only the first one can be set
            if (GLStateHolder.count <= 0)
            {
                GLStateHolder.instance = temp;
                GLStateHolder.count++;
            }
        }

        if (GLContextHolder.instance == null)
        {
            GLContextHolder temp = new EmptyGlConfig();
            // only the first one can be set
            if (GLContextHolder.count <= 0)
            {
                GLContextHolder.instance = temp;
                GLContextHolder.count++;
            }
        }

    }

    @Override
    public Peer createPeer(Widget widget)
    {
        Peer peer = null;
        if (widget instanceof ToggleWidget)
        {
            // ToggleWidget sets its fields before calling initPeer, so they are already in place
            // when its peer is created here.
            peer = new ContainerHost(context, (ToggleWidget) widget);
        }
        else if (widget instanceof PanelWidget)
        {
            peer = new WidgetLayout(context, (PanelWidget) widget);
        }
        else if (widget instanceof CheckWidget)
        {
            // The checked flag is set before CheckWidget calls initPeer, so it already chooses
            // between ScrollWidget and HorizontalScrollHost here; setChecked does not change it.
            if (((CheckWidget) widget).isChecked())
            {
                peer = new ScrollWidget(context, (CheckWidget) widget);
            }
            else
            {
                peer = new HorizontalScrollHost(context, (CheckWidget) widget);
            }
        }
        else if (widget instanceof LabelWidget)
        {
            peer = new EditTextWidget(context, (LabelWidget) widget);
        }
        else if (widget instanceof ContainerWidget)
        {
            peer = new DialogWidget(context, (ContainerWidget) widget);
        }
        else if (widget instanceof RenderWidget)
        {
            peer = new GlSurfaceHost(context, (RenderWidget) widget);
        }
        else if (widget instanceof BrowserWidget)
        {
            peer = new WebViewWidget(context, (BrowserWidget) widget);
        }
        else
        {
            peer = super.createPeer(widget);
        }
        return peer;
    }

}
