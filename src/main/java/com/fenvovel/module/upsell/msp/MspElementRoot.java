/*
 * Root of the parsed element tree. buildPage passes its encoding field to decodeText, and
 * getElement skips the parent's count check, so an out-of-range index throws from
 * Vector.elementAt.
 */
package com.fenvovel.module.upsell.msp;

public final class MspElementRoot extends MspElementContainer {

    byte encoding = 0;
    byte[] content = null;

    public MspElementRoot() {
        super();
        type = 0;
    }

    @Override
    public final Element getElement(int pos) {

        return (Element) elements.elementAt(pos);
    }

    @Override
    public final void setText(byte[] data) {
        content = data;
    }

    @Override
    public final int getCount() {
        return elements.size();
    }

    public final void setContent(byte[] data, int encoding) {
        content = data;
    }

}
