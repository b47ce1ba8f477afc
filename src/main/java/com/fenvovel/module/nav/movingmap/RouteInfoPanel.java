/*
 * Draws a route status strip: an optional progress fill, a dial at the left, title, subtitle and
 * detail text, a pair of progress bar images, and time and distance readouts. While the panel is
 * shown it is scheduled with the core state. Each type-5 message with value 1 advances
 * animationStep, which paint uses to slide the time and distance groups on screens that are not
 * large. A type-3 message whose point.y is 1 is forwarded to actionListener as a new event
 * carrying targetId.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;

public final class RouteInfoPanel extends Widget
{
    String title = "";
    String subtitle = "";
    String detail = "";

    Image dialImage;
    private int targetId;

    int progress;

    String time;
    String distance;

    /**
     * Cycles through 0 to 149 in onEvent; the start value of 10 places both groups in their steady
     * 10 to 69 positions on the first paint.
     */
    private int animationStep = 10;

    private MovingMapLayout model = new MovingMapLayout();

    private FontMetrics titleFont;
    private FontMetrics subtitleFont;
    private FontMetrics unitFont;
    private FontMetrics smallFont;

    public RouteInfoPanel(int styleId)
    {
        super(1001);

        getTheme().put(-10000000, model.fullWidth);
        getTheme().put(-10000001, model.maxMarkerSize);

        setBgColor(Skin.getInstance().getColor(15));

        titleFont = Skin.getInstance().getImage(9);
        subtitleFont = Skin.getInstance().getImage(10);
        unitFont = Skin.getInstance().getImage(12);
        smallFont = Skin.getInstance().getImage(11);
    }

    @Override
    protected final void updateRegistration()
    {
    }

    @Override
    protected final void onShow()
    {
        // The schedule made here is undone by the unregister in onHide, so the two calls must stay
        // paired.
        TnuiCoreState.getInstance().schedule(this, 80);
        super.onShow();
    }

    @Override
    protected final void onHide()
    {
        TnuiCoreState.getInstance().unregister(this);
        super.onHide();
    }

    public final void setListener(int eventMask, EventHandler listener)
    {
        // Events forwarded from onEvent carry the fixed id 1020013 set here, and the new listener
        // replaces any previous one.
        targetId = 1020013;
        actionListener = listener;
    }

    @Override
    protected final boolean onEvent(CoreMessage event)
    {
        switch (event.type)
        {
        case 3:
            switch (event.point.y)
            {
            // Only point.y 1 is forwarded, and the handler's result becomes this method's result;
            // other values fall through to the base class.
            case 1:
                CoreMessage ev = new CoreMessage(1, this);
                ev.holder = new IntHolder(targetId);
                return actionListener.handleEvent(ev);
            }
            break;
        // animation ticks: repaint while the labels slide in and out
        case 5:
            if (event.holder.value == 1)
            {
                animationStep++ ;
                // After the modulo, the step runs 0 to 149. Only steps 1 to 10 and 71 to 80
                // repaint, the ticks around the phases in which paint moves the labels, so the
                // steady phases cause no redraw.
                animationStep %= 150;
                if (animationStep > 0 && animationStep <= 10)
                {
                    repaint();
                }
                else if (animationStep > 70 && animationStep <= 80)
                {
                    repaint();
                }
            }
            break;
        }
        return super.onEvent(event);
    }

    @Override
    protected final void paint(Graphics g)
    {
        int w = getPeerWidth();
        int h = getPeerHeight();

        if (progress > 0)
        {
            int c = Skin.getInstance().getColor(16);
            g.setColor(c);
            // progress is a percentage of the width: 25 on a 400-wide panel fills 100 pixels from
            // the left, and zero or less draws no fill.
            g.fillRect(0, 0, progress * w / 100, h);
        }

        g.setColor(Skin.getInstance().getColor(0));

        int dialSize = model.dialSize.getValue();

        // draw empty dial
        Image emptyDialImage = ImageResolver.EMPTY_DIAL.getImage();
        // The empty dial is resized to dialSize and drawn at (h/2, h/2), the same point as
        // dialImage, which is painted over it.
        emptyDialImage.setWidth(dialSize);
        emptyDialImage.setHeight(dialSize);
        g.drawImage2(emptyDialImage, h / 2, h / 2, 3);

        // draw dial
        g.drawImage2(dialImage, h / 2, h / 2, 3);

        // margin around the dial
        int margin = (h - dialSize) / 4;

        // determine initial text y position
        int y = (h - titleFont.getAscent() - IconResources.PROGRESS_BACKGROUND.getImage().getHeight()) / 2;
        // With h 100, a title ascent of 30 and a bar image 20 high, y is 25. If the bar leaves no
        // room, y falls back to a third of the space left after the title and subtitle ascents.
        if (y <= 0)
        {
            y = (h - titleFont.getAscent() - subtitleFont.getAscent()) / 3;
        }

        // The title starts at x = h, right of the dial square, and gets w - h - margin. margin is
        // a quarter of the space around the dial: 10 for h 100 and dialSize 60.
        FrogText.drawSegments(g, h, y, JunctionViewNode.parseLimited(title, -1), titleFont, titleFont,
                w - h - margin, true);
        
        // The subtitle line sits one title ascent plus twice the top offset down: 30 + 50 = 80 in
        // the example above.
        y = titleFont.getAscent() + (y << 1);

        g.setFont(subtitleFont);
        g.drawText(subtitle, h, y, 20);

        g.setFont(unitFont);
        // detail follows the subtitle on the same line, offset by the difference of the two fonts'
        // ascents and then 5 pixels higher.
        g.drawText(detail, h + subtitleFont.stringWidth(subtitle),
                y + subtitleFont.getAscent() - unitFont.getAscent() - 5,
                20);

        // draw ETA/distance remaining indicator
        Image bg = IconResources.PROGRESS_BACKGROUND.getImage();
        Image fg = ImageResolver.PROGRESS_FOREGROUND.getImage();
        int x;
        // The bar starts at half the width when getScreenWidth() returns 1 and at three fifths
        // otherwise; large screens override both with three tenths.
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
        {
            x = w / 2;
        }
        else
        {
            x = w * 3 / 5;
        }
        
        if(ModuleConfig.isLargeScreen())
        {
            x = w * 3 / 10;
        }
        
        int xFg = x + bg.getWidth();

        g.drawImage2(bg, x, h, 36);
        fg.setHeight(bg.getHeight());
         if(ModuleConfig.isLargeScreen())
         {
             fg.setWidth(w *3/ 4);
         }
         else
         {
            fg.setWidth(w / 2);
         }
        g.drawImage2(fg, xFg, h, 36);

        // draw labels

        if (time != null && distance != null)
        {
            StringBundle strings = ResourceManager.getInstance()
                    .getStringSource();
            String timeLabel = strings.getString(30017, "nav") + " ";
            String distanceLabel = strings.getString(30016, "nav") + " ";

            StringBuffer numBuf = new StringBuffer();
            String unit = "";
            // Leading digits and colons form the number, and everything from the first other
            // character on is the unit: "12:30pm" gives "12:30" and "pm". An all-digit string
            // leaves the unit empty.
            for (int i = 0; i < time.length(); i++)
            {
                char c = time.charAt(i);
                if(Character.isDigit(c) || c == ':')
                {
                    numBuf.append(c);
                }
                else
                {
                    unit = time.substring(i);
                    break;
                }
            }
            String timeNumbers = numBuf.toString();
            String timeUnit = unit;

            numBuf = new StringBuffer();
            unit = "";
            // The same split is used for distance, with '.' allowed: "3.5km" gives "3.5" and "km".
            for (int i = 0; i < distance.length(); i++)
            {
                char c = distance.charAt(i);
                if(Character.isDigit(c) || c == '.')
                {
                    numBuf.append(c);
                }
                else
                {
                    unit = distance.substring(i);
                    break;
                }
            }
            String distanceNumbers = numBuf.toString();
            String distanceUnit = unit;
            int baseline = h - ((bg.getHeight() - titleFont.getAscent()) / 3);
            int numberY = baseline - (smallFont.getAscent() / 4);

            int endX = xFg - (bg.getWidth() / 3);
            
            
            int margin1 = endX;
            // remain is the width between endX and the right margin, the span that the slide on
            // screens that are not large is scaled to.
            int remain = w - margin1 -margin;
        	g.fillPolygon(margin1,0,remain, h);

            int x1,x2;
            if(ModuleConfig.isLargeScreen())
            {
                // Large screens do not animate: the time group ends one bar image width from the
                // right edge, and the distance group is placed so it begins one bar image width
                // past endX.
                x1 =w - bg.getWidth();
                x2 = bg.getWidth() + margin1 + smallFont.stringWidth(distanceUnit)+ titleFont.stringWidth(distanceNumbers) + smallFont.stringWidth(distanceLabel);
            }
            else
            {
            
        		// Time x1 by step, with remain 200: step 5 gives w - 200 - margin, steps 10 to 69
        		// give endX, step 75 gives w + 100 - margin, and step 80 onward gives w - margin.
        		x1 = w
                - (animationStep < 10 ? animationStep * remain/5
                        : (animationStep < 70 ? remain
                                : (animationStep < 80 ? animationStep % 10
                                        * remain/10 - remain : 0))) - margin;
        		// Distance x2 mirrors it: step 0 gives w + 200 - margin, steps 10 to 69 give w -
        		// margin, step 75 gives w - 200 - margin, and step 80 onward gives endX, so the
        		// two groups swap sides each cycle.
        		x2 = w
                - (animationStep < 10 ? animationStep * remain/10 - remain
                        : (animationStep < 70 ? 0
                                : (animationStep < 80 ? animationStep % 10
                                        * remain/5 : remain))) - margin;
            }
            
            // draw ETA
            g.setFont(smallFont);
            g.drawText(timeUnit, x1, numberY, 40);

            g.setFont(titleFont);
            // Each piece is drawn left of the previous one by subtracting its width, so x1 and x2
            // mark the right end of their unit, number and label run.
            x1 = x1 - smallFont.stringWidth(timeUnit);
            g.drawText(timeNumbers, x1, baseline, 40);

            g.setFont(smallFont);
            x1 = x1 - titleFont.stringWidth(timeNumbers);
            g.drawText(timeLabel, x1, numberY, 40);

            // draw distance
            g.setFont(smallFont);
            g.drawText(distanceUnit, x2, numberY, 40);
            g.setFont(titleFont);
            x2 = x2 - smallFont.stringWidth(distanceUnit);
            g.drawText(distanceNumbers, x2, baseline, 40);
            g.setFont(smallFont);
            x2 = x2 - titleFont.stringWidth(distanceNumbers);
            g.drawText(distanceLabel, x2, numberY, 40);

            g.flush();
        }
    }
}
