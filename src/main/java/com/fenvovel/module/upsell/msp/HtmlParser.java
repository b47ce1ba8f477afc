/*
 * Turns an HTML or WML page held as bytes into an MspElementRoot tree of text, link,
 * image-placeholder, input, spacer, line-break and divider elements. parse runs three passes that
 * share the tokens vector and tokenCount: a byte scanner that cuts the input into text runs,
 * quoted strings, &nbsp; spaces and tag delimiters while skipping comments, <!...> and <?...?>; a
 * merge that joins each delimiter with its name into one whole-tag token; and compileTokens, a
 * page-state machine that walks the merged tokens. The state machine hands titles, paragraphs,
 * divisions and card or form start tags to parseTitle, parseElement and parseBodyTags, each of
 * which takes the index of its tag and returns the index where the walk goes on. page stays null
 * until a parse gets past the scan, so getPage is meaningful only after parse, which also copies
 * the detected charset onto the page.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.logger.Log2;
import java.util.Vector;

public final class HtmlParser {
	/**
	 * Log channel passed as the first argument of every Log2.log call in this class.
	 */
	private static final int MYLOG_TV_HTML_DEBUG = 0;

	/**
	 * Status codes returned by addToken and by the scan in parse; compileTokens returns the same
	 * values as literals.
	 */
	private static final int TV_RETSTAT_SUCCESS = 0;

	private static final int TV_RETSTAT_FAILED = -1;

	/**
	 * compileTokens starts in PAGE_STATE_INIT and stops once it reaches PAGE_STATE_OUT_BODY or
	 * PAGE_STATE_OUT_HTML; IN_HEAD and IN_BODY share one branch and differ only in that a <title>
	 * is parsed in IN_HEAD alone.
	 */
	private static final byte PAGE_STATE_INIT = 0;

	private static final byte PAGE_STATE_IN_HTML = 1;

	private static final byte PAGE_STATE_IN_HEAD = 2;

	private static final byte PAGE_STATE_OUT_HEAD = 3;

	private static final byte PAGE_STATE_IN_BODY = 4;

	private static final byte PAGE_STATE_OUT_BODY = 5;

	private static final byte PAGE_STATE_OUT_HTML = 6;

	// tokens produced by the scanner
	private static final byte TOKEN_ATTR = 0;

	/**
	 * Text between a pair of double or single quotes, without the quotes; quotes are recognised in
	 * page text as well as in tags, so an apostrophe in page text opens one too. Unquoted runs,
	 * whether tag names, attribute text or page text, are TOKEN_ATTR.
	 */
	private static final byte TOKEN_STRING = 1;

	/**
	 * An &nbsp; entity; it keeps its length but no data and becomes one spacer element inside a
	 * paragraph.
	 */
	private static final byte TOKEN_SPACE = 2;

	/**
	 * The delimiter tokens '<', '>', '</' and '/>' keep a size but no data; the merge folds the
	 * start ones into whole-tag tokens.
	 */
	private static final byte TOKEN_TAG_START = 3;

	private static final byte TOKEN_TAG_END = 4;

	private static final byte TOKEN_END_TAG_START = 5;

	private static final byte TOKEN_END_TAG_END = 6;

	// tokens produced by merging, each holding the text of a whole tag
	private static final byte TOKEN_OPEN_TAG = 60; // "<name", attributes follow

	private static final byte TOKEN_FULL_TAG = 61; // "<name>"

	private static final byte TOKEN_CLOSE_TAG = 62; // "</name>"

	private static final byte TOKEN_SINGLE_TAG = 63; // "<name/>"

	/**
	 * Byte values used to rebuild tag text in the merge; WORD_SPACE is also the blank threshold
	 * for trimming and for splitting a tag name from its attributes.
	 */
	private static final byte WORD_SPACE = 32;

	private static final byte WORD_SLASH = 47;

	private static final byte WORD_LESSSIGN = 60;

	private static final byte WORD_GREATSIGN = 62;

	/**
	 * Alignment codes stored in a container's alignFlags; left is the default when no align value
	 * is read.
	 */
	private static final int LAYOUT_FLAG_ALIGN_LEFT = 7;

	private static final int LAYOUT_FLAG_ALIGN_CENTER = 8;

	private static final int LAYOUT_FLAG_ALIGN_RIGHT = 9;

	/**
	 * Charset codes stored in page.encoding; CHAR_ENCODING_DEFAULT means no meta charset has been
	 * read yet, which is also the condition for reading one.
	 */
	private static final byte CHAR_ENCODING_GBK2312 = 0;

	private static final byte CHAR_ENCODING_GBK = 1;

	private static final byte CHAR_ENCODING_UTF8 = 2;

	private static final byte CHAR_ENCODING_UTF16 = 3;

	private static final byte CHAR_ENCODING_OTHER = 4;

	private static final byte CHAR_ENCODING_DEFAULT = 27;

	/**
	 * Indices into tagNames; entries without a closing '>' are compared with open-tag tokens, the
	 * others with full, close or single tag tokens.
	 */
	private static final int TAG_HTML_START = 0;

	private static final int TAG_HTML_END = 1;

	private static final int TAG_HEAD_START = 2;

	private static final int TAG_HEAD_END = 3;

	private static final int TAG_BODY_START = 4;

	private static final int TAG_BODY_END = 5;

	private static final int TAG_TITLE_START = 6;

	private static final int TAG_TITLE_END = 7;

	private static final int TAG_P_START = 8;

	private static final int TAG_P_END = 9;

	private static final int TAG_A_START = 10;

	private static final int TAG_A_END = 11;

	private static final int TAG_FONT_START = 12;

	private static final int TAG_FONT_END = 13;

	private static final int TAG_HR_STANDALONE = 14;

	private static final int TAG_META_START = 15;

	private static final int TAG_WML_START = 16;

	private static final int TAG_WML_END = 17;

	private static final int TAG_CARD_START = 18;

	private static final int TAG_CARD_START2 = 19;

	private static final int TAG_C_P_START = 21;

	private static final int TAG_BR_STANDALONE = 22;

	private static final int TAG_IMG_START = 23;

	private static final int TAG_INPUT_START = 24;

	private static final int TAG_FORM_START = 25;

	private static final int TAG_C_FORM_START = 26;

	private static final int TAG_DIV_START = 28;

	private static final int TAG_DIV_START2 = 29;

	private static final int TAG_DIV_END = 30;

	/**
	 * The buffer given to parse; addToken copies text out of it by offset.
	 */
	private byte[] input;

	/**
	 * Number of tokens in the tokens vector; the compile helpers bound their searches by it, so it
	 * has to be reset whenever tokens is replaced, as parse does after the merge.
	 */
	private int tokenCount;

	/**
	 * Tag texts compared with merged tokens through matchBytes, which is exact apart from trimmed
	 * blanks, or through compareBytes and equalsBytes, which ignore case. Indices 20 and 27 have
	 * no named constant in this class.
	 */
	private final byte[][] tagNames = { "<html>".getBytes(),// 0;TAG_HTML_START
			"</html>".getBytes(),// 1;TAG_HTML_END
			"<head>".getBytes(),// 2;TAG_HEAD_START
			"</head>".getBytes(),// 3;TAG_HEAD_END
			"<body>".getBytes(),// 4;TAG_BODY_START
			"</body>".getBytes(),// 5;TAG_BODY_END
			"<title>".getBytes(),// 6;TAG_TITLE_START
			"</title>".getBytes(),// 7;TAG_TITLE_END
			"<p".getBytes(),// 8;TAG_P_START
			"</p>".getBytes(),// 9;TAG_P_END
			"<a".getBytes(),// 10;TAG_A_START
			"</a>".getBytes(),// 11;TAG_A_END
			"<font".getBytes(),// 12;TAG_FONT_START
			"</font>".getBytes(),// 13;TAG_FONT_END
			"<hr/>".getBytes(),// 14;TAG_HR_STANDALONE
			"<meta".getBytes(),// 15;TAG_META_START
			"<wml>".getBytes(),// 16;TAG_WML_START
			"</wml>".getBytes(),// 17;TAG_WML_END
			"<card".getBytes(),// 18;TAG_CARD_START
			"<card>".getBytes(),// 19;TAG_CARD_START2
			"</card>".getBytes(),// 20;TAG_CARD_END
			"<p>".getBytes(),// 21;TAG_C_P_START
			"<br/>".getBytes(),// 22;TAG_BR_STANDALONE
			"<img".getBytes(),// 23;TAG_IMG_START
			"<input".getBytes(),// 24;TAG_INPUT_START
			"<form".getBytes(),// 25;TAG_FORM_START
			"<form>".getBytes(),// 26;TAG_C_FORM_START
			"</form>".getBytes(),// 27;TAG_FORM_END
			"<div".getBytes(),// 28;TAG_DIV_START
			"<div>".getBytes(),// 29;TAG_DIV_START2
			"</div>".getBytes(),// 30;TAG_DIV_END
			};

	/**
	 * Holds the scanned tokens during the scan and merge, then the merged list that compileTokens
	 * and its helpers index into.
	 */
	private Vector tokens = new Vector();

	/**
	 * Tree built by compileTokens; its content field is checked to decide whether a title may
	 * still be set and whether a meta charset is still read.
	 */
	private MspElementRoot page;

	private byte state;

	/**
	 * Charset found in a meta tag, copied to page.encoding at the end of parse.
	 */
	private byte encoding = CHAR_ENCODING_DEFAULT;

	private String baseUrl = "";

	/**
	 * Appends one token of len bytes starting at srcPos and returns 0, or -1 when nothing is
	 * added. Only text tokens are filtered: an empty run, or one made only of control bytes, is
	 * dropped, so the empty run the scanner reports between two adjacent delimiters such as "><"
	 * leaves no token, while a run of plain spaces is kept. String and text tokens get their own
	 * copy of the bytes; delimiter and space tokens, and an empty quoted string, keep only the
	 * size with null data.
	 */
	private int addToken(final int srcPos, final int len, final byte type) {
		MspTextBlock token;
		int i;
		// check if true empty text
		if (type == TOKEN_ATTR) {
			if (len == 0) {
				return TV_RETSTAT_FAILED;
			}
			// Bytes from 0 to 31 are control characters; a negative byte is non-ASCII and counts
			// as content.
			for (i = 0; i < len; i++) {
				if (input[srcPos + i] < WORD_SPACE
						&& input[srcPos + i] >= 0) {
					continue;
				}
				break;
			}
			if (i >= len) {
				return TV_RETSTAT_FAILED;
			}
		}
		token = new MspTextBlock();
		if (len == 0 || type != TOKEN_STRING && type != TOKEN_ATTR) {
			token.size = len;
			token.data = null;
		} else {
			token.size = len;
			token.data = new byte[len];
			System.arraycopy(input, srcPos, token.data, 0, len);
		}
		token.type = type;
		tokens.addElement(token);
		tokenCount++;
		return TV_RETSTAT_SUCCESS;
	}

	/**
	 * Writes the token's text form only when Log2 debugging is on, so the two token dumps in parse
	 * write nothing otherwise.
	 */
	private static void logToken(final MspTextBlock token) {
		if (Log2.debugEnabled) {
			Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser", token.toString());
		}
	}

	/**
	 * Orders two arrays as strings in the platform default charset, trimmed and upper-cased,
	 * returning -1, 0 or 1; null sorts before any array and two nulls are equal. For example "
	 * <BR/>" and "<br/>" give 0, which is how a single tag is taken as a line break whatever its
	 * case.
	 */
	private static int compareBytes(final byte[] val1, final byte[] val2) {
		if (val1 == null && val2 == null) {
			return 0;
		} else if (val1 == null) {
			return -1;
		} else if (val2 == null) {
			return 1;
		} else {
			String temp1 = (new String(val1)).trim();
			String temp2 = (new String(val2)).trim();
			temp1 = temp1.toUpperCase();
			temp2 = temp2.toUpperCase();
			int result = temp1.compareTo(temp2);
			return (result > 0 ? 1 : (result < 0 ? -1 : 0));
		}
	}

	/**
	 * Returns 0 when both arrays decode to the same trimmed text ignoring case and -1 otherwise;
	 * both must be non-null, since decoding a null array throws NullPointerException. "<IMG "
	 * equals "<img", which lets parseElement match open-tag text that keeps the blank after the
	 * name.
	 */
	private static int equalsBytes(final byte[] val1, final byte[] val2) {
		String temp1 = (new String(val1)).trim();
		String temp2 = (new String(val2)).trim();
		if (temp1.equalsIgnoreCase(temp2)) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * compares two byte arrays ignoring leading and trailing blanks, returns 0
	 * if they match and 1 otherwise
	 */
	private static int matchBytes(final byte[] val1, final byte[] val2) {
		// if both are the same array
		if (val1 == val2) {
			return 0;
		} else if (val1 == null || val2 == null) {
			return 1;
		}
		// Bytes at or below a space are trimmed from both ends; the trimmed ranges must have equal
		// length and equal bytes, so unlike compareBytes case matters. Example: "<p " against "<p"
		// trims to the same two bytes and returns 0, while "<P>" against "<p>" returns 1.
		int left = 0;
		int right = val1.length;
		int head = 0;
		int tail = val2.length;
		int match = 1;
		int i = 0;

		while (left < right && val1[left] <= WORD_SPACE) {
			left++;
		}
		while (left < right && val1[right - 1] <= WORD_SPACE) {
			right--;
		}
		while (head < tail && val2[head] <= WORD_SPACE) {
			head++;
		}
		while (head < tail && val2[tail - 1] <= WORD_SPACE) {
			tail--;
		}

		// From here right and tail hold the trimmed lengths, no longer end positions.
		right = right - left;
		tail = tail - head;
		if (tail != right) {
			match = 0;
		} else {
			for (i = 0; i < right; i++) {
				if (val1[left + i] == val2[head + i]) {
					continue;
				} else {
					match = 0;
				}
				break;
			}
		}
		// match is 1 for equal and 0 for different, the reverse of the returned value.
		return (match == 0) ? 1 : 0;
	}

	/**
	 * Parses decimal text, or with isHex hex text after dropping its first byte, such as the '#'
	 * of a color: "#FF0000" gives 16711680. Malformed text throws NumberFormatException to the
	 * caller.
	 */
	private static int parseNumber(final byte[] buf, final boolean isHex) {
		return isHex ? Integer.parseInt((new String(buf, 1, buf.length - 1)).trim(), 16)
				: Integer.parseInt((new String(buf)).trim());
	}

	/**
	 * Tests the token at pos and returns 0 on a match or -1 otherwise, also when pos is past the
	 * end. The type must match exactly and a null val accepts any token of that type. For a string
	 * token val must equal its trimmed text ignoring case; for a text token val must occur after
	 * the first byte and be followed somewhere by '='. The merge starts attribute text at the
	 * blank after the tag name, so " align=" matches "align" at index 1; the test is by substring,
	 * so "src" is also found inside a longer name containing it. Other types match on type alone.
	 */
	private int matchToken(final int pos, final String val,
			final byte type) {
		MspTextBlock token;
		if (pos >= tokenCount) {
			return -1;
		}
		token = (MspTextBlock) tokens.elementAt(pos);
		if (token.type != type) {
			return -1;
		}
		if (val == null) {
			return 0;
		} else if (type == TOKEN_STRING) {
			return (compareBytes(val.getBytes(), token.data) == 0) ? 0 : -1;
		} else if (type == TOKEN_ATTR) {
			String temp = new String(token.data);
			final int valIndex = temp.indexOf(val);
			if (!(valIndex > 0)) {
				return -1;
			}
			final int valEndIndex = temp.indexOf("=", valIndex);
			if ((valEndIndex > 0)) {
				return 0;
			} else {
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Returns the index of the first token of the given type from pos up to end, with end capped
	 * at the last token, or one past the searched range when there is none. With skip it returns
	 * the index after the match, but only when the match lies before the range end. Example: pos
	 * 3, end 10 and the first '>' at 5 give 5, or 6 with skip; no '>' in range gives 11.
	 */
	private int findTagIndex(final int pos, final byte type,
			final int end, final boolean skip) {
		int posEnd = end;
		if (posEnd >= tokenCount) {
			posEnd = tokenCount - 1;
		}
		int findTagNum = pos;
		for (; findTagNum <= posEnd; findTagNum++) {
			if (((MspTextBlock) tokens.elementAt(findTagNum)).type == type) {
				break;
			}
		}
		return (skip && findTagNum < posEnd) ? findTagNum + 1 : findTagNum;
	}

	/**
	 * Handles a <title> at pos: finds the next </title> and, while the page has no content, sets
	 * it from the first text token between them if that token is non-empty. Returns the index
	 * after </title>, or pos + 1 when no </title> follows, so the walk just steps over the start
	 * tag.
	 */
	private int parseTitle(final int pos) {
		int findTagIndex = pos + 1;
		while (findTagIndex < tokenCount) {
			MspTextBlock token = (MspTextBlock) tokens.elementAt(findTagIndex);
			if (token.type == TOKEN_CLOSE_TAG) {
				if (matchBytes(token.data, tagNames[TAG_TITLE_END]) == 0) {
					break;
				}
			}
			findTagIndex++;
		}
		if (findTagIndex >= tokenCount) {
			return pos + 1;
		}
		Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser", "got a title");
		MspTextBlock token;
		if (page.content == null) {
			for (int j = pos + 1; j < findTagIndex; j++) {
				token = (MspTextBlock) tokens.elementAt(j);
				if (token.type == TOKEN_ATTR) {
					if (token.data != null && token.size > 0) {
						page.setContent(token.data, token.size);
					}
					break;
				}
			}
		}
		return findTagIndex + 1;
	}

	/**
	 * Builds the elements of one paragraph or division whose start tag is at pos and appends them
	 * to the page. Its range ends at the first following </p> or </div>, whichever comes first,
	 * with no regard to nesting; with no closing tag it adds nothing and returns pos + 1. isHtml
	 * is true for a start tag merged with attributes, whose align value is read first. Text,
	 * &nbsp;, <br/>, image, input, font and link tags in the range become child elements and other
	 * tokens are passed over; the return value is the index after the closing tag.
	 */
	private int parseElement(final int pos, final boolean isHtml) {
		int end = pos + 1;
		// locate the end of the paragraph or division
		while (end < tokenCount) {
			MspTextBlock token = (MspTextBlock) tokens.elementAt(end);
			if (token.type == TOKEN_CLOSE_TAG
					&& (matchBytes(token.data, tagNames[TAG_P_END]) == 0
					|| matchBytes(token.data, tagNames[TAG_DIV_END]) == 0)) {
				break;
			}
			end++;
		}
		if (end >= tokenCount) {
			return pos + 1;
		}

		// k walks the content and rightBorder is the last token before the closing tag; each
		// branch of the loop below has to move k forward or the loop does not end.
		int k = pos + 1;
		int rightBorder = end - 1;
		MspElementContainer pNode = new MspElementContainer();
		int localFormatFlags = LAYOUT_FLAG_ALIGN_LEFT;
		// Only an align attribute that comes first in the tag is read; otherwise k stays on the
		// attribute tokens and the loop walks them like content, which is why text holding '=' is
		// kept out of the page.
		if (isHtml && matchToken(k, "align", TOKEN_ATTR) == 0) {
			k++;
			if (matchToken(k, null, TOKEN_STRING) == 0) {
				MspTextBlock tk = (MspTextBlock) tokens.elementAt(k);
				new String(tk.data);
				String q = new String(tk.data);
				String alignStr;
				// The alignment is the first word of the value, cut at the first space or, failing
				// that, at the first ';': "right top" gives "right" and "center;" gives "center".
				// Any other word leaves the left default.
				int idx = q.indexOf(" ");
				if (idx > 0) {
					alignStr = q.substring(0, idx);
				} else {
					idx = q.indexOf(";");
					if (idx > 0) {
						alignStr = q.substring(0, idx);
					} else {
						alignStr = q;
					}
				}
				alignStr = alignStr.trim();
				if ("center".equalsIgnoreCase(alignStr)) {
					localFormatFlags = LAYOUT_FLAG_ALIGN_CENTER;
				} else if ("right".equalsIgnoreCase(alignStr)) {
					localFormatFlags = LAYOUT_FLAG_ALIGN_RIGHT;
				}
			}
			byte oldFlags = pNode.alignFlags;
			pNode.alignFlags = localFormatFlags != LAYOUT_FLAG_ALIGN_LEFT
					&& localFormatFlags != LAYOUT_FLAG_ALIGN_CENTER
					&& localFormatFlags != LAYOUT_FLAG_ALIGN_RIGHT ? (byte) LAYOUT_FLAG_ALIGN_CENTER
					: (byte) localFormatFlags;
			// skip to the first token after the end of the start tag
			k = findTagIndex(k, TOKEN_TAG_END, rightBorder, true);
		}
		MspGroupElement newNode, spanNode;
		newNode = null;
		while (k <= rightBorder) {
			MspTextBlock token = (MspTextBlock) tokens.elementAt(k);
			// Each &nbsp; becomes its own spacer, so three in a row give three spacers.
			if (token.type == TOKEN_SPACE) {
				MspSpacerElement spacer = new MspSpacerElement();
				pNode.addObject(spacer);
				k++;
				continue;
			}
			// Only <br/> makes an element; other single tags such as <hr/> inside a paragraph are
			// passed over.
			if (token.type == TOKEN_SINGLE_TAG) {
				if (compareBytes(token.data, tagNames[TAG_BR_STANDALONE]) == 0) {
					MspLineBreakElement linebreak = new MspLineBreakElement();
					pNode.addObject(linebreak);
				}
				k++;
				continue;
			}
			// newNode keeps the latest text node even when it is not added, so the input branch
			// can test whether the element just before an input is that text.
			if (token.type == TOKEN_ATTR) {
				if (token.size > 0) {
					newNode = new MspGroupElement((token.data));
					if (newNode.getData() != null) {
						boolean flags = true;
						byte[] data = newNode.getData();
						// text holding an attribute assignment is not shown
						for (int i = 0; i < data.length; i++) {
							if (data[i] == '=') {
								flags = false;
								break;
							}
						}
						if (flags) {
							pNode.addObject(newNode);
						}
					}
				}
				k++;
				continue;
			}
			if (token.type == TOKEN_OPEN_TAG) {
				int tempIndex, spanIndex;
				boolean isImg = false;
				boolean isInput = false;
				// For image and input tags the handled range ends at the first '>' or '/>',
				// whichever comes first; for other open tags it ends at the first close tag in the
				// paragraph. When nothing is found, findTagIndex returns the paragraph's own
				// closing-tag index, so tempIndex always names a valid token.
				if (equalsBytes(((MspTextBlock) tokens.elementAt(k)).data,
						tagNames[TAG_IMG_START]) == 0) {
					tempIndex = findTagIndex(k, TOKEN_TAG_END, rightBorder,
							false);
					spanIndex = findTagIndex(k, TOKEN_END_TAG_END,
							rightBorder, false);
					if (spanIndex <= tempIndex) {
						tempIndex = spanIndex;
					}
					isImg = true;
				} else if (equalsBytes(((MspTextBlock) tokens.elementAt(k)).data,
						tagNames[TAG_INPUT_START]) == 0) {
					tempIndex = findTagIndex(k, TOKEN_TAG_END, rightBorder,
							false);
					spanIndex = findTagIndex(k, TOKEN_END_TAG_END,
							rightBorder, false);
					if (spanIndex <= tempIndex) {
						tempIndex = spanIndex;
					}
					isInput = true;
				} else {
					tempIndex = findTagIndex(k, TOKEN_CLOSE_TAG, rightBorder,
							false);
				}
				MspTextBlock tStart = (MspTextBlock) tokens.elementAt(k);

				MspTextBlock tEnd = (MspTextBlock) tokens.elementAt(tempIndex);
				// An image becomes a placeholder element only when an src attribute followed by a
				// quoted value lies within the tag; the search stops at the first src and k then
				// jumps past the tag end.
				if (isImg) {
					MspPlaceholderElement phImage;

					while (k <= tempIndex) {
						if (matchToken(k, "src", TOKEN_ATTR) != 0) {
							k++;
							continue;
						}
						k++;
						if (matchToken(k, null, TOKEN_STRING) == 0) {
							final MspTextBlock lToken = (MspTextBlock) tokens
							.elementAt(k);
							String str = lToken.toString();
							// strip the spaces off the relative URL
							if (str != null) {
								str = str.trim();
							}

							phImage = new MspPlaceholderElement();
							if (!str.startsWith("http")) {
								if (str.length() > 0 && str.charAt(0) == '/') {
									if (baseUrl.length() >= 8) {
										int posToFind = baseUrl.substring(8)
										.indexOf("/");
										int posMarkEnd2 = posToFind + 8;
										final String urlToImg = baseUrl.substring(
												0, posMarkEnd2) + str;
									}
								} else {
									int ind = baseUrl.lastIndexOf('/');
									if (ind > 0) {
										final String bURL = baseUrl;
										ind++;
										final String urlToImg = bURL.substring(
												0, ind) + str;
									} else {
										final String urlToImg = baseUrl
										+ str;
									}
								}
							}

							pNode.addObject(phImage);
						}
						break;
					}
					k = tempIndex + 1;
					continue;
				}
				// An input tag always yields one tag element; its name, maxlength, type and value
				// attributes are looked up as attribute and quoted-value pairs. A non-decimal
				// maxlength makes parseNumber throw NumberFormatException out of parse.
				if (isInput) {
					String tagName = "";
					MspTagElement tNode = new MspTagElement();
					while (k <= tempIndex) {
						if (matchToken(k, "name", TOKEN_ATTR) == 0) {
							k++;
							if (matchToken(k, null, TOKEN_STRING) == 0) {
								tagName = ((MspTextBlock) tokens.elementAt(k))
								.toString();
							}
							continue;
						}
						if (matchToken(k, "maxlength", TOKEN_ATTR) == 0) {
							k++;
							if (matchToken(k, null, TOKEN_STRING) == 0) {
								parseNumber(((MspTextBlock) tokens.elementAt(k)).data,
										false);
							}
							continue;
						}
						if (matchToken(k, "type", TOKEN_ATTR) == 0) {
							k++;
							if (matchToken(k, null, TOKEN_STRING) == 0
									&& ((MspTextBlock) tokens.elementAt(k))
									.toString().equalsIgnoreCase("submit")) {
							}
							continue;
						}
						if (matchToken(k, "value", TOKEN_ATTR) == 0) {
							k++;
							if (matchToken(k, null, TOKEN_STRING) == 0
									&& ((MspTextBlock) tokens.elementAt(k)).size > 0) {
							}
							continue;
						}
						k++;
					}
					tagName.length();
					// for input tag, clean up the text which was defined
					// before it
					if (pNode.getCount() > 0 && pNode.getElement(pNode.getCount() - 1) == newNode) {
						pNode.removeObject(pNode.getCount() - 1);
					}
					pNode.addObject(tNode);
					k = tempIndex + 1;
					continue;
				}
				// A font tag is handled only when the first close tag after it is </font>. The
				// range is narrowed to the tokens between the open tag and </font>, size and color
				// are read, and only the text token right after the '>' becomes an element: <font
				// size="2">Sale<br/>now</font> keeps "Sale" and passes over <br/> and "now".
				if (equalsBytes(tStart.data, tagNames[TAG_FONT_START]) == 0
						&& equalsBytes(tEnd.data, tagNames[TAG_FONT_END]) == 0) {
					k++;
					tempIndex--;
					while (k <= tempIndex) {
						token = (MspTextBlock) tokens.elementAt(k);
						tEnd = (MspTextBlock) tokens.elementAt(tempIndex);
						// A '>' at the very end of the narrowed range means the font has no text,
						// so it is passed over like any other token and the loop ends.
						if (token.type != TOKEN_TAG_END || k >= tempIndex) {
							if (matchToken(k, "size", TOKEN_ATTR) == 0) {
								k++;
								if (matchToken(k, null, TOKEN_STRING) == 0) {
									parseNumber(((MspTextBlock) tokens.elementAt(k)).data,
											false);
									k++;
								}
								continue;
							}
							if (matchToken(k, "color", TOKEN_ATTR) == 0) {
								k++;
								if (matchToken(k, null, TOKEN_STRING) == 0) {
									try {
										parseNumber(((MspTextBlock) tokens.elementAt(k)).data,
												true);
									} catch (NumberFormatException e) {
										// a named colour is not a hex value
									}
									k++;
								}
								continue;
							}
							k++;
							continue;
						}
						// move the cursor to the text after the start tag
						k++;
						token = (MspTextBlock) tokens.elementAt(k);
						tEnd = (MspTextBlock) tokens.elementAt(tempIndex);
						if (token.type == TOKEN_ATTR && token.size > 0) {
							spanNode = new MspGroupElement((token.data));
							if (spanNode.getData() != null) {
								pNode.addObject(spanNode);
							}
						}
						break;
					}
					k = tempIndex + 1;
					continue;
				}
				// A link is handled only when the first close tag after the open tag is </a>. The
				// loop records where the href and onclick values sit, then at the tag's '>' takes
				// the next text token as the link text and stops. The link is added when that text
				// is non-empty and either href is non-empty or, with no href, an onclick value
				// exists; title receives the href bytes or an empty array, and linkUrl the onclick
				// value.
				if (equalsBytes(tStart.data, tagNames[TAG_A_START]) == 0
						&& equalsBytes(tEnd.data, tagNames[TAG_A_END]) == 0) {
					// retrieve the href and content from a tag <a ...> text </a>
					k++;
					tempIndex--;
					int offset = findTagIndex(k, TOKEN_TAG_END, tempIndex,
							false);
					// Position 0 stands for "not found"; a value can't sit there, since the open
					// tag comes before it.
					int hRefPos = 0;
					int clickPos = 0;
					while (k <= tempIndex) {
						if (matchToken(k, "href", TOKEN_ATTR) == 0) {
							k++;
							if (matchToken(k, null, TOKEN_STRING) == 0) {
								hRefPos = k;
							}
						}
						else if (matchToken(k, "onclick", TOKEN_ATTR) == 0) {
							k++;
							if (matchToken(k, null, TOKEN_STRING) == 0) {
								clickPos = k;
							}
						}
						else if (k == offset
								&& ((MspTextBlock) tokens.elementAt(k)).type == TOKEN_TAG_END) {
							k++;
							if (matchToken(k, null, TOKEN_ATTR) == 0) {
								// now get the text too
								tStart = (MspTextBlock) tokens.elementAt(k);
								// With no href, hRefPos is 0 and tEnd is just the first token; its
								// size is read only when hRefPos is positive.
								tEnd = (MspTextBlock) tokens.elementAt(hRefPos);
								if (tStart.size > 0 && (hRefPos > 0 ? tEnd.size > 0 : clickPos > 0)) {
									MspLinkElement lNode = new MspLinkElement();
									lNode.setText(tStart.data);
									lNode.title = hRefPos > 0 ? tEnd.data : new byte[0];
									if (lNode.getData() != null
											&& lNode.title != null) {
										pNode.addObject(lNode);
									}
									// also read the onclick attributes
									if (clickPos > 0) {
										MspTextBlock cToken = (MspTextBlock) tokens
										.elementAt(clickPos);
										if (cToken.size > 0) {
											lNode.linkUrl = cToken.data;
										}
									}
								}
								break;
							}
						}
						k++;
					}
					k = tempIndex + 1;
					continue;
				}
				// Any other open tag is passed over by one token; its attribute tokens are then
				// met by the loop like text.
				k++;
				continue;
			}
			k++;
		}

		// create a default line break if nothing found
		if (pNode.getCount() == 0) {
			pNode.addObject(new MspLineBreakElement());
		}
		if (pNode.getCount() != 0) {
			// A single child is added to the page on its own instead of inside the container, so
			// the container and its alignFlags are not used; a paragraph holding one text run
			// becomes a bare text element.
			if (pNode.getCount() == 1) {
				Element uniqEle = pNode.removeObject(0);
				page.addObject(uniqEle);
			} else {
				page.addObject(pNode);
			}
		}
		return end + 1;
	}

	/**
	 * Reads the attributes of a card or form start tag at pos, up to the first '>' after it. A
	 * title attribute sets the page content while none is set, and the values of action and method
	 * are stepped over. Returns the index after the '>', or pos + 1 when no '>' follows, so the
	 * walk goes on with the tag's content.
	 */
	private int parseBodyTags(final int pos) {
		int tagStart = pos + 1;
		// locate the end of the start tag
		while (tagStart < tokenCount) {
			MspTextBlock token = (MspTextBlock) tokens.elementAt(tagStart);
			if (token.type == TOKEN_TAG_END) {
				break;
			}
			tagStart++;
		}
		if (tagStart >= tokenCount) {
			return pos + 1;
		}
		for (int j = pos + 1; j < tagStart; j++) {
			if (matchToken(j, "title", TOKEN_ATTR) == 0) {
				j++;
				if (page.content == null) {
					if (matchToken(j, null, TOKEN_STRING) == 0) {
						MspTextBlock token = (MspTextBlock) tokens
						.elementAt(j);
						page.setContent(token.data, token.size);
					}
				}
			}
			else if (matchToken(j, "action", TOKEN_ATTR) == 0) {
				j++;
				if (matchToken(j, null, TOKEN_STRING) == 0) {
					final MspTextBlock token = (MspTextBlock) tokens
					.elementAt(j);
				}
			}
			else if (matchToken(j, "method", TOKEN_ATTR) == 0) {
				j++;
				if (matchToken(j, null, TOKEN_STRING) == 0) {
					final MspTextBlock token = (MspTextBlock) tokens
					.elementAt(j);
				}
			}
		}
		return tagStart + 1;
	}

	/**
	 * move the token array into the root element
	 */
	private int compileTokens() {
		// A fresh root replaces any earlier page and the state machine restarts, so each call
		// builds its tree from scratch.
		page = new MspElementRoot();
		state = PAGE_STATE_INIT;
		Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
		"\r\nstart symbol compiling, please wait...");
		Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser", "Init state, i'm virgin");
		MspTextBlock token;

		// size agrees with tokenCount because parse resets tokenCount after the merge; an empty
		// list fails before any work.
		final int size = tokens.size();
		if (size == 0) {
			return -1;
		}
		int i = 0;
		while (i < size) {
			token = (MspTextBlock) tokens.elementAt(i);
			// Before any recognised page tag, only tags that open a page part move the state and
			// every other token, text included, is skipped. Some branches continue without
			// advancing i so that the same tag is handled again in the new state: <title> and
			// <meta are then parsed in IN_HEAD, and <p or <div go to parseElement, which the
			// IN_HEAD branch also runs.
			if (state == PAGE_STATE_INIT) {
				if (token.type == TOKEN_FULL_TAG) {
					// Tag names are compared byte for byte here, so upper-case tags such as <HTML>
					// are not recognised by the state machine.
					if (matchBytes(token.data, tagNames[TAG_HTML_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_WML_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to HTML");
						state = PAGE_STATE_IN_HTML;
					} else if (matchBytes(token.data, tagNames[TAG_TITLE_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to HEAD");
						state = PAGE_STATE_IN_HEAD;
						continue;
					} else if (matchBytes(token.data, tagNames[TAG_BODY_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_CARD_START2]) == 0
							|| matchBytes(token.data, tagNames[TAG_CARD_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_C_FORM_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_FORM_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to BODY");
						state = PAGE_STATE_IN_BODY;
					}
					i++;
					continue;
				}
				if (token.type == TOKEN_OPEN_TAG) {
					if (matchBytes(token.data, tagNames[TAG_META_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to HEAD");
						state = PAGE_STATE_IN_HEAD;
						continue;
					}
					if (matchBytes(token.data, tagNames[TAG_CARD_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_FORM_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to BODY");
						state = PAGE_STATE_IN_BODY;
						// A card or form start tag with attributes has them read at once; i then
						// points after its '>'.
						i = parseBodyTags(i);
						continue;
					}
					if (matchBytes(token.data, tagNames[TAG_P_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_DIV_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to paragraph");
						state = PAGE_STATE_IN_HEAD;
						continue;
					}
				} else if (token.type == TOKEN_CLOSE_TAG
						&& matchBytes(token.data, tagNames[TAG_HEAD_END]) == 0) {
					Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
					"transform state out of HEAD");
					state = PAGE_STATE_OUT_HEAD;
				}
				i++;
				continue;
			} // state = init
			// In every state past INIT, </html> or </wml> ends compiling at once and the remaining
			// tokens are ignored.
			if (token.type == TOKEN_CLOSE_TAG
					&& (matchBytes(token.data, tagNames[TAG_HTML_END]) == 0
					|| matchBytes(token.data, tagNames[TAG_WML_END]) == 0)) {
				Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
				"transform state out of HTML, compile stop!");
				state = PAGE_STATE_OUT_HTML;
				break;
			}
			// Inside <html> or <wml>, any open tag other than card or form is handled again in
			// IN_HEAD, so a page without <head> or <body> still has its paragraph and meta tags
			// parsed.
			if (state == PAGE_STATE_IN_HTML) {
				if (token.type == TOKEN_FULL_TAG) {
					if (matchBytes(token.data, tagNames[TAG_HEAD_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to HEAD");
						state = PAGE_STATE_IN_HEAD;
					} else {
						if (matchBytes(token.data, tagNames[TAG_TITLE_START]) == 0) {
							Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
							"transform state in to HEAD");
							state = PAGE_STATE_IN_HEAD;
							continue;
						}
						if (matchBytes(token.data, tagNames[TAG_BODY_START]) == 0
								|| matchBytes(token.data, tagNames[TAG_CARD_START2]) == 0
								|| matchBytes(token.data, tagNames[TAG_C_FORM_START]) == 0) {
							Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
							"transform state in to BODY");
							state = PAGE_STATE_IN_BODY;
						}
					}
					i++;
					continue;
				}
				if (token.type == TOKEN_OPEN_TAG) {
					if (matchBytes(token.data, tagNames[TAG_CARD_START]) != 0
							&& matchBytes(token.data, tagNames[TAG_FORM_START]) != 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to HEAD");
						state = PAGE_STATE_IN_HEAD;
						continue;
					}
					Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
					"transform state in to BODY");
					state = PAGE_STATE_IN_BODY;
					i = parseBodyTags(i);
					continue;
				}
				if (token.type == TOKEN_CLOSE_TAG) {
					if (matchBytes(token.data, tagNames[TAG_HEAD_END]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to HEAD");
						state = PAGE_STATE_OUT_HEAD;
					}
					i++;
					continue;
				}
				i++;
				continue;
			} // state in html
			// Paragraphs, divisions, meta tags and <hr/> are handled in both states, and only
			// <title> needs IN_HEAD. </body> moves to OUT_BODY, which ends compiling at the next
			// token.
			if (state == PAGE_STATE_IN_HEAD || state == PAGE_STATE_IN_BODY) {
				if (token.type == TOKEN_CLOSE_TAG) {
					if (matchBytes(token.data, tagNames[TAG_HEAD_END]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state out of HEAD");
						state = PAGE_STATE_OUT_HEAD;
						i++;
						continue;
					}
					if (matchBytes(token.data, tagNames[TAG_BODY_END]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state out of BODY");
						state = PAGE_STATE_OUT_BODY;
						i++;
						continue;
					}
				} else if (token.type == TOKEN_OPEN_TAG) {
					// A meta tag runs to its first '>' or '/>', and without one the walk ends. Its
					// charset is read only while no encoding has been found and the page has no
					// content, and only when the attributes come in the order http-equiv,
					// "Content-Type", content. For content="text/html; charset=UTF-8" the
					// lower-cased value contains "utf-8" and gives CHAR_ENCODING_UTF8; a charset
					// not in the list gives CHAR_ENCODING_OTHER.
					if (matchBytes(token.data, tagNames[TAG_META_START]) == 0) {
						int findIndex = i + 1;
						while (findIndex < tokenCount) {
							final MspTextBlock token2 = (MspTextBlock) tokens
							.elementAt(findIndex);
							if (token2.type == TOKEN_END_TAG_END || token2.type == TOKEN_TAG_END) {
								break;
							}
							findIndex++;
						}
						if (findIndex >= tokenCount) {
							i = tokenCount;
							continue;
						}
						if (page.content == null) {
							Log2.log(MYLOG_TV_HTML_DEBUG,
									"TvHtmlParser", "got a meta");
							int k = i + 1;
							if (encoding == CHAR_ENCODING_DEFAULT
									&& matchToken(k, "http-equiv", TOKEN_ATTR) == 0) {
								k++;
								if (matchToken(k, "Content-Type",
										TOKEN_STRING) == 0) {
									k++;
									if (matchToken(k, "content",
											TOKEN_ATTR) == 0) {
										k++;
										if (matchToken(k, null,
												TOKEN_STRING) == 0) {
											MspTextBlock token2 = (MspTextBlock) tokens
											.elementAt(k);
											String str = new String(
													token2.data);
											if (str.indexOf("charset") > 0) {
												if (str != null
														&& str.length() > 0) {
													str = str.toLowerCase();
													if (str.indexOf("gbk") > 0) {
														encoding = CHAR_ENCODING_GBK;
													} else if (str
															.indexOf("gb2312") > 0) {
														encoding = CHAR_ENCODING_GBK2312;
													} else if (str
															.indexOf("utf-8") > 0) {
														encoding = CHAR_ENCODING_UTF8;
													} else if (str
															.indexOf("utf-16") > 0) {
														encoding = CHAR_ENCODING_UTF16;
													} else {
														encoding = CHAR_ENCODING_OTHER;
													}
												}
											}
										}
									}
								}
							}
						}
						i = findIndex + 1;
						continue;
					}
					if (matchBytes(token.data, tagNames[TAG_CARD_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_FORM_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to BODY");
						state = PAGE_STATE_IN_BODY;
						i = parseBodyTags(i);
						continue;
					}
					if (matchBytes(token.data, tagNames[TAG_P_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_DIV_START]) == 0) {
						// The tag was merged with attributes, so its align value may be read.
						i = parseElement(i, true);
						continue;
					}
					if (matchBytes(token.data, tagNames[TAG_CARD_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_FORM_START]) == 0) {
						i = parseBodyTags(i);
						state = PAGE_STATE_IN_BODY;
						continue;
					}
				} else if (token.type == TOKEN_FULL_TAG) {
					if (matchBytes(token.data, tagNames[TAG_BODY_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_CARD_START2]) == 0
							|| matchBytes(token.data, tagNames[TAG_C_FORM_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to BODY");
						state = PAGE_STATE_IN_BODY;
						i++;
						continue;
					}
					if (matchBytes(token.data, tagNames[TAG_C_P_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_DIV_START2]) == 0) {
						// A bare <p> or <div> has no attributes, so no alignment is looked for.
						i = parseElement(i, false);
						continue;
					}
					if (state == PAGE_STATE_IN_HEAD
							&& matchBytes(token.data, tagNames[TAG_TITLE_START]) == 0) {
						i = parseTitle(i);
						continue;
					}
				} else if (token.type == TOKEN_SINGLE_TAG
						&& matchBytes(token.data, tagNames[TAG_HR_STANDALONE]) == 0) {
					Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
					"got a horize line");
					MspDividerElement hNode = new MspDividerElement();
					page.addObject(hNode);
					i++;
					continue;
				}
				i++;
				continue;
			} // state in head or body
			// After </head> only a body, card or form full tag is consumed here; any other token
			// switches the state without advancing i, so it is handled again as body content.
			if (state == PAGE_STATE_OUT_HEAD) {
				if (token.type == TOKEN_FULL_TAG) {
					if (matchBytes(token.data, tagNames[TAG_BODY_START]) == 0
							|| matchBytes(token.data, tagNames[TAG_CARD_START2]) == 0
							|| matchBytes(token.data, tagNames[TAG_C_FORM_START]) == 0) {
						Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser",
						"transform state in to BODY");
						state = PAGE_STATE_IN_BODY;
					}
					i++;
					continue;
				}
				// the page has no explicit body start
				state = PAGE_STATE_IN_BODY;
				continue;
			}
			if (state == PAGE_STATE_OUT_BODY || state == PAGE_STATE_OUT_HTML) {
				break;
			}
		}// all tokens
		Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser", "compiling stopped!");
		// A page that produced no elements counts as a failure even when tokens were read.
		if (page.getCount() == 0) {
			return -1;
		}
		return 0;
	}

	/**
	 * GBK = 0x01; GB2312 = 0x00; UTF-8 = 0x02; UTF-16 = 0x03; OTHERS = 0x04;
	 * 
	 * parse the html text.
	 * 
	 * @param buf : input buffer
	 * @return : 0 means succeed, others means fail.
	 */
	public final int parse(final byte[] buf) {
		
		input = buf;
		int rs;

		// Input of four bytes or fewer, or whose first byte is zero, is rejected before scanning.
		if (input != null && input.length > 4 && input[0] != 0) {
			// ind marks the start of the pending text run, which is emitted as a text token
			// whenever a delimiter, quote or &nbsp; ends it. The flags are scanner modes checked
			// in order: reading for <?...?>, nonquote for <!...>, ignoreTag for comments,
			// inDoubleQuote and readSpace for the two quote kinds; each mode consumes bytes up to
			// its end mark, and only the quote modes emit a token.
			int len = input.length;
			boolean ignoreTag = false;
			int ind = 0;
			boolean nonquote = false;
			boolean readSpace = false;
			boolean reading = false;
			int i = 0;
			boolean inDoubleQuote = false;
			while (i < len) {
				// skip a processing instruction <? ... ?>
				if (reading) {
					if (input[i] == '?' && i + 1 < len && input[i + 1] == '>') {
						i += 2;
						reading = false;
						ind = i;
						continue;
					}
					i++;
					continue;
				}
				// skip a declaration <! ... >
				if (nonquote) {
					if (input[i] == '>') {
						i++;
						nonquote = false;
						ind = i;
						continue;
					}
					i++;
					continue;
				}
				// comment
				if (ignoreTag) {
					// A comment opened by "<!-" ends at the first "->", which also closes "-->".
					if (input[i] == '-' && i + 1 < len && input[i + 1] == '>') {
						i += 2;
						ignoreTag = false;
						ind = i;
						continue;
					}
					i++;
					continue;
				}
				// inside a double quote
				if (inDoubleQuote) {
					if (input[i] == '"') {
						addToken(ind, i - ind, TOKEN_STRING);
						i++;
						inDoubleQuote = false;
						ind = i;
						continue;
					}
					i++;
					continue;
				}
				// inside a single quote
				if (readSpace) {
					if (input[i] == '\'') {
						addToken(ind, i - ind, TOKEN_STRING);
						i++;
						readSpace = false;
						ind = i;
						continue;
					}
					i++;
					continue;
				}
				if (input[i] == '<') {
					if (i + 1 < len) {
						if (input[i + 1] == '!') {
							// A '<!' not followed by '-' starts a declaration such as a doctype;
							// the '<', the '!' and the next byte are skipped together.
							if (i + 2 >= len || input[i + 2] != '-') {
								i += 3;
								nonquote = true;
								ind = i;
								continue;
							}
							// Text before a comment is emitted now, so the text after it becomes a
							// separate token that the merge later joins to it.
							addToken(ind, i - ind, TOKEN_ATTR);
							// take the comment start symbol out
							i += 2;
							ignoreTag = true;
							ind = i;
							continue;
						}
						if (input[i + 1] == '?') {
							ind = i + 2;
							reading = true;
							i = ind;
							continue;
						}
						if (input[i + 1] == '/') {// isAnyEndTag
							addToken(ind, i - ind, TOKEN_ATTR);
							addToken(i, 2, TOKEN_END_TAG_START);
							ind = i + 2;
							i = ind;
							continue;
						}
					}
					// a start tag
					addToken(ind, i - ind, TOKEN_ATTR);
					addToken(i, 1, TOKEN_TAG_START);
					ind = i + 1;
					i = ind;
					continue;
				}
				// '/' ends a tag only when '>' follows directly; otherwise it stays in the text
				// run.
				if (input[i] == '/') {
					// a standalone tag
					if (i + 1 < len && input[i + 1] == '>') {
						addToken(ind, i - ind, TOKEN_ATTR);
						addToken(i, 2, TOKEN_END_TAG_END);
						ind = i + 2;
						i = ind;
						continue;
					}
				} else {
					if (input[i] == '>') {
						addToken(ind, i - ind, TOKEN_ATTR);
						addToken(i, 1, TOKEN_TAG_END);
						ind = i + 1;
						i = ind;
						continue;
					}
					if (input[i] == '"') {
						addToken(ind, i - ind, TOKEN_ATTR);
						ind = i + 1;
						i++;
						inDoubleQuote = true;
						continue;
					}
					if (input[i] == '\'') {
						addToken(ind, i - ind, TOKEN_ATTR);
						ind = i + 1;
						i++;
						readSpace = true;
						continue;
					}
					// &nbsp; is matched case-sensitively by copying six bytes into a ten-byte
					// buffer; matchBytes trims the four trailing zero bytes, so only the copied
					// six are compared. Other entities stay in the text unchanged.
					if (input[i] == '&') {
						byte[] space = "&nbsp;".getBytes();
						byte[] hOne = new byte[10];
						if (i + 6 <= len) {
							System.arraycopy(input, i, hOne, 0, 6);
							if (matchBytes(hOne, space) == 0) {
								addToken(ind, i - ind, TOKEN_ATTR);
								addToken(i, 6, TOKEN_SPACE);
								ind = i + 6;
								i = ind;
								continue;
							}
						}
					}
				}
				i++;
			}
			// Trailing text is emitted unless the input ends inside a comment. Only an unclosed
			// double quote fails the scan; text after an unclosed single quote is emitted as plain
			// text.
			if (i > ind && !ignoreTag) {
				addToken(ind, i - ind, TOKEN_ATTR);
			}
			if (inDoubleQuote) {
				rs = TV_RETSTAT_FAILED;
			} else {
				for (int index = 0; index < tokens.size(); index++) {
					logToken((MspTextBlock) tokens.elementAt(index));
				}
				rs = TV_RETSTAT_SUCCESS;
			}
		} else {
			rs = TV_RETSTAT_FAILED;
		}
		if (rs != TV_RETSTAT_SUCCESS) {
			return rs;
		}
		// merge the scanned tokens into whole tags for easier processing
		Vector tempTokens = new Vector();

		// The merge walks the scanned list and copies or combines tokens into tempTokens. A
		// sequence that does not fit the expected tag shapes stops it with break, and every token
		// from there on is left out of the merged list, while the tokens merged so far are still
		// compiled.
		MspTextBlock token, tk, tk2;
		int tCount = tokens.size();
		int index = 0;
		while (index < tCount) {
			tk = (MspTextBlock) tokens.elementAt(index);
			int step;
			// A quoted string or &nbsp; is copied unless it is the last token; a string followed
			// directly by another string stops the merge.
			if (tk.type == TOKEN_STRING || tk.type == TOKEN_SPACE) {
				if (index == tCount - 1) {
					break;
				}
				tk2 = (MspTextBlock) tokens.elementAt(index + 1);
				if (tk.type == TOKEN_STRING && tk2.type == tk.type) {
					break;
				}
				tempTokens.addElement(tk);
				step = 1;
			} else if (tk.type == TOKEN_TAG_START) {
				if (index >= tCount - 1) {
					break;
				}
				tk2 = (MspTextBlock) tokens.elementAt(index + 1);
				// the tag name must follow the '<' directly
				if (tk2.type != TOKEN_ATTR || tk2.data[0] <= WORD_SPACE && tk2.data[0] >= 0) {
					break;
				}
				if (index < tCount - 2) {
					token = (MspTextBlock) tokens.elementAt(index + 2);
					// Example: '<', "br", '/>' become the single tag "<br/>" of 2 + 1 + 2 = 5
					// bytes, and '<', "p", '>' the full tag "<p>". An unquoted attribute stays in
					// the name text, so <p align=left> becomes the full tag "<p align=left>".
					if (token.type == TOKEN_TAG_END || token.type == TOKEN_END_TAG_END) {
						// a tag without attributes: "<name>" or "<name/>"
						MspTextBlock tag = new MspTextBlock();
						int tailLen;
						if (token.type == TOKEN_TAG_END) {
							tag.type = TOKEN_FULL_TAG;
							tailLen = 1;
						} else {
							tag.type = TOKEN_SINGLE_TAG;
							tailLen = 2;
						}
						int tagLen = tk2.data.length + 1 + tailLen;
						tag.size = tagLen;
						tag.data = new byte[tagLen];
						tag.data[0] = WORD_LESSSIGN;
						System.arraycopy(tk2.data, 0, tag.data, 1, tk2.data.length);
						if (tailLen > 0) {
							tag.data[tagLen - 1] = WORD_GREATSIGN;
						}
						if (tailLen >= 2) {
							tag.data[tagLen - 2] = WORD_SLASH;
						}
						tempTokens.addElement(tag);
						index += 3;
						continue;
					}
				}
				// a tag with attributes: split the tag name from them
				token = new MspTextBlock();
				token.type = TOKEN_OPEN_TAG;
				// The name ends at the first blank, which is kept in the open-tag text and also
				// starts the attribute text: "img src=" gives "<img " and " src=". With no blank,
				// or a blank only at the end, no attribute token follows.
				int nameEnd = tk2.data.length - 1;
				for (int j = 0; j < tk2.data.length; j++) {
					if (tk2.data[j] <= WORD_SPACE && tk2.data[0] >= 0) {
						nameEnd = j;
						break;
					}
				}
				token.size = nameEnd + 1 + 1;
				token.data = new byte[token.size];
				token.data[0] = WORD_LESSSIGN;
				System.arraycopy(tk2.data, 0, token.data, 1, nameEnd + 1);
				tempTokens.addElement(token);
				if (nameEnd < tk2.data.length - 1) {
					MspTextBlock attrs = new MspTextBlock();
					attrs.type = TOKEN_ATTR;
					int attrLen = tk2.data.length - nameEnd;
					attrs.size = attrLen;
					attrs.data = new byte[attrLen];
					System.arraycopy(tk2.data, nameEnd, attrs.data, 0, attrLen);
					tempTokens.addElement(attrs);
				}
				// Step 2 consumes the '<' and the name text; the quoted values and the '>' after
				// them are copied by later iterations.
				step = 2;
			} else if (tk.type == TOKEN_END_TAG_START) {
				// cannot merge a proper entry
				if (index >= tCount - 2) {
					break;
				}
				tk2 = (MspTextBlock) tokens.elementAt(index + 1);
				token = (MspTextBlock) tokens.elementAt(index + 2);
				// A close tag needs exactly '</', a name and '>'; its size is the name length plus
				// 3, so "p" gives the four-byte "</p>". Any other shape stops the merge.
				if (tk2.type != TOKEN_ATTR || token.type != TOKEN_TAG_END) {
					break;
				}
				MspTextBlock tag = new MspTextBlock();
				tag.type = TOKEN_CLOSE_TAG;
				tag.size = tk2.size + 2 + 1;
				tag.data = new byte[tag.size];
				tag.data[0] = WORD_LESSSIGN;
				tag.data[1] = WORD_SLASH;
				System.arraycopy(tk2.data, 0, tag.data, 2, tk2.size);
				tag.data[tag.size - 1] = WORD_GREATSIGN;
				tempTokens.addElement(tag);
				step = 3;
			} else if (tk.type != TOKEN_TAG_END && tk.type != TOKEN_END_TAG_END) {
				// Only text reaches this branch. Two adjacent text runs, such as "ab" and "cd"
				// around a comment, are joined into the slot of the second, so the walk meets
				// "abcd" next and can join a third run too; a text run that is the last token is
				// not copied.
				if (tk.type == TOKEN_ATTR && index != tCount - 1) {
					tk2 = (MspTextBlock) tokens.elementAt(index + 1);
					if (tk2.type == tk.type) {
						// join two adjacent text runs into the next token
						token = new MspTextBlock();
						token.type = TOKEN_ATTR;
						token.size = tk.size + tk2.size;
						token.data = new byte[token.size];
						System.arraycopy(tk.data, 0, token.data, 0, tk.size);
						System.arraycopy(tk2.data, 0, token.data, tk.size, tk2.size);
						tokens.setElementAt(token, index + 1);
					} else {
						tempTokens.addElement(tk);
					}
				}
				step = 1;
			} else {
				// A '>' or '/>' still present here ends a tag with attributes and is kept only
				// after a text, string or space token, as after the quoted value in <a href="x">.
				// A delimiter as the first token is dropped, and any other predecessor stops the
				// merge.
				if (index == 0) {
					index++;
					continue;
				}
				tk2 = (MspTextBlock) tokens.elementAt(index - 1);
				if (tk2.type != TOKEN_ATTR && tk2.type != TOKEN_STRING
						&& tk2.type != TOKEN_SPACE) {
					break;
				}
				tempTokens.addElement(tk);
				step = 1;
			}
			index += step;
		}
		// tokenCount has to follow the swap, since the compile helpers bound their searches by it.
		tokens.removeAllElements();
		tokens = tempTokens;
		tokenCount = tokens.size();
		Log2.log(MYLOG_TV_HTML_DEBUG, "TvHtmlParser", "symbols after merge");
		for (int j = 0; j < tokens.size(); j++) {
			logToken((MspTextBlock) tokens.elementAt(j));
		}

		// begin the compiling
		rs = compileTokens();
		// compileTokens creates page before any early return, so page is set here even when
		// compiling fails; encoding holds one of the CHAR_ENCODING codes.
		page.encoding = encoding;
		return rs;
	}

	/**
	 * Returns the tree from the last parse that reached compiling, or null before any; a failed
	 * compile leaves a root with no elements here.
	 */
	public final MspElementRoot getPage() {
		return page;
	}
}
