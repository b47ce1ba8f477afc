package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * Widget that draws the junction view image with its title and subtitle labels.
 */
final class JunctionLabelLayer extends Widget {

    final MapLayerController owner;
    /**
     * horizontal scroll offset of the content.
     */
    int scrollOffset2;
    /**
     * pixels scrolled per animation step
     */
    float scrollSpeed;
    private LocalProxyItem dataSource;
    private final boolean portrait;
    /**
     * Text starts as empty segments so paint can measure and draw before any text is set.
     */
    private TextSegments titleText = JunctionViewNode.parseLimited("", -1);
    private TextSegments subtitleText = JunctionViewNode.parseLimited("", -1);
    private int[] padding;

    public JunctionLabelLayer(MapLayerController owner, int nodeKey, boolean portrait) {
        super(0);
        this.owner = owner;
        this.portrait = portrait;
        // This uses the renderer's layout array. padding[0..3] are the background insets (left,
        // top, right, bottom) that frame the text.
        padding = owner.layout.getCurrentInsets(portrait);
        int[] size = owner.layout.getFrontSize(portrait);

        // size the widget to the front layer
        this.getTheme().put(-10000000,
                MapLayerController.scaleToScreen(owner, size[0]));
        this.getTheme().put(-10000001,
                MapLayerController.scaleToScreen(owner, size[1]));

        // The speed is a tenth of the widget width per step. Width 480 gives 48 pixels, so
        // ScrollAnimator stops after 11 steps, once the offset passes -480.
        scrollSpeed = this.getWidthStyle() / 400f *
                40;
    }

    /**
     * Sets the data source for junction view, releasing the previous one.
     *
     * @param dataSourceRef Reference to the data source
     */
    public final void setParent(LocalProxyItem dataSourceRef) {
        // Any running scroll is stopped before the source is swapped, so the timer does not keep
        // animating the old content.
        TnuiCoreState.getInstance().unregister(this);
        this.scrollOffset2 = 0;

        // release old reference if any
        if (this.dataSource != null) {
            // A failing release is only logged, so the old reference is still dropped and the new
            // one set.
            try {
                this.dataSource.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dataSource = null;
        }

        // set new reference if provided
        if (dataSourceRef != null) {
            this.dataSource = dataSourceRef;
        }
    }

    /**
     * Sets the title text for the label.
     */
    public final void setTitle(String text) {
        this.titleText = JunctionViewNode.parseLimited(text, -1);
    }

    /**
     * Sets the subtitle text for the label.
     */
    public final void setSubtitle(String text) {
        this.subtitleText = JunctionViewNode.parseLimited(text, -1);
    }

    @Override
    protected final void updateRegistration() {
    }

    @Override
    protected final boolean onEvent(CoreMessage message) {
        // Type 3 with command 1 starts a refresh, and type 5 from timer 1 advances the scroll.
        // Both run on the render thread, and other messages go to the superclass.
        if (message.type == 3) {
            if (message.holder.value == 1) {

                MapLayerController controller = this.owner;
                MapLayerController.runOnRenderThread(new RefreshTask(this));
                return true;

            }
        } else if (message.type == 5) {
            if (message.holder.value == 1) {
                MapLayerController controller = this.owner;
                MapLayerController.runOnRenderThread(new ScrollAnimator(this));

                return true;
            }
        }

        return super.onEvent(message);
    }

    @Override
    protected final void paint(Graphics g) {
        Image image;
        if (portrait) {
            // dataSource must be set before the first paint. The portrait widget shows the primary
            // image and the landscape one the secondary.
            image = dataSource.getImage();
        } else {
            image = dataSource.getSecondaryImage();
        }

        if (image != null) {


            // Text is drawn inside this translation so it scrolls with the image. The translate
            // back at the end must stay paired with this one.
            g.translate(scrollOffset2, 0);

            if (image.getNativeImage() != null)
                g.drawImage2(image, 0, 0,
                        20);

            // Draw title and subtitle text over junction view image
            boolean isPortrait = portrait;
            int canvasWidth = this.getPeerWidth() - padding[0] - padding[2];
            int titleY;

            if (isPortrait) {
                // Portrait mode: Handle single string display with overflow logic, right-align subtitle
                titleY = padding[1];

                FontMetrics font = Skin.getInstance().getImage(76);

                // Calculate text widths
                String primaryText = titleText.toText();
                String secondaryText = subtitleText.toText();

                int primaryWidth = font.stringWidth(primaryText);
                int secondaryWidth = font.stringWidth(secondaryText);

                g.setFont(font);

                g.setColor(Skin.getInstance().getColor(52));
                // Draw text labels with overflow logic
                int leftMargin = padding[0];
                int rightMargin = this.getPeerWidth() - padding[2];

                // The comparisons are strict, so a title exactly as wide as the space takes the
                // overflow branch and the subtitle is dropped.
                if (primaryWidth < canvasWidth) {
                    // Primary string fits within canvas width
                    int textY = titleY - font.getAscent();
                    FrogText.drawSegments(g, leftMargin, textY, titleText, font, font, primaryWidth, false);
                    // Check if primary + secondary strings fit
                    if (primaryWidth + secondaryWidth < canvasWidth) {
                        // Both strings fit: draw secondary right-aligned starting at rightMargin - secondaryWidth
                        int secondaryX = rightMargin - secondaryWidth;
                        FrogText.drawSegments(g, secondaryX, textY, subtitleText, font, font, secondaryWidth, false);
                    } else {
                        // Primary string fits but primary + secondary > canvas: draw secondary at remaining width
                        int secondaryStartX = leftMargin + primaryWidth + font.getAscent();
                        int maxSecondaryWidth = rightMargin - secondaryStartX;
                        FrogText.drawSegments(g, secondaryStartX, textY, subtitleText, font, font, maxSecondaryWidth, false);
                    }

                } else {
                    // Primary string exceeds canvas width - draw at leftMargin, ignore secondary string
                    int textY = titleY - font.getAscent();
                    FrogText.drawSegments(g, leftMargin, textY, titleText, font, font, canvasWidth, false);
                }

            } else {
                // Landscape mode: Draw primary string centered in the top padding
                FontMetrics font = Skin.getInstance().getImage(76);
                g.setFont(font);
                g.setColor(Skin.getInstance().getColor(52));


                int primaryX = padding[0];
                // This centers the text in the top padding: top 75 and ascent 20 give 37 - 10 =
                // 27.
                int primaryY = (padding[1] >> 1) - (font.getAscent() >> 1);
                FrogText.drawSegments(g, primaryX, primaryY, titleText, font, font, canvasWidth, false);

                // Draw secondary string centered in the bottom padding
                int secondaryY = this.getPeerHeight() - (padding[3] >> 1) - (font.getAscent() >> 1);

                FrogText.drawSegments(g, primaryX, secondaryY, subtitleText, font, font, canvasWidth, false);
            }
            g.translate(-scrollOffset2, 0);
        }

    }

}
