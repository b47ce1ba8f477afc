/*
 * Rebuilds POI records from TxBuffer trees and converts POI category trees in both directions.
 * readPoi takes fixed slots from the top-level buffer's longs and strings, checking the buffer's
 * counts before each optional slot. It then walks the children and sends each one, by its first
 * long, into labels, attributes, text, tag, images or detail. Category trees are written by
 * writeNode and read by readNode, which both recurse once per child, so the slot layout in one
 * must match the other. The detail child hands its own first child to the factory's address
 * serializer, so this class depends on SerializerFactory.instance being set.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.datatypes.poi.PoiTag;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.poi.PoiLabel;
import com.fenvovel.data.datatypes.poi.PoiAttributes;
import com.fenvovel.data.datatypes.poi.PoiText;
import com.fenvovel.data.serializable.SerializerFactory;

import java.util.Vector;

/**
 * <code>PoiSerializer</code> converts POI records and POI category trees
 * to and from TxBuffer bytes.
 */
final class PoiSerializer implements com.fenvovel.data.serializable.PoiSerializer {
    /**
     * Long slot 0 (the type) is read without a count check, so a buffer is expected to carry at
     * least one long. Each later slot is read only when the long or string count reaches it, and a
     * missing slot leaves the record's default in place. A null buffer returns null. Example: a
     * buffer with three longs sets type, rating and category id, and skips priority, rank and
     * sponsored.
     */
    static PoiRecord readPoi(TxBuffer buffer) {
        PoiRecord poi = null;
        if (buffer != null) {
            poi = new PoiRecord();

            poi.setType((int)buffer.getLong(0));
            int longCount = buffer.getValueCount();
            if (longCount > 1) {
                poi.setRating((int)buffer.getLong(1));
            }
            if (longCount > 2) {
                poi.setCategoryId((int)buffer.getLong(2));
            }
            if (longCount > 3) {
                poi.setPriority((int)buffer.getLong(3));
            }
            if (longCount > 4) {
                poi.setRank((int)buffer.getLong(4));
            }
            if (longCount > 5) {
                // Sponsored is true only when the long equals 1; 0, 2 or any other value reads as
                // false.
                poi.setSponsored((int)buffer.getLong(5) == 1);
            }

            int stringCount = buffer.getStringCount();
            if (stringCount > 0) {
                poi.setName(buffer.getString(0));
            }
            if (stringCount > 1) {
                poi.setDescription(buffer.getString(1));
            }

            // each child node is typed by its first long value
            for (int i = 0; i < buffer.getChildCount(); i++) {
                TxBuffer temp = buffer.getChild(i);
                // Child codes not listed in the switch have no effect, so unknown children are
                // skipped rather than rejected.
                switch ((int)temp.getLong(0)) {
                    case 122:
                        PoiLabel label = null;
                        if (temp != null) {
                            label = new PoiLabel();
                            int labelStringCount = temp.getStringCount();
                            if (labelStringCount > 0) {
                                label.setTitle(temp.getString(0));
                            }
                            if (labelStringCount > 1) {
                                label.setSubtitle(temp.getString(1));
                            }
                        }
                        // Labels accumulate: each 122 child is appended to the record's existing
                        // vector, or to a new one for the first, so label order follows child
                        // order.
                        Vector labels;
                        if (poi.getLabels() == null) {
                            labels = new Vector();
                        } else {
                            labels = poi.getLabels();
                        }
                        labels.addElement(label);
                        poi.setLabels(labels);
                        break;
                    case 123:
                        PoiAttributes attributes = null;
                        if (temp != null) {
                            attributes = new PoiAttributes();
                            int attributeStringCount = temp.getStringCount();
                            if (attributeStringCount > 0) {
                                attributes.setLabel(temp.getString(0));
                            }
                            if (attributeStringCount > 1) {
                                attributes.setDescription(temp.getString(1));
                            }
                            if (attributeStringCount > 2) {
                                attributes.setAlias(temp.getString(2));
                            }
                            if (attributeStringCount > 3) {
                                attributes.setNote(temp.getString(3));
                            }
                            // Long index 0 of the child holds its type code, so the attribute
                            // numbers start at index 1; a child that holds only the code sets none
                            // of them.
                            int attributeLongCount = temp.getValueCount();
                            if (attributeLongCount > 1) {
                                attributes.setWeight((int)temp.getLong(1));
                            }
                            if (attributeLongCount > 2) {
                                attributes.setPriority((int)temp.getLong(2));
                            }
                            if (attributeLongCount > 3) {
                                attributes.setSortOrder((int)temp.getLong(3));
                            }
                        }
                        Vector attributeList;
                        if (poi.getAttributes() == null) {
                            attributeList = new Vector();
                        } else {
                            attributeList = poi.getAttributes();
                        }
                        attributeList.addElement(attributes);
                        poi.setAttributes(attributeList);
                        break;
                    case 124:
                        PoiText poiText = null;
                        if (temp != null) {
                            poiText = new PoiText();
                            int textStringCount = temp.getStringCount();
                            if (textStringCount > 0) {
                                poiText.setTitle(temp.getString(0));
                            }
                            if (textStringCount > 1) {
                                poiText.setSubtitle(temp.getString(1));
                            }
                            if (textStringCount > 2) {
                                poiText.setDescription(temp.getString(2));
                            }
                            if (textStringCount > 3) {
                                poiText.setRemark(temp.getString(3));
                            }
                        }
                        // Text, tag and detail are single-valued: a later child with the same code
                        // replaces the earlier one instead of adding to it.
                        poi.setText(poiText);
                        break;
                    case 125:
                        PoiTag tag = null;
                        if (temp != null) {
                            tag = new PoiTag();
                            // As with attributes, index 0 is the type code, so the selected flag
                            // sits at index 1 and is true only for 1.
                            if (temp.getValueCount() > 1) {
                                tag.setSelected((int)temp.getLong(1) == 1);
                            }
                            int tagStringCount = temp.getStringCount();
                            if (tagStringCount > 0) {
                                tag.setValue(temp.getString(0));
                            }
                            if (tagStringCount > 1) {
                                tag.setName(temp.getString(1));
                            }
                        }
                        poi.setTag(tag);
                        break;
                    case 126:
                        com.fenvovel.data.datatypes.poi.PoiImage image = null;
                        if (temp != null) {
                            image = new com.fenvovel.data.datatypes.poi.PoiImage();
                            int imageStringCount = temp.getStringCount();
                            if (imageStringCount > 0) {
                                image.setTitle(temp.getString(0));
                            }
                            if (imageStringCount > 1) {
                                image.setSource(temp.getString(1));
                            }
                            // The image bytes come from the child's binary payload, not from its
                            // strings, so title and source are optional while the payload is
                            // always read.
                            image.setData(temp.getPayload());
                        }
                        Vector images;
                        if (poi.getImages() == null) {
                            images = new Vector();
                        } else {
                            images = poi.getImages();
                        }
                        images.addElement(image);
                        poi.setImages(images);
                        break;
                    case 30:
                        com.fenvovel.data.datatypes.poi.PoiDetail detail = null;
                        if (temp != null) {
                            detail = new com.fenvovel.data.datatypes.poi.PoiDetail();
                            int detailStringCount = temp.getStringCount();
                            if (detailStringCount > 0) {
                                detail.setAlias(temp.getString(0));
                            }
                            if (detailStringCount > 1) {
                                detail.setCategory(temp.getString(1));
                            }
                            if (detailStringCount > 2) {
                                detail.setCity(temp.getString(2));
                            }
                            if (detailStringCount > 3) {
                                detail.setDistrict(temp.getString(3));
                            }
                            if (detailStringCount > 4) {
                                detail.setStreet(temp.getString(4));
                            }
                            if (detailStringCount > 5) {
                                detail.setPostcode(temp.getString(5));
                            }
                            if (detailStringCount > 6) {
                                detail.setTelephone(temp.getString(6));
                            }
                            // Only the first child is used as the address. It is turned back into
                            // bytes and parsed by the address serializer from
                            // SerializerFactory.instance, so that factory instance must be set
                            // before a detail is read.
                            if (temp.getChildCount() > 0) {
                                detail.setAddress(SerializerFactory.instance.getAddressSerializer().deserializeParsedAddress(temp.getChild(0).toBytes()));
                            }
                        }
                        poi.setDetail(detail);
                        break;
                }
            }
        }
        return poi;
    }

