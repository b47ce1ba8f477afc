/*
 * Styles a button's spacing and theme images from its selection state, the kind and layout of its
 * enclosing widget and its position, and builds a selection mask from a preference value.
 * applyStyle reads two Skin dimensions, passes one of them to the button, then picks one
 * ImageResolver constant and stores it under both theme keys -10000007 and -10000006. Both methods
 * are static and keep no state, so calls may come in any order.
 */
package com.fenvovel.data.dao.misc;

import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.widget.ColorTextWidget;

/**
 * 
 * The <code>ButtonStyler</code> class is a helper class use for simplifying the
 * service for control styles.
 * 
 * 
 * 
 */
public class ButtonStyler
{

	public ButtonStyler()
	{
	}

	/**
	 * Ignores all three arguments and stores nothing; styling goes only through the static
	 * applyStyle.
	 */
	ButtonStyler(int index, int widgetClass, int widgetSubClass)
	{
	}

	/**
	 * Sets style to a given button.
	 * 
	 * @param button - the button to style
	 * @param isSelected - whether the button is selected
	 * @param index - position of the button in its group
	 * @param widgetClass - kind of the enclosing widget
	 * @param widgetSubClass - layout of the enclosing widget
	 */
	public static void applyStyle(ColorTextWidget button, boolean isSelected, int index, int widgetClass, int widgetSubClass)
	{

		// Both dimensions are read from the Skin singleton on every call: selected buttons get
		// dimension 0 and unselected ones get dimension 8, each passed twice to compareLine.
		int spaceNK = Skin.getInstance().getDimension(8);
		int spaceK = Skin.getInstance().getDimension(0);

		if (isSelected)
		{

			button.compareLine(spaceK, spaceK);

			// Only widgetClass 4 and 2 are handled, and only subclasses 2 and 4 within them. Any
			// other class, subclass or index leaves the theme unchanged, so only the spacing is
			// applied.
			if (widgetClass == 4)
			{
				switch (widgetSubClass)
				{
				// Two-position layout: index 0 takes the left image and index 1 the right image.
				case 2:
					switch (index)
					{
					case 0:
						// Each case writes the same image under both theme keys, so the two theme
						// entries always stay equal.
						button.getTheme().put(-10000007, ImageResolver.GROUP_LEFT_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_LEFT_SELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.GROUP_RIGHT_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_RIGHT_SELECTED);
						break;
					}
					break;
				// Four-position layout: index 0 is left, 1 and 2 are middle, and 3 is right; for
				// example, index 2 gives GROUP_MIDDLE_SELECTED.
				case 4:
					switch (index)
					{
					case 0:
						button.getTheme().put(-10000007, ImageResolver.GROUP_LEFT_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_LEFT_SELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.GROUP_MIDDLE_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_MIDDLE_SELECTED);
						break;
					case 2:
						button.getTheme().put(-10000007, ImageResolver.GROUP_MIDDLE_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_MIDDLE_SELECTED);
						break;
					case 3:
						button.getTheme().put(-10000007, ImageResolver.GROUP_RIGHT_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_RIGHT_SELECTED);
						break;
					}
					break;
				}
			}
			else if (widgetClass == 2)
			{
				switch (widgetSubClass)
				{
				// Under widgetClass 2, subclass 4 uses the per-row images for indexes 0 to 3
				// instead of the group images.
				case 4:
					switch (index)
					{
					case 0:
						button.getTheme().put(-10000007, ImageResolver.ROW_FIRST_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_FIRST_SELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.ROW_SECOND_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_SECOND_SELECTED);
						break;
					case 2:
						button.getTheme().put(-10000007, ImageResolver.ROW_THIRD_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_THIRD_SELECTED);
						break;
					case 3:
						button.getTheme().put(-10000007, ImageResolver.ROW_FOURTH_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_FOURTH_SELECTED);
						break;
					}
					break;
				// This subclass reuses the same left and right group images as widgetClass 4
				// subclass 2.
				case 2:

					switch (index)
					{
					case 0:
						button.getTheme().put(-10000007, ImageResolver.GROUP_LEFT_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_LEFT_SELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.GROUP_RIGHT_SELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_RIGHT_SELECTED);
						break;
					}
					break;
				}
			}
		}
		else
		{

			// The unselected branch has the same structure as the selected one, using dimension 8
			// and the UNSELECTED constants in place of dimension 0 and the SELECTED ones.
			button.compareLine(spaceNK, spaceNK);

			if (widgetClass == 4)
			{

				switch (widgetSubClass)
				{
				case 2:
					switch (index)
					{
					case 0:
						button.getTheme().put(-10000007, ImageResolver.GROUP_LEFT_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_LEFT_UNSELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.GROUP_RIGHT_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_RIGHT_UNSELECTED);
						break;
					}

					break;
				case 4:
					switch (index)
					{
					case 0:
						button.getTheme().put(-10000007, ImageResolver.GROUP_LEFT_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_LEFT_UNSELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.GROUP_MIDDLE_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_MIDDLE_UNSELECTED);
						break;
					case 2:
						button.getTheme().put(-10000007, ImageResolver.GROUP_MIDDLE_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_MIDDLE_UNSELECTED);
						break;
					case 3:
						button.getTheme().put(-10000007, ImageResolver.GROUP_RIGHT_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_RIGHT_UNSELECTED);
						break;
					}
					break;
				}
			}
			else if (widgetClass == 2)
			{
				switch (widgetSubClass)
				{
				case 4:
					switch (index)
					{
					case 0:
						button.getTheme().put(-10000007, ImageResolver.ROW_FIRST_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_FIRST_UNSELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.ROW_SECOND_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_SECOND_UNSELECTED);
						break;
					case 2:
						button.getTheme().put(-10000007, ImageResolver.ROW_THIRD_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_THIRD_UNSELECTED);
						break;
					case 3:
						button.getTheme().put(-10000007, ImageResolver.ROW_FOURTH_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.ROW_FOURTH_UNSELECTED);
						break;
					}
					break;
				case 2:

					switch (index)
					{
					case 0:
						button.getTheme().put(-10000007, ImageResolver.GROUP_LEFT_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_LEFT_UNSELECTED);
						break;
					case 1:
						button.getTheme().put(-10000007, ImageResolver.GROUP_RIGHT_UNSELECTED);
						button.getTheme().put(-10000006, ImageResolver.GROUP_RIGHT_UNSELECTED);
						break;
					}
					break;
				}
			}
		}
	}

	/**
	 * Returns an array as long as pv.ids that is true only at the first id equal to pv.count. For
	 * example, ids {3,5,5} with count 5 gives {false,true,false}. If no id matches, or ids is
	 * empty, the result is all false. pv and pv.ids must not be null.
	 */
	public static boolean[] selectionMask(PreferenceValue pv)
	{
		int defaultdata = pv.count;
		int[] id = pv.ids;
		boolean[] isPedestrian = new boolean[id.length];
		for (int i = 0; i < id.length; i++)
		{
			if (id[i] == defaultdata)
			{
				isPedestrian[i] = true;
				break;
			}
		}

		return isPedestrian;
	}
}
