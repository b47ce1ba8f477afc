package com.fenvovel.module.upsell.msp;

import java.util.Vector;

/**
 * elementCount tracks additions and removals alongside elements, while getCount reports
 * elements.size().
 */
public class MspElementContainer extends Element {

	/** The child elements. */
	protected Vector elements;

	private int elementCount;

	byte alignFlags;

	public MspElementContainer() {
		elements = new Vector();
		elementCount = 0;
		alignFlags = 8;
		type = TYPE_CONTAINER;
	}

	/**
	 * This method adds a new element.
	 * 
	 * @param newElement the {@link Element} to add
	 * 
	 * @return the new element count.
	 */
	public final int addObject(Element newElement) {
		// The count is incremented only after the vector accepts the element, keeping the two in
		// step.
		elements.addElement(newElement);
		return ++elementCount;
	}

	public Element getElement(int pos) {
		if (pos < elementCount) {
			return (Element) elements.elementAt(pos);
		} else {
			return null;
		}
	}

	public int getCount() {
		return elements.size();
	}

	/**
	 * This method removes an element.
	 * 
	 * @param pos the index of the element
	 * 
	 * @return the removed {@link Element}, or null if the index is out of range
	 */
	public final Element removeObject(int pos) {
		// An index at or past the element count returns null and changes nothing.
		if (pos >= elementCount) {
			return null;
		}
		final Element element = (Element) elements.elementAt(pos);
		elements.removeElementAt(pos);
		elementCount--;
		return element;
	}

}
