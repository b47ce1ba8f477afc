/*
 * Draws a traffic summary banner whose strings are all built once in the constructor and only
 * placed by paint. The constructor takes fonts and colors from Skin and formats a labeled distance
 * and a clock time. It then derives street, city and road lines from the destination, or two
 * coordinate lines when the road text is empty. paint draws the title bar and time lines, then a
 * backing image on the right half, and picks the address layout by which strings are non-empty.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;

/** Paints the traffic summary: title, delay and arrival time on the left, the destination on the right. */
public final class TrafficSummaryPainter extends Widget
{
	/**
	 * Read only in the constructor, where its widthWidget and titleHeight go into this widget's
	 * theme.
	 */
	private TrafficLayoutModel		textStyle	= new TrafficLayoutModel();

	/**
	 * headerFont sets the title and timeFont both time lines. detailFont sets the street name and
	 * every single-line and two-line layout, and addressFont only the city and road under a street
	 * name.
	 */
	private FontMetrics				headerFont, timeFont, detailFont, addressFont;

	private String					distanceText, timeText, streetName, cityName, roadText, fallbackLine1, fallbackLine2;

	public TrafficSummaryPainter(int routeId, Address destination, int timeProgress, int trafficDelay)
	{
		super(1002);

		this.getTheme().put(-10000000, textStyle.widthWidget);
		this.getTheme().put(-10000001, textStyle.titleHeight);
		setBgColor(Skin.getInstance().getColor(15));

		headerFont = Skin.getInstance().getImage(9);
		timeFont = Skin.getInstance().getImage(24);
		detailFont = Skin.getInstance().getImage(25);
		addressFont = Skin.getInstance().getImage(54);

		LocaleFormatter conv = ResourceManager.getInstance().getConverter();
		int distanceSystem = MiscDao.getInstance().getSettings().getInt(1);

		// Positive values use string 30087. Zero or negative values use 30088 with the sign
		// dropped, so -300 is formatted as 300.
		if (trafficDelay > 0)
		{
			distanceText = (ResourceManager.getInstance().getStringSource().getString(30087, "nav"))
					+ " " + conv.formatDistance(trafficDelay, distanceSystem);
		}
		else
		{
			distanceText = (ResourceManager.getInstance().getStringSource().getString(30088, "nav"))
					+ " " + conv.formatDistance(-trafficDelay, distanceSystem);
		}
		// timeProgress counts seconds from now: 600 adds 600000 ms, giving the clock time ten
		// minutes ahead. The product is computed in int, so it is exact only within ±2147483
		// seconds.
		timeText = (ResourceManager.getInstance().getStringSource().getString(30089, "nav"))
				+ " "
				+ conv.formatTime((timeProgress * 1000) + System.currentTimeMillis());

		if (destination != null)
		{
			streetName = destination.getLabel();

			cityName = "";
			if (destination != null && destination.getComponents() != null)
			{
				cityName = destination.getComponents().getFirstLine();
			}
			roadText = "";
			if (destination != null && destination.getComponents() != null)
			{
				ParsedAddress parsedAddress = destination.getComponents();
				roadText = conv.formatAddressLine(parsedAddress);

				// Coordinates are used only when the formatted line is null or empty and neither
				// latitude nor longitude is exactly 0; otherwise both fallback lines stay null.
				if (null == roadText || 0 == roadText.length())
				{
					if (0 != parsedAddress.getLatitude() && 0 != parsedAddress.getLongitude())
					{
						// fall back to the coordinates, shown with five decimals
						StringBundle stringSource = ResourceManager.getInstance().getStringSource();
						String latString = formatFiveDecimals(parsedAddress.getLatitude());

						String lonString = formatFiveDecimals(parsedAddress.getLongitude());

						fallbackLine1 = stringSource.getString(5070, "common");
						fallbackLine1 += ": " + latString;

						fallbackLine2 = stringSource.getString(5071, "common");
						fallbackLine2 += ": " + lonString;
					}
				}
			}
		}
	}

	/**
	 * Treats value as a count of 1e-5 units: -1234567 gives "-12.34567", and 42 is padded to
	 * "000042", giving "0.00042". Padding to six digits keeps a digit before the point, and
	 * widening to long before Math.abs keeps Integer.MIN_VALUE positive.
	 */
	private static String formatFiveDecimals(int value)
	{
		String digits = Long.toString(Math.abs((long) value));
		while (digits.length() < 6)
		{
			digits = "0" + digits;
		}
		return (value < 0 ? "-" : "") + digits.substring(0, digits.length() - 5) + "."
				+ digits.substring(digits.length() - 5);
	}

	private void drawSingleLine(Graphics g, int x, int contentWidth, String roadText)
	{
		FontMetrics addressFont = detailFont;
		int singleLineTop = (getPeerHeight() - addressFont.getAscent()) / 2;
		g.setColor(Skin.getInstance().getColor(8));
		g.setFont(addressFont);
		FrogText.drawSegments(g, x, singleLineTop,
				JunctionViewNode.parseLimited(roadText, -1), addressFont, addressFont, contentWidth, true);
	}

