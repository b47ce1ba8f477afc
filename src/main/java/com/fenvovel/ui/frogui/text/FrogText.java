/*
 * Lays out and draws tokenized text in which tag tokens switch font or colour and text tokens are
 * measured or drawn left to right. Per-token pixel widths are cached in each token's startIndex
 * and the total in the segments' start, so measuring and drawing share widths. Drawing can show an
 * image for text inside img tags when a resource loader is given, and can cut the run off with
 * '...' once it would pass the width.
 */
package com.fenvovel.ui.frogui.text;

import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.tnui.text.TextRun;
import com.fenvovel.ui.tnui.text.TextSegments;
import com.fenvovel.ui.tnui.text.TextToken;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Measures and draws tagged text segments; toggled bold font is also supported.
 */
public class FrogText {
	/**
	 * Measures the total text width of the segments and caches it in them.
	 */
	public static int measureWidth(TextSegments segments, FontMetrics font,
			FontMetrics boldFont) {
		int width = 0;
		// Null segments measure as 0.
		if (segments == null) {
			return width;
		}
		// A positive cached total is returned unchanged; a run that sums to 0 is measured again on
		// each call.
		if (segments.start > 0) {
			width = segments.start;
		} else {
			// defaultText keeps the base font so a closing bold tag can restore it while current
			// changes.
			TextRun current = new TextRun(font, 0);
			TextRun defaultText = new TextRun(font, 0);
			Vector tokens = segments.getTokens();
			for (int i = 0; i < tokens.size(); i++) {
				TextToken token = (TextToken) tokens.elementAt(i);
				if (token.isTag) {
					// Compared with endsWith on the literal, so any tag text that is a suffix of
					// the literal matches.
					if ("<bold>".endsWith(token.text)) {
						current.font = boldFont;
					} else if ("</bold>".endsWith(token.text)) {
						current.font = defaultText.font;
					}
				} else {
					// drawSegments reuses this cached width, since it only measures tokens whose
					// startIndex is not positive.
					token.startIndex = current.font.stringWidth(token.text);
					width = width + token.startIndex;
				}
			}
			// Example: 'Hi' at 12 px and bold 'there' at 30 px store 42.
			segments.start = width;
		}
		return width;
	}

	private static FontMetrics deriveFont(FontMetrics font) {
		// Font for url and tel text, the base font's size underlined, as measureWidth measures it.
		return GraphicsFactory.instance.createFont(0, 4, font.getSize());
	}

	/**
	 * Draws the specified TextSegments as the text location on this graphics
	 * context.
	 */
	public static void drawSegments(Graphics g, int x, int y, TextSegments ts,
			FontMetrics font, FontMetrics boldFont, int width, boolean ellipsis) {
		// Both runs are built from font and g's current colour; current is changed by tags while
		// defaultText supplies the values closing tags restore.
		drawSegments(g, x, y, ts, font, boldFont, width, ellipsis,
				new TextRun(font, g.getColor()), new TextRun(font,
						g.getColor()), null, true);
	}

