/*
 * Filter that passes records whose tag occurs inside the configured tag string, or every record
 * when that string contains "*"; LogFilter checks the level first.
 */
package com.fenvovel.logger;

public class TagLogFilter extends LogFilter {

    private String tags;
    private boolean matchAll;

    /**
     * A "*" anywhere in the tags lets every tag pass.
     */
    public TagLogFilter(int level, String tags) {
        super(level);
        this.tags = tags;
        if (this.tags != null) {
            int wildcard = this.tags.indexOf("*");
            if (wildcard != -1) {
                this.matchAll = true;
            }
        }
    }

    /**
     * @see com.fenvovel.logger.LogFilter#matches(java.lang.String, java.lang.String, java.lang.Object[])
     */
    @Override
    public boolean matches(String tag, String message, Object[] args) {
        if (this.matchAll) {
            return true;
        }
        // Null or empty tags reject every record that reaches this check.
        if (this.tags == null || this.tags.length() == 0) {
            return false;
        }
        // Matching is by substring, e.g. tags "NetIO,Map" pass "Map" and also "Net".
        if (this.tags.indexOf(tag) != -1) {
            return true;
        }

        return false;
    }
}