    /**
     * Fills node from the layout writeNode produces: long 0 is the level, long 1 the flags, string
     * 0 the name, string 1 the code, then one child buffer per child node. Each child is attached
     * to node before it is filled and is read recursively, so the nesting depth of the bytes sets
     * the recursion depth and child order is kept.
     */
    private void readNode(TxBuffer buffer, PoiCategoryNode node) {
        if (buffer.getValueCount() > 0) {
            node.setLevel((int)buffer.getLong(0));
        }
        if (buffer.getValueCount() > 1) {
            node.setFlags((int)buffer.getLong(1));
        }
        if (buffer.getStringCount() > 0) {
            node.setName(buffer.getString(0));
        }
        if (buffer.getStringCount() > 1) {
            node.setCode(buffer.getString(1));
        }

        for (int i = 0; i < buffer.getChildCount(); i++) {
            PoiCategoryNode child = new PoiCategoryNode();
            node.addChild(child);
            readNode(buffer.getChild(i), child);
        }
    }

    /**
     * Level, flags and name always take the first slots. The code is added only when it is
     * non-null, so readNode's string-count check leaves the code unset for such nodes. Example: a
     * root with code "A" and two leaf children without codes gives two strings at the root and one
     * string in each child.
     */
    private void writeNode(TxBuffer buffer, PoiCategoryNode node) {
        buffer.addValue(node.getLevel());
        buffer.addValue(node.getFlags());
        buffer.addString(node.getName());
        if (node.getCode() != null) {
            buffer.addString(node.getCode());
        }

        for (int i = 0; i < node.getChildCount(); i++) {
            TxBuffer child = new TxBuffer();
            writeNode(child, node.getChild(i));
            buffer.add(child);
        }
    }

    /**
     * Parses the whole byte array as one buffer from offset 0 and passes it to readPoi.
     */
    @Override
    public final PoiRecord deserializePoi(byte[] bytes) {
        return readPoi(new TxBuffer(bytes, 0));
    }

    /**
     * Null data gives null; otherwise the whole tree is written under one root buffer.
     */
    @Override
    public final byte[] serializePoiDetail(PoiCategoryNode data) {
        byte[] result = null;
        if (data != null) {
            TxBuffer buffer = new TxBuffer();
            writeNode(buffer, data);
            result = buffer.toBytes();
        }
        return result;
    }

    /**
     * Null bytes give null; otherwise a new root node is filled from the buffer, so the returned
     * node is the root that serializePoiDetail wrote.
     */
    @Override
    public final PoiCategoryNode deserializePoiDetail(byte[] bytes) {
        PoiCategoryNode result = null;
        if (bytes != null) {
            TxBuffer buffer = new TxBuffer(bytes, 0);
            result = new PoiCategoryNode();
            readNode(buffer, result);
        }
        return result;
    }
}
