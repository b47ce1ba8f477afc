/*
 * Console sink that prints each record as one line: a timestamp, a level prefix, the tag's simple
 * class name in brackets, then the message. A throwable's stack trace is printed first. The
 * prefixes are protected fields, reachable from subclasses.
 */
package com.fenvovel.logger;

import java.util.Calendar;
import java.util.Date;

public class PrefixedLogger implements LogSink {
    protected String infoPrefix;

    protected String warnPrefix;

    protected String errorPrefix;

    protected String reportPrefix;

    /**
     * Constructs a PrefixedLogger with the default info, warn, error and
     * report prefixes.
     */
    public PrefixedLogger() {
        super();
        this.infoPrefix = "[I]";
        this.warnPrefix = "[W]";
        this.errorPrefix = "[E]";
        this.reportPrefix = "[R]";
    }

    /**
     * @return a "month-day hour:minute:second" timestamp without zero padding
     */
    protected static String timestamp() {
        // E.g. March 5 at 09:04:07 gives "3-5 9:4:7"; Calendar.MONTH is zero-based, hence the +1.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));

        return new StringBuffer().append((cal.get(Calendar.MONTH) + 1)).append("-").append(cal.get(Calendar.DATE))
                .append(" ").append(cal.get(Calendar.HOUR_OF_DAY)).append(":").append(cal.get(Calendar.MINUTE))
                .append(":").append(cal.get(Calendar.SECOND)).toString();
    }

    protected static String simpleClassName(String qualifiedClassName) {
        // E.g. "a.b.Foo" gives "Foo"; a tag with no dot is returned whole, because lastIndexOf
        // gives -1.
        return qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.') + 1);

    }

    public void formatLine(int level, String tag, String message) {
        Calendar gc = Calendar.getInstance();
        gc.setTime(new Date(System.currentTimeMillis()));

        String line = timestamp();
        // E.g. level 2, tag "a.Foo", message "boom" prints "3-5 9:4:7[E][Foo]boom", with no
        // separators; levels outside 0 to 3 get no prefix.
        switch (level) {
        case 0:
            line += this.infoPrefix;
            break;
        case 1:
            line += this.warnPrefix;
            break;
        case 2:
            line += this.errorPrefix;
            break;
        case 3:
            line += this.reportPrefix;
            break;
        }

        line += "[";
        line += simpleClassName(tag);
        line += "]";
        line += message;
        System.out.println(line);
    }

    /**
     * @see com.fenvovel.logger.LogSink#write(int, java.lang.String, java.lang.String, java.lang.Throwable, java.lang.Object[])
     */
    @Override
    public void write(int level, String tag, String message, Throwable t, Object[] args) {
        // printStackTrace writes to standard error, before the line goes to standard output.
        if (t != null)
            t.printStackTrace();

        formatLine(level, tag, message);
    }
}
