/*
 * Carries out the commands that the edit-category state machine triggers, reading inputs from its
 * value store and answering by posting model events. Command 4017001 chooses between the edit and
 * add paths, and 4017004 and 4017005 validate a new name. Commands 4017002, 4017003 and 4017006
 * rename, remove or add a Catalog in the address book, each followed by save. Failed validation
 * puts a localized text under KEY_ERROR_MESSAGE before posting 2001002.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

/**
 * EditCategory Action Handler.
 */
final class EditCategoryActionHandler extends
		CommandHandler implements
		EditCategoryIds {
	public EditCategoryActionHandler() {
	}

	@Override
	protected final void handleCommand(int commandId) {
		Catalog catalog;
		String inputValue;
		switch (commandId) {
		case 4017001: {
			final Object addCatalog = getValue(EditCategoryIds.KEY_CATEGORY);
			// A category in the store leads to event 2017001, which the controller's table maps to
			// state 16002. No category leads to 2017005 and state 16008.
			if (addCatalog != null) {
				postModelEvent(2017001);
			} else {
				postModelEvent(2017005);
			}
			break;
		}
		case 4017002: {
			catalog = (Catalog) getValue(EditCategoryIds.KEY_CATEGORY);
			inputValue = getString(EditCategoryIds.nameCommandId);
			MiscDao
					.getInstance().getAddressBook()
					.renameContact(catalog, inputValue);
			MiscDao.getInstance().getAddressBook()
					.save();
			break;
		}
		case 4017003: {
			catalog = (Catalog) getValue(EditCategoryIds.KEY_CATEGORY);
			MiscDao
					.getInstance().getAddressBook()
					.removeContact(catalog, true, false);
			MiscDao.getInstance().getAddressBook()
					.save();
			break;
		}
		case 4017004: {
			inputValue = getString(EditCategoryIds.nameCommandId);
			String originalName = ((Catalog) getValue(EditCategoryIds.KEY_CATEGORY))
					.getName();
			Vector compareToNames = MiscDao
					.getInstance().getAddressBook()
					.getContacts();
			// An unchanged name, ignoring case and outer spaces, is accepted here, so the
			// duplicate scan below cannot match the category being edited. The untrimmed input is
			// what gets stored.
			if (originalName.equalsIgnoreCase(inputValue.trim())) {
				putValue(EditCategoryIds.nameCommandId, inputValue);
				postModelEvent(2017002);
			} else if ("".equals(inputValue.trim())) {
				String s = ResourceManager.getInstance().getStringSource().getString(70018, "editcategory");
				putValue(EditCategoryIds.KEY_ERROR_MESSAGE, s);
				postModelEvent(2001002);
			} else {
				int flag = 0;
				for (int i = 0; i < compareToNames.size(); i++) {
					Catalog tempcatalog = (Catalog) compareToNames.elementAt(i);
					// Categories with status 2 are skipped in the duplicate check.
					if ((tempcatalog.getStatus() != 2)
							&& (tempcatalog.getName().equalsIgnoreCase(inputValue
									.trim()))) {
						String s = ResourceManager.getInstance().getStringSource().getString(70008, "editcategory");
						putValue(EditCategoryIds.KEY_ERROR_MESSAGE, s);
						postModelEvent(2001002);
						flag = 1;
						break;
					}
				}
				// flag stays 0 only when no category outside status 2 has the trimmed name.
				if (flag == 0) {
					putValue(EditCategoryIds.nameCommandId, inputValue);
					postModelEvent(2017002);
				}
			}
			break;
		}

		case 4017005: {
			inputValue = getString(EditCategoryIds.secondaryCommandId);
			if ("".equalsIgnoreCase(inputValue.trim())) {
				String s = ResourceManager.getInstance().getStringSource().getString(70018, "editcategory");
				putValue(EditCategoryIds.KEY_ERROR_MESSAGE, s);
				postModelEvent(2001002);
			} else if ("My Favorites".equalsIgnoreCase(inputValue.trim())) {
				String s = ResourceManager.getInstance().getStringSource().getString(70020, "editcategory");
				StringBuffer sb = new StringBuffer(s).append("\n").append("\"")
						.append("My Favorites").append("\"");
				putValue(EditCategoryIds.KEY_ERROR_MESSAGE, sb.toString());
				postModelEvent(2001002);
			} else if ("Received Addresses".equalsIgnoreCase(inputValue.trim())) {
				String s = ResourceManager.getInstance().getStringSource().getString(70020, "editcategory");
				StringBuffer sb = new StringBuffer(s).append("\n").append("\"")
						.append("Received Addresses").append("\"");
				putValue(EditCategoryIds.KEY_ERROR_MESSAGE, sb.toString());
				postModelEvent(2001002);
			} else if (MiscDao.getInstance().getAddressBook().hasContact(inputValue.trim())
					|| hasCategoryNamed(inputValue.trim())) {
				String s = ResourceManager.getInstance().getStringSource().getString(70008, "editcategory");
				putValue(EditCategoryIds.KEY_ERROR_MESSAGE, s);
				postModelEvent(2001002);
			} else {
				postModelEvent(2017003);
			}
			break;
		}
		case 4017006: {
			catalog = new Catalog();
			// The creation time in milliseconds becomes the new category's id. The name is the
			// untrimmed field value that 4017005 checked.
			catalog.setId(System.currentTimeMillis());
			catalog.setName(getString(EditCategoryIds.secondaryCommandId));
			catalog.setType((byte) 2);
			MiscDao.getInstance().getAddressBook()
					.addContact(catalog);
			MiscDao.getInstance().getAddressBook()
					.save();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Scans the address book's contacts one by one, casting each to Catalog. The caller passes an
	 * already trimmed name.
	 */
	private static boolean hasCategoryNamed(String name) {
		Vector contacts = MiscDao.getInstance().getAddressBook().getContacts();
		for (int i = 0; i < contacts.size(); i++) {
			Catalog c = (Catalog) contacts.elementAt(i);
			if ((c.getStatus() != 2) && c.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

}
