/*
 * A Writer that collects characters into lines and logs each non-empty line through Log2 at level
 * 0, on a newline, flush or close.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.logger.Log2;

import java.io.Writer;

final class LogWriter extends Writer {
	private StringBuilder buffer = new StringBuilder();

	private void flushLine() {
		if (this.buffer.length() > 0) {
			Log2.log(0, this.getClass().getName(), this.buffer.toString());
			this.buffer.delete(0, this.buffer.length());
		}

	}

	public final void close() {
		this.flushLine();
	}

	public final void flush() {
		this.flushLine();
	}

	/**
	 * Newlines are never stored, so "a\n\nb" logs "a" and then holds "b".
	 */
	public final void write(char[] chars, int offset, int count) {
		for (int index = 0; index < count; ++index) {
			char c = chars[offset + index];
			if (c == '\n') {
				this.flushLine();
			} else {
				this.buffer.append(c);
			}
		}
	}
}