	/**
	 * Draws the specified TextSegments as the text location on this graphics
	 * context.
	 */
	public static void drawSegments(Graphics g, int x, int y, TextSegments ts,
			FontMetrics font, FontMetrics boldFont, int width,
			boolean ellipsis, TextRun current, TextRun defaultText,
			ResourceLoader loader, boolean start) {
		Image image = null;
		if (ts == null) {
			return;
		}
		Vector tokens = ts.getTokens();
		int startX = x;
		boolean startImage = false;
		ts.spanLength = y;
		// Measured with the font set on g before any token changes it.
		int ellipsisWidth = g.getFont().stringWidth("...");
		for (int i = 0; i < tokens.size(); i++) {
			TextToken token = (TextToken) tokens.elementAt(i);
			if (token.isTag) {
				// Image tags are tracked only when a loader is given.
				if (loader != null) {
					if ("<img>".equals(token.text)) {
						startImage = true;
					} else if ("</img>".equals(token.text)) {
						startImage = false;
					}
				}

				if ("<bold>".equals(token.text)) {
					current.font = boldFont;
				} else if ("</bold>".equals(token.text)) {
					current.font = defaultText.font;
				} else if ("<red>".equals(token.text)) {
					// current.length is the colour passed to setColor for following text; each
					// closing colour tag restores the starting value.
					current.length = Skin.getInstance().getColor(30);
				} else if ("</red>".equals(token.text)) {
					current.length = defaultText.length;
				} else if ("<blue>".equals(token.text)) {
					current.length = Skin.getInstance().getColor(20);
				} else if ("</blue>".equals(token.text)) {
					current.length = defaultText.length;
				} else if ("<white>".equals(token.text)) {
					current.length = Skin.getInstance().getColor(0);
				} else if ("</white>".equals(token.text)) {
					current.length = defaultText.length;
				} else if ("<grey>".equals(token.text)) {
					current.length = Skin.getInstance().getColor(7);
				} else if ("</grey>".equals(token.text)) {
					current.length = defaultText.length;
				} else if ("<url>".equals(token.text)) {
					current.font = deriveFont(font);
				} else if ("</url>".equals(token.text)) {
					current.font = defaultText.font;
				} else if ("<tel>".equals(token.text)) {
					current.font = deriveFont(font);
				} else if ("</tel>".equals(token.text)) {
					current.font = defaultText.font;
				}
			} else {
				g.setFont(current.font);
				g.setColor(current.length);
				// With start false, tags still set font and colour on g, but no text token is
				// measured or drawn.
				if (start) {
					image = null;
					if (loader != null && startImage) {
						String res = token.text;
						token.startIndex = 0;
						int resId = 0;
						try {
							// Non-numeric text is logged and leaves resId at 0, so the token is
							// drawn as text.
							resId = Integer.parseInt(res);
						} catch (Throwable t) {
							Log2.logError(FrogText.class.getName(), t);
						}
						if (resId > 0) {
							EventHandler2 task = new EventHandler2(BoxingCache
									.valueOf(resId), loader);
							image = task.getImage();
							if (image != null) {
								// The image width replaces the text width; a null image falls back
								// to measuring the text.
								token.startIndex = image.getWidth();
							}
						}
					}
					if (token.startIndex <= 0) {
						token.startIndex = g.getFont().stringWidth(token.text);
					}
					// Handles a token that ends within the last ellipsisWidth pixels of width,
					// e.g. width 100, ellipsis 10, 60 px used and a 35 px token ending at 95; as
					// the last token it falls through to normal drawing.
					if (ellipsis
							&& ((x - startX + token.startIndex) > (width - ellipsisWidth) && (x
									- startX + token.startIndex) <= width)) {
						// check the rest size
						if (i < tokens.size() - 1) {
							// Later text widths are summed, and any missing ones are measured and
							// cached with the font now set on g.
							boolean overflow = false;
							int size = 0;
							for (int j = i + 1; j < tokens.size(); j++) {
								TextToken t = (TextToken) tokens.elementAt(j);
								if (!t.isTag) {
									if (t.startIndex <= 0) {
										t.startIndex = g.getFont().stringWidth(
												t.text);
									}
									size += t.startIndex;
								}
							}
							// Continuing the example, 10 px of later text gives 105 > 100, so this
							// token is cut.
							if ((x - startX + token.startIndex + size) > width) {
								// text overflow
								overflow = true;
							}
							if (!overflow) {
								if (loader != null && (image != null)) {
									g.drawImage2(image, x, y, 20);
								} else {
									g.drawText(token.text, x, y, 20);
								}
								token.endIndex = x;
								x += token.startIndex;
								continue;
							} else {
								// Characters are added after the used width plus '...' until one
								// would pass width; that character is dropped, and if all fit the
								// whole token is kept.
								int widthAdd = x - startX
										+ g.getFont().stringWidth("...");
								int limit = 0;
								for (limit = 0; limit < token.text.length(); limit++) {
									widthAdd += g.getFont().charWidth(
											token.text.charAt(limit));
									if (widthAdd > width) {
										break;
									}
								}
								String str = token.text.substring(0, limit);
								// Drawing ends with the cut text, so later tokens are skipped and
								// this token's endIndex is left unchanged.
								g.drawText(str + "...", x, y, 20);
								return;
							}
						}
					} else if (ellipsis
							&& (x - startX + token.startIndex) > width) {
						// A token ending past width is cut the same way, whatever follows it.
						int widthAdd = x - startX
								+ g.getFont().stringWidth("...");
						int limit = 0;
						for (limit = 0; limit < token.text.length(); limit++) {

							widthAdd += g.getFont().charWidth(
									token.text.charAt(limit));
							if (widthAdd > width) {
								break;
							}
						}
						String str = token.text.substring(0, limit);
						g
								.drawText(str + "...", x, y,
										20);
						return;
					}
					// endIndex records the x at which the token is drawn.
					token.endIndex = x;
					if (loader != null && (image != null)) {
						g.drawImage2(image, x, y, 20);
					} else {
						g.drawText(token.text, x, y, 20);
					}
					x += token.startIndex;
				}
			}
		}
	}
}
