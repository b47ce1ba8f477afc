package com.fenvovel.data.datatypes.poi;

/**
 * A text block of a place: title, subtitle, body, remark, description, type and link.
 */
public class PoiText {
    private String title;
    private String subtitle;
    private String body;
    private String remark;
    private String description;
    private String url;
    private int type;

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getBody() {
        return body;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getDescription() {
        return description;
    }

    public final String getUrl() {
        return url;
    }

    public final int getType() {
        return type;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

    public final void setBody(String value) {
        this.body = value;
    }

    public final void setRemark(String value) {
        this.remark = value;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    public final void setType(int value) {
        this.type = value;
    }
}
