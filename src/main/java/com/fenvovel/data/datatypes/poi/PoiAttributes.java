package com.fenvovel.data.datatypes.poi;

/**
 * An attribute of a place: name, label, alias, type, value and unit, with its note, description, priority, weight and sort order.
 */
public class PoiAttributes {
    private String name;
    private String label;
    private String alias;
    private String type;
    private String value;
    private String unit;
    private String note;
    private String description;
    private int priority;
    private int weight;
    private int sortOrder;

    public final String getName() {
        return name;
    }

    public final String getLabel() {
        return label;
    }

    public final String getAlias() {
        return alias;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    public final String getUnit() {
        return unit;
    }

    public final String getNote() {
        return note;
    }

    public final String getDescription() {
        return description;
    }

    public final int getPriority() {
        return priority;
    }

    public final int getWeight() {
        return weight;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    public final void setAlias(String value) {
        this.alias = value;
    }

    public final void setType(String value) {
        this.type = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setUnit(String value) {
        this.unit = value;
    }

    public final void setNote(String value) {
        this.note = value;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final void setPriority(int value) {
        this.priority = value;
    }

    public final void setWeight(int value) {
        this.weight = value;
    }

    public final void setSortOrder(int value) {
        this.sortOrder = value;
    }
}
