package com.fenvovel.data.datatypes.poi;

import java.util.Vector;

/**
 * A node of the place category tree: code, name, level (the category's id) and flags (bit 0
 * hides it), with its parent and children.
 */
public class PoiCategoryNode {
    private String code;
    private String name;
    private int level;
    private int flags;
    private PoiCategoryNode parent;
    private final Vector children = new Vector();

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    /** A numeric code, kept as its decimal text. */
    public final void setCode(int code) {
        this.code = String.valueOf(code);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final boolean isHidden() {
        return (flags & 1) != 0;
    }

    public final PoiCategoryNode getParent() {
        return parent;
    }

    public final void addChild(PoiCategoryNode child) {
        child.parent = this;
        children.addElement(child);
    }

    public final PoiCategoryNode getChild(int index) {
        return (PoiCategoryNode) children.elementAt(index);
    }

    public final int getChildCount() {
        return children.size();
    }
}
