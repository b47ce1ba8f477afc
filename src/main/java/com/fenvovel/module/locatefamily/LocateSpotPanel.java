/*
 * Draws a map annotation for a located spot in two states and turns taps on it into action events.
 * Collapsed, it shows a small bubble with the spot icon and a pin. A click expands it into a
 * larger bubble with a wide first row for title and address and a row of three labelled buttons
 * under it. createGraphic lays out every rectangle and sets width and height for the current
 * state; paint draws into those rectangles, and onPress and onClick hit-test against them after
 * flipping y by height. Each state or selection change re-registers the widget with the map
 * controller under its annotation id.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.map.AnnotatedWidget;
import com.fenvovel.ui.citizen.map.AnnotationOverlay;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * paint, onPress and onClick read the rectangles and height left by the last createGraphic call,
 * so that call must follow any change of expanded for drawing and hits to line up.
 */
public final class LocateSpotPanel extends AnnotationOverlay implements AnnotatedWidget
{
	/**
	 * Size of the off-screen image, set by createGraphic; height also flips touch y into image
	 * coordinates.
	 */
	private int width;
	private int height;
	/**
	 * Margin above the collapsed header, one tenth of the scaled width.
	 */
	private int topMargin;
	/**
	 * Package-private and not assigned in this class; paint draws nothing while it is null.
	 */
	com.fenvovel.tnui.graphics.Image spotIcon;
	private com.fenvovel.tnui.graphics.Rect2 spotRect;
	private com.fenvovel.tnui.graphics.Rect2 backgroundRect;
	private com.fenvovel.tnui.graphics.Rect2 firstButtonRect;
	private com.fenvovel.tnui.graphics.Rect2 pinRect;
	private com.fenvovel.tnui.graphics.Rect2 secondButtonRect;
	private com.fenvovel.tnui.graphics.Rect2 thirdButtonRect;
	private com.fenvovel.tnui.graphics.Rect2 fourthButtonRect;
	private com.fenvovel.tnui.graphics.Rect2 headerRect;
	/**
	 * -1 means no button is held; 0 is the first row, and 1 to 3 are the lower buttons from left
	 * to right, as set by onPress.
	 */
	private int selectedButton = -1;
	/**
	 * Only ever set to true in this class, by the first accepted click on a collapsed panel.
	 */
	boolean expanded = false;
	private long annotationId;
	/**
	 * Time of the last accepted click, used to drop clicks that follow within 300 ms.
	 */
	private long lastClickTime;
	private com.fenvovel.tnui.graphics.FontMetrics titleFont;
	private com.fenvovel.tnui.graphics.FontMetrics bodyFont;
	private com.fenvovel.tnui.graphics.Image backgroundImage;
	private com.fenvovel.tnui.graphics.Image overlayImage;
	private com.fenvovel.tnui.graphics.Image firstActiveIcon;
	private com.fenvovel.tnui.graphics.Image firstIcon;
	private com.fenvovel.tnui.graphics.Image secondActiveIcon;
	private com.fenvovel.tnui.graphics.Image secondIcon;
	private com.fenvovel.tnui.graphics.Image thirdActiveIcon;
	private com.fenvovel.tnui.graphics.Image thirdIcon;
	private com.fenvovel.tnui.graphics.Image fourthActiveIcon;
	private com.fenvovel.tnui.graphics.Image fourthIcon;
	private com.fenvovel.tnui.graphics.Image pinImage;
	private com.fenvovel.tnui.graphics.Image markImage;
	private com.fenvovel.tnui.graphics.Image activeMarkImage;
	private com.fenvovel.tnui.graphics.Image secondActiveColor;
	private com.fenvovel.tnui.graphics.Image secondDefaultColor;
	private com.fenvovel.tnui.graphics.Image secondAltColor;
	private com.fenvovel.tnui.graphics.Image thirdDefaultColor;
	private com.fenvovel.tnui.graphics.Image thirdActiveColor;
	private com.fenvovel.tnui.graphics.Image fourthActiveColor;
	private com.fenvovel.tnui.graphics.Image fourthDefaultColor;
	/**
	 * Text, position and action fields are read here but never assigned in this class.
	 */
	String titleText;
	String addressText;
	/**
	 * Coordinates are integers scaled by 100000, so 3776543 stands for 37.76543 degrees.
	 */
	int latitude;
	int longitude;
	int firstActionId;
	int secondActionId;
	int thirdActionId;
	int fourthActionId;
	/**
	 * When true and the second button is not held, its icon uses the alternate unfocused image.
	 */
	boolean highlighted;