	private void drawTwoLines(Graphics g, int x, int contentWidth, String roadText1, String roadText2)
	{
		FontMetrics addressFont = detailFont;
		int lineGap = addressFont.getAscent() / 4;
		// Centers two lines and a quarter-ascent gap. With height 100 and ascent 20, the gap is 5,
		// the first top is (100 - 40 - 5) / 2 = 27 and the second is 27 + 20 + 5 = 52.
		int singleLineTop = (getPeerHeight() - (addressFont.getAscent() << 1) - lineGap) / 2;
		g.setColor(Skin.getInstance().getColor(8));
		g.setFont(addressFont);
		FrogText.drawSegments(g, x, singleLineTop,
				JunctionViewNode.parseLimited(roadText1, -1), addressFont, addressFont, contentWidth, true);
		FrogText.drawSegments(g, x, singleLineTop + addressFont.getAscent() + lineGap,
				JunctionViewNode.parseLimited(roadText2, -1), addressFont, addressFont, contentWidth, true);
	}

	@Override
	protected final void paint(Graphics g)
	{
		final String titleString = ResourceManager.getInstance().getStringSource()
				.getString(30086, "nav");

		int scrWidth = getPeerWidth();
		int scrHeight = getPeerHeight();

		Image upArrowImage = IconResources.turnIconBigUturnLeftUnfocused.getImage();
		Image labelBg = IconResources.suggestRouteHeaderBarBlueBgUnfocused.getImage();
		int labelBgHeight = labelBg.getHeight();
		int headerFontOffset = (labelBgHeight - headerFont.getAscent()) / 2;
		int arrowWidth;

		int leftPanelWidth;
		// On wide screens the panel width and text inset are 35.16% and 3.28% of the screen width,
		// so 800 pixels gives 281 and 26. Otherwise the panel fits the title with headerFontOffset
		// padding on each side, and that padding is the inset.
		if (ModuleConfig.isWideScreen())
		{
			leftPanelWidth = ModuleConfig.getScreenWidth() * 3516 / 10000;
			arrowWidth = ModuleConfig.getScreenWidth() * 328 / 10000;
		}
		else
		{
			leftPanelWidth = headerFont.stringWidth(titleString) + (headerFontOffset << 1);
			arrowWidth = headerFontOffset;
		}

		// The header image is resized to the bar height and panel width, and labelBg is then drawn
		// at x = upArrowImage.getWidth().
		upArrowImage.setHeight(labelBgHeight);
		upArrowImage.setWidth(leftPanelWidth);
		g.drawImage2(upArrowImage, 0, 0, 20);
		g.drawImage2(labelBg, upArrowImage.getWidth(), 0, 20);
		g.setColor(Skin.getInstance().getColor(0));
		g.setFont(headerFont);

		g.drawText(titleString, arrowWidth, headerFontOffset, 20);

		// Height 120, bar height 30 and ascent 18 give y = 60 + 15 - 18 = 57 for the distance
		// line, then 75 for the time line.
		int drawstringY = (scrHeight / 2) + (labelBgHeight / 2) - timeFont.getAscent();
		g.setFont(timeFont);
		g.drawText(distanceText, arrowWidth, drawstringY, 20);
		drawstringY += timeFont.getAscent();
		g.setFont(timeFont);
		g.drawText(timeText, arrowWidth, drawstringY, 20);

		Image labelImage = IconResources.searchResultsNumberIconUnfocused.getImage();
		// The right image is inset by a tenth of the height. Width 480 and height 120 give offset
		// 12, a 228 by 96 image at (240, 12), text starting at x = 252 and a text width of 204.
		int labelOffset = scrHeight / 10;
		int halfScrWidth = (scrWidth / 2);

		labelImage.setWidth(scrWidth - halfScrWidth - labelOffset);
		labelImage.setHeight(scrHeight - (labelOffset << 1));
		g.drawImage2(labelImage, halfScrWidth, labelOffset, 20);

		int contentStartPosX = halfScrWidth + labelOffset;
		int contentWidth = scrWidth - contentStartPosX - (labelOffset << 1);

		// Three lines, street then city then road, centered as one block by (height - detail
		// ascent - 2 * address ascent) / 2.
		if (streetName != null && streetName.length() > 0)
		{
			int streetNameHeight = detailFont.getAscent();
			int drawPositionY = (scrHeight - streetNameHeight - (addressFont.getAscent() << 1)) / 2;

			g.setColor(Skin.getInstance().getColor(20));
			FontMetrics addressDetailFont = detailFont;

			g.setFont(addressDetailFont);
			FrogText.drawSegments(g, contentStartPosX, drawPositionY,
					JunctionViewNode.parseLimited(streetName, -1), addressDetailFont, addressDetailFont,
					contentWidth, true);
			drawPositionY += addressDetailFont.getAscent();

			g.setColor(Skin.getInstance().getColor(8));
			g.setFont(addressFont);
			FrogText.drawSegments(g, contentStartPosX, drawPositionY,
					JunctionViewNode.parseLimited(cityName, -1), addressFont, addressFont, contentWidth,
					true);

			drawPositionY += addressFont.getAscent();

			FrogText.drawSegments(g, contentStartPosX, drawPositionY,
					JunctionViewNode.parseLimited(roadText, -1), addressFont, addressFont, contentWidth,
					true);
		}
		else
		{
			// Without a street name the layout falls back in order: city and road, city alone,
			// road alone, then the two coordinate lines.
			if (cityName != null && cityName.length() > 0)
			{
				if (roadText != null && roadText.length() > 0)
				{
					drawTwoLines(g, contentStartPosX, contentWidth, cityName, roadText);
				}
				else
				{
					drawSingleLine(g, contentStartPosX, contentWidth, cityName);
				}
			}
			else
			{
				if (roadText != null && roadText.length() > 0)
				{
					drawSingleLine(g, contentStartPosX, contentWidth, roadText);
				}
				else
				{
					drawTwoLines(g, contentStartPosX, contentWidth, fallbackLine1, fallbackLine2);
				}
			}
		}

	}

}