	public LocateSpotPanel()
	{
		super(0);
		spotRect = new com.fenvovel.tnui.graphics.Rect2();
		backgroundRect = new com.fenvovel.tnui.graphics.Rect2();
		firstButtonRect = new com.fenvovel.tnui.graphics.Rect2();
		pinRect = new com.fenvovel.tnui.graphics.Rect2();
		secondButtonRect = new com.fenvovel.tnui.graphics.Rect2();
		thirdButtonRect = new com.fenvovel.tnui.graphics.Rect2();
		fourthButtonRect = new com.fenvovel.tnui.graphics.Rect2();
		headerRect = new com.fenvovel.tnui.graphics.Rect2();
		// Both fonts come from the skin by index; titleFont also sizes the collapsed header and
		// the button labels.
		titleFont = Skin.getInstance().getImage(2);
		bodyFont = Skin.getInstance().getImage(1);
		backgroundImage = com.fenvovel.ui.ImageResolver.bubbleBackground.getImage();
		overlayImage = com.fenvovel.ui.ImageResolver.bubbleOverlay.getImage();
		firstActiveIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.firstButtonFocused);
		firstIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.firstButtonUnfocused);
		secondActiveIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.secondButtonFocused);
		secondIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.secondButtonUnfocused);
		thirdActiveIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.thirdButtonFocused);
		thirdIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.thirdButtonUnfocused);
		fourthActiveIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.fourthButtonFocused);
		fourthIcon = (com.fenvovel.tnui.graphics.Image) com.fenvovel.ui.ImageResolver.instance.load(com.fenvovel.ui.ImageResolver.fourthButtonUnfocused);
		pinImage = IconResources.poiBubbleBgUnfocusedArrow.getImage();
		markImage = IconResources.poiBubbleDrivetoIconFocused.getImage();
		// The mark uses one image for both the focused and unfocused first row.
		activeMarkImage = markImage;
		secondActiveColor = IconResources.poiBubbleSaveIconFocused.getImage();
		secondDefaultColor = IconResources.poiBubbleSaveIconUnfocused.getImage();
		thirdActiveColor = IconResources.poiBubbleNearbyIconFocused.getImage();
		thirdDefaultColor = IconResources.poiBubbleNearbyIconUnfocused.getImage();
		fourthActiveColor = IconResources.poiBubbleShareIconFocused.getImage();
		fourthDefaultColor = IconResources.poiBubbleShareIconUnfocused.getImage();
		secondAltColor = IconResources.poiBubbleSaveAddedIconUnfocused.getImage();
	}
	
	private boolean isFirstButtonSelected()
	{
		boolean selected = selectedButton == 0;
		return selected;
	}
	
	private void drawButton(com.fenvovel.tnui.graphics.Graphics graphics, com.fenvovel.tnui.graphics.Image buttonImage, com.fenvovel.tnui.graphics.Image icon, int color, com.fenvovel.tnui.graphics.Rect2 rect, String text)
	{
		// Stacks the icon over its label as one centred block: with a 59 px rect, a 24 px mark
		// height and ascent 15 the gap is (59-24-15)/2 = 10, so the icon top is at rect.top+10 and
		// the text at rect.top+34. The height of activeMarkImage is used whatever icon is passed.
		int iconHeight = activeMarkImage.getHeight();
		int gap = (rect.height() - iconHeight - titleFont.getAscent()) / 2;
		drawImageInRect(buttonImage, rect, graphics);
		graphics.setColor(color);
		graphics.drawImage2(icon, (rect.left + rect.right) / 2, rect.top + gap, 17);
		// A label wider than the rect gets a negative offset and spills out on both sides.
		int textX = rect.left + (rect.width() - titleFont.stringWidth(text)) / 2;
		int textY = iconHeight + gap + rect.top;
		graphics.setFont(titleFont);
		graphics.drawText(text, textX, textY, 20);
	}
	
	private static void drawImageInRect(com.fenvovel.tnui.graphics.Image image, com.fenvovel.tnui.graphics.Rect2 rect, com.fenvovel.tnui.graphics.Graphics graphics)
	{
		// Resizes the image object itself to the rect before drawing, so a later draw of the same
		// image starts from that size.
		image.setWidth(rect.width());
		image.setHeight(rect.height());
		graphics.drawImage2(image, rect.left, rect.top, 20);
	}
	
	@Override
	protected long addAnnotationToView(long screenId, long z)
	{		
		com.fenvovel.android.map.MapEngine engine = com.fenvovel.android.map.MapManager.getInstance().getEngine();
		// The annotation resource name chosen depends on expanded; the id returned by the engine
		// becomes this widget's annotation id.
		if (expanded)
		{
			annotationId = (int)engine.addScreenAnnotation(screenId, 32, z, (double) latitude / 100000, (double) longitude / 100000, 0, "screen_annotations.locateinfo_screen_annotation", "");
		}
		else
		{
			annotationId = engine.addScreenAnnotation(screenId, 32, z, (double) latitude / 100000, (double) longitude / 100000, 0, "screen_annotations.locatepin_screen_annotation", "");
		}
		// The id is also stored in the inherited type field, narrowed to int.
		type = (int)annotationId;
		return annotationId;
	}
	
	public void register(long screenId)
	{
		// Hands this widget to the map controller for the given id; every state and selection
		// change in this class goes through here.
		CitizenMapController.getInstance().addWidget(screenId, this);
	}
	
	@Override
	protected void paint(com.fenvovel.tnui.graphics.Graphics graphics)
	{
		// Nothing is drawn until background, overlay and spot icon are all present; spotIcon is
		// the one the constructor does not set.
		if (backgroundImage != null && spotIcon != null && overlayImage != null)
		{
			if (expanded)
			{
				drawImageInRect(backgroundImage, backgroundRect, graphics);
				com.fenvovel.tnui.graphics.Rect2 rect = new com.fenvovel.tnui.graphics.Rect2();
				rect.set(0, 0, pinImage.getWidth(), pinImage.getHeight());
				// The source rect is the whole pin image, scaled into pinRect.
				graphics.drawImageRegion(pinImage, rect, pinRect);
				com.fenvovel.i18n.StringBundle source = com.fenvovel.res.ResourceManager.getInstance().getStringSource();
				String header = source.getString(25001, "map");
				// The first row's background and its mark image both switch on selectedButton
				// being 0.
				drawImageInRect(isFirstButtonSelected() ? firstActiveIcon : firstIcon, firstButtonRect, graphics);
				int rowTop = firstButtonRect.top;
				// Horizontal offsets scale with the background width against a 197-unit reference:
				// a 290 px background puts the mark 10*290/197 = 14 px in.
				int iconX = firstButtonRect.left + 10 * backgroundRect.width() / 197;
				com.fenvovel.tnui.graphics.Image labelIcon;
				if (isFirstButtonSelected())
				{
					labelIcon = activeMarkImage;
				}
				else
				{
					labelIcon = markImage;
				}
				graphics.drawImage2(labelIcon, iconX, rowTop, 20);
				graphics.setFont(Skin.getInstance().getImage(69));
				graphics.setColor(-1);
				// The header label is centred under the mark image.
				graphics.drawText(header, iconX + labelIcon.getWidth() / 2, rowTop + labelIcon.getHeight(), 17);
				graphics.setFont(bodyFont);
				graphics.setColor(-1);
				int textX = firstButtonRect.left + 10 * backgroundRect.width() / 197 + activeMarkImage.getWidth() + 5 * backgroundRect.width() / 197;
				int textY;
				// With a title, the row height minus both ascents is split into three gaps: the
				// title goes at top+gap in bodyFont, the address at top+2*gap+bodyAscent in
				// titleFont. Without one, the address alone is centred vertically in bodyFont.
				if (titleText != null && titleText.length() > 0)
				{
					int gap = (firstButtonRect.height() - titleFont.getAscent() - bodyFont.getAscent()) / 3;
					graphics.drawText(titleText, textX, firstButtonRect.top + gap, 20);
					graphics.setFont(titleFont);
					textY = gap + bodyFont.getAscent() + gap;
				}
				else
				{
					textY = (firstButtonRect.height() - bodyFont.getAscent()) / 2;
				}
				graphics.drawText(addressText, textX, textY + firstButtonRect.top, 20);
				String second = source.getString(25006, "map");
				com.fenvovel.tnui.graphics.Rect2 secondRect = secondButtonRect;
				int color = 0;
				boolean selected = selectedButton == 1;
				com.fenvovel.tnui.graphics.Image secondButton;
				com.fenvovel.tnui.graphics.Image secondButtonIcon;
				if (selected)
				{
					secondButton = secondActiveIcon;
					secondButtonIcon = secondActiveColor;
					color = -1;
				}
				else
				{
					secondButton = secondIcon;
					// highlighted only changes the unselected icon; a held button always shows the
					// focused one.
					secondButtonIcon = highlighted ? secondAltColor : secondDefaultColor;
					color = -16777216;
				}
				drawButton(graphics, secondButton, secondButtonIcon, color, secondRect, second);
				String third = source.getString(5120, "common");
				com.fenvovel.tnui.graphics.Rect2 thirdRect = thirdButtonRect;
				int fontColor;
				com.fenvovel.tnui.graphics.Image thirdButton;
				com.fenvovel.tnui.graphics.Image thirdButtonIcon;
				if (selectedButton == 2)
				{
					thirdButton = thirdActiveIcon;
					thirdButtonIcon = thirdActiveColor;
					fontColor = -1;
				}
				else
				{
					thirdButton = thirdIcon;
					thirdButtonIcon = thirdDefaultColor;
					fontColor = -16777216;
				}
				drawButton(graphics, thirdButton, thirdButtonIcon, fontColor, thirdRect, third);
				String fourth = source.getString(25003, "map");
				com.fenvovel.tnui.graphics.Rect2 fourthRect = fourthButtonRect;
				int fourthFontColor;
				com.fenvovel.tnui.graphics.Image fourthButton;
				com.fenvovel.tnui.graphics.Image fourthButtonIcon;
				if (selectedButton == 3)
				{
					fourthButton = fourthActiveIcon;
					fourthButtonIcon = fourthActiveColor;
					fourthFontColor = -1;
				}
				else
				{
					fourthButton = fourthIcon;
					fourthButtonIcon = fourthDefaultColor;
					fourthFontColor = -16777216;
				}
				drawButton(graphics, fourthButton, fourthButtonIcon, fourthFontColor, fourthRect, fourth);
			}
			else
			{
				// Collapsed: background, pin, then the spot icon scaled into spotRect, with no
				// text.
				drawImageInRect(backgroundImage, backgroundRect, graphics);
				com.fenvovel.tnui.graphics.Rect2 rect = new com.fenvovel.tnui.graphics.Rect2();
				rect.set(0, 0, pinImage.getWidth(), pinImage.getHeight());
				graphics.drawImageRegion(pinImage, rect, pinRect);
				rect.set(0, 0, spotIcon.getWidth(), spotIcon.getHeight());
				graphics.drawImageRegion(spotIcon, rect, spotRect);
			}
		}
	}
	
	@Override
	public boolean onPress(int x, int y)
	{
		// touch y is flipped into image coordinates
		y = height - y;
		// Only the expanded panel has buttons; a press on a collapsed panel, or outside every
		// button, is still reported as handled.
		if (expanded)
		{
			if (firstButtonRect.contains(x, y))
			{
				// Marks the button as held and re-registers; paint then draws it with its focused
				// images.
				selectedButton = 0;
				register(getAnnotationId());
				return true;
			}
			if (secondButtonRect.contains(x, y))
			{
				selectedButton = 1;
				register(getAnnotationId());
				return true;
			}
			if (thirdButtonRect.contains(x, y))
			{
				selectedButton = 2;
				register(getAnnotationId());
				return true;
			}
			if (fourthButtonRect.contains(x, y))
			{
				selectedButton = 3;
				register(getAnnotationId());
				return true;
			}
		}
		return true;
	}

	@Override
	public boolean onClick(int x, int y)
	{
		// ignore repeated clicks within 300 ms
		if (System.currentTimeMillis() - lastClickTime < 300)
		{
			return true;
		}
		// The timestamp moves only on accepted clicks, so taps 200 ms apart accept every other
		// one: 0 and 400 pass, 200 is dropped.
		lastClickTime = System.currentTimeMillis();
		// The first accepted click on a collapsed panel only expands it; the buttons need a second
		// click.
		if (!expanded)
		{
			expanded = true;
			register(getAnnotationId());
			return true;
		}
		y = height - y;
		// Selection is cleared before the hit test, so the held look ends whether or not a button
		// is hit.
		selectedButton = -1;
		CoreMessage message;
		if (firstButtonRect.contains(x, y))
		{
			// Each button sends event 1 with its action id in an IntHolder; the inherited
			// actionListener must be non-null once the panel is expanded.
			message = new CoreMessage(1, this);
			message.holder = new com.fenvovel.tnui.core.IntHolder(firstActionId);
			actionListener.handleEvent(message);
			return false;
		}
		if (secondButtonRect.contains(x, y))
		{
			message = new CoreMessage(1, this);
			message.holder = new com.fenvovel.tnui.core.IntHolder(secondActionId);
			actionListener.handleEvent(message);
			return false;
		}
		if (thirdButtonRect.contains(x, y))
		{
			message = new CoreMessage(1, this);
			message.holder = new com.fenvovel.tnui.core.IntHolder(thirdActionId);
			actionListener.handleEvent(message);
			return false;
		}
		if (fourthButtonRect.contains(x, y))
		{
			message = new CoreMessage(1, this);
			message.holder = new com.fenvovel.tnui.core.IntHolder(fourthActionId);
			actionListener.handleEvent(message);
			return false;
		}
		// The expanded path returns false on a hit and on a miss, unlike the collapsed path, which
		// returns true.
		return false;
	}

	@Override
	public boolean getLastRun()
	{
		// Clears any held button and re-registers, then reports true.
		selectedButton = -1;
		register(getAnnotationId());
		return true;
	}

	@Override
	public boolean isSelectable()
	{
		return false;
	}

	@Override
	public boolean isRotatable()
	{
		return true;
	}

	@Override
	protected com.fenvovel.tnui.graphics.Image createGraphic()
	{
		if (expanded)
		{
			int bubbleWidth;
			int leftPadding = 5;
			int topPadding;
			int bottomPadding;
			int rightPadding;
			// Picks a base width and paddings by screen size; an unmatched name leaves every value
			// 0, making the whole layout zero-sized.
			if (com.fenvovel.res.ResourceConfig.getScreenSizeName() == "small")
			{
				leftPadding = 3;
				bubbleWidth = 320;
				topPadding = 1;
				bottomPadding = 6;
				rightPadding = 3;
			}
			else if (com.fenvovel.res.ResourceConfig.getScreenSizeName() == "medium")
			{
				bottomPadding = 8;
				topPadding = 3;
				bubbleWidth = 480;
				rightPadding = 5;
			}
			else if (com.fenvovel.res.ResourceConfig.getScreenSizeName() == "large")
			{
				bottomPadding = 10;
				topPadding = 5;
				bubbleWidth = 720;
				leftPadding = 7;
				rightPadding = 7;
			}
			else
			{
				bottomPadding = 0;
				rightPadding = 0;
				topPadding = 0;
				leftPadding = 0;
				bubbleWidth = 0;
			}
			// Medium worked through: 480*187/320 = 280 wide, 101*280/187 = 151 high, panel 5+280+5
			// = 290 by 151+3+8 = 162; buttons 253 by 59 at x 18, first row at y 13.
			bubbleWidth = bubbleWidth * 187 / 320;
			int bubbleHeight = 101 * bubbleWidth / 187;
			int panelWidth = rightPadding + bubbleWidth + leftPadding;
			int panelHeight = bubbleHeight + topPadding + bottomPadding;
			backgroundRect = new com.fenvovel.tnui.graphics.Rect2(0, 0, 0 + panelWidth, 0 + panelHeight);
			int buttonWidth = 169 * bubbleWidth / 187;
			int buttonHeight = 40 * bubbleHeight / 101;
			int buttonXPadding = 9 * bubbleWidth / 187;
			int buttonYPadding = 7 * bubbleHeight / 101;
			int buttonX = 0 + leftPadding + buttonXPadding;
			int buttonY = 0 + topPadding + buttonYPadding;
			// The lower button row starts 54/101 of the way down the bubble: 3 + 54*151/101 = 83
			// for medium.
			int buttonRowY = 0 + topPadding + 54 * bubbleHeight / 101;
			firstButtonRect = new com.fenvovel.tnui.graphics.Rect2(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight);
			int pinWidth = pinImage.getWidth();
			int pinHeight = pinImage.getHeight();
			int pinX = backgroundRect.left + backgroundRect.width() / 2 - pinWidth / 2;
			// The pin top sits 17 density-scaled pixels above the panel bottom, rounded up, and
			// height is taken from the pin bottom so the image includes the pin.
			int pinY = panelHeight - (int) Math.ceil(17.0F * ((com.fenvovel.tnui.core.android.DensityScreen)com.fenvovel.tnui.graphics.GraphicsFactory.instance).getDensityScale());
			pinRect = new com.fenvovel.tnui.graphics.Rect2(pinX, pinY, pinX + pinWidth, pinY + pinHeight);
			// Splits the row into three with the remainder going to the middle button: 253 gives
			// 84, 85 and 84, with edges at x 18, 102, 187 and 271.
			int thirdButtonWidth = buttonWidth / 3;
			int addWidth = buttonWidth - 3 * thirdButtonWidth;
			secondButtonRect = new com.fenvovel.tnui.graphics.Rect2(buttonX, buttonRowY, buttonX + thirdButtonWidth, buttonRowY + buttonHeight);
			thirdButtonRect = new com.fenvovel.tnui.graphics.Rect2(buttonX + thirdButtonWidth, buttonRowY, buttonX + 2 * thirdButtonWidth + addWidth, buttonRowY + buttonHeight);
			fourthButtonRect = new com.fenvovel.tnui.graphics.Rect2(buttonX + 2 * thirdButtonWidth + addWidth, buttonRowY, buttonX + 3 * thirdButtonWidth + addWidth, buttonRowY + buttonHeight);
			width = panelWidth;
			height = pinRect.bottom;
		}
		else
		{
			// Collapsed size follows the shorter screen side scaled by 60/320: a 480 px side gives
			// 90.
			int scaledWidth = Math.min(((com.fenvovel.tnui.core.DisplayCanvas)com.fenvovel.tnui.graphics.GraphicsFactory.instance).getScreenHeight(), ((com.fenvovel.tnui.core.DisplayCanvas)com.fenvovel.tnui.graphics.GraphicsFactory.instance).getScreenWidth());
			int topPadding = 5;
			int bottomPadding;
			int rightPadding;
			int leftPadding;
			// Variant names here differ from the screen-size names above; an unmatched variant
			// zeroes the paddings and, below, the pin offset.
			if (com.fenvovel.res.ResourceConfig.getVariant() == "medium")
			{
				bottomPadding = 8;
				rightPadding = 5;
				leftPadding = 5;
				topPadding = 3;
			}
			else if (com.fenvovel.res.ResourceConfig.getVariant() == "vast")
			{
				bottomPadding = 10;
				rightPadding = 7;
				leftPadding = 7;
			}
			else
			{
				bottomPadding = 0;
				rightPadding = 0;
				topPadding = 0;
				leftPadding = 0;
			}
			scaledWidth = 60 * scaledWidth / 320;
			topMargin = scaledWidth / 10;
			int panelWidth = rightPadding + scaledWidth + leftPadding;
			int panelHeight = bottomPadding + scaledWidth + topPadding;
			int offsetY;
			// The header band is 1.5 title ascents tall below the margin; with no title font the
			// bubble starts at y 0.
			if (titleFont != null)
			{
				int headerHeight = 3 * titleFont.getAscent() / 2;
				offsetY = topMargin + headerHeight;
				headerRect.set(leftPadding, 0, leftPadding + scaledWidth, headerHeight);
			}
			else
			{
				offsetY = 0;
			}
			// The spot icon fills 80% of the scaled width, centred: 90 gives 72 with a 9 px inset
			// each side.
			int spotWidth = scaledWidth * 80 / 100;
			backgroundRect.set(0, offsetY, panelWidth, panelHeight + offsetY);
			int spotInset = (scaledWidth - spotWidth) / 2;
			int spotY = topPadding + offsetY + spotInset;
			int spotX = spotInset + leftPadding;
			spotRect.set(spotX, spotY, spotX + spotWidth, spotY + spotWidth);
			int pinWidth = pinImage.getWidth();
			int pinHeight = pinImage.getHeight();
			int pinX = backgroundRect.left + backgroundRect.width() / 2 - pinWidth / 2;
			// the pin overlaps the bottom of the bubble
			int pinOffset;
			if (com.fenvovel.res.ResourceConfig.getVariant() == "medium")
			{
				pinOffset = 13;
			}
			else if (com.fenvovel.res.ResourceConfig.getVariant() == "vast")
			{
				pinOffset = 17;
			}
			else
			{
				pinOffset = 0;
			}
			// Medium with a 90 px scale and ascent 20: offsetY 9+30 = 39, background from 39 to
			// 140, pin top at 127, height 39+101+pinHeight-13.
			int pinY = backgroundRect.bottom - pinOffset;
			pinRect = new com.fenvovel.tnui.graphics.Rect2(pinX, pinY, pinX + pinWidth, pinY + pinHeight);
			width = panelWidth;
			height = offsetY + panelHeight + pinHeight - pinOffset;
		}
		String key;
		if (expanded)
		{
			key = "LocateSpotFocus";
		}
		else
		{
			key = "LocateSpotUnFocus";
		}
		// The off-screen image is cached by state key alone, so all panels in one state share a
		// single image, created at the size of whichever panel first missed the cache.
		com.fenvovel.tnui.graphics.Image offScreenImage = (com.fenvovel.tnui.graphics.Image)com.fenvovel.data.cache.CacheManager.getInstance().getSmallCache().get(key);
		if (offScreenImage == null)
		{
			offScreenImage = com.fenvovel.tnui.graphics.GraphicsFactory.instance.createImage(width, height);
			com.fenvovel.data.cache.CacheManager.getInstance().getSmallCache().put(key, offScreenImage);
		}
		// Alpha is set to 0 on every call, cache hits included.
		offScreenImage.setAlpha(0);
		return offScreenImage;
	}

	@Override
	public int getPeerWidth()
	{
		return width;
	}

	@Override
	public int getPeerHeight()
	{
		return height;
	}

	@Override
	public int getAnnotationType()
	{
		// Matches the annotation type passed to addScreenAnnotation.
		return 32;
	}

	@Override
	public com.fenvovel.data.datatypes.address.Address getAddress()
	{
		// No address is attached to this widget.
		return null;
	}
}
