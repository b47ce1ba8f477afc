/*
 * Implements contact picking and phone-number lookup against the Android contacts provider,
 * returning ContactInfo records. startPicker stores the listener and launches a pick intent.
 * handleResult then reads the chosen contact with the legacy or the modern reader, as
 * ContactIntents.isLegacyPicker selects, reports to the listener and drops it. findContact finds a
 * contact id by phone number, then fills in the name and, if asked, the photo. All paths take
 * their Context from AppContextHolder.
 */
package com.fenvovel.app.android;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

import com.fenvovel.app.ContactInfo;
import com.fenvovel.app.ContactPickerBase;
import com.fenvovel.app.ContactResultListener;
import com.fenvovel.tnui.core.android.AndroidContext;
import com.fenvovel.tnui.core.android.ContactPicker;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.io.InputStream;
import java.util.Vector;

public final class ContactLookup extends ContactPickerBase implements
		ContactPicker {

	/**
	 * Set by startPicker and cleared once handleResult has reported, so it is non-null only while
	 * a pick is pending.
	 */
	private ContactResultListener callback;
	
	// Maps an Android phone type to the app's contact type code
	private static int toContactType(int aAndroidType) {
		// Codes: mobile 0, work 1, home 2, work fax 3, home fax 4; any other Android type, custom
		// included, becomes 5.
		switch (aAndroidType) {
		case Phone.TYPE_HOME:
			return 2;
		case Phone.TYPE_MOBILE:
			return 0;
		case Phone.TYPE_WORK:
			return 1;
		case Phone.TYPE_FAX_WORK:
			return 3;
		case Phone.TYPE_FAX_HOME:
			return 4;
		default:
			return 5;
		}
	}

	/**
	 * Keeps only the digits, then drops a leading "86" from a 13-digit result. "+86 123 4567 8901"
	 * gives "8612345678901", then "12345678901"; a 12-digit string starting with "86" stays whole.
	 */
	private static String normalizePhone(String literalPhone) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < literalPhone.length(); i++) {
			if (Character.isDigit(literalPhone.charAt(i)))
				buffer.append(literalPhone.charAt(i));
		}
		String result = buffer.toString();
		if (result.length() == 13 && result.startsWith("86"))
			result = result.substring(2);
		return result;
	}

	private Vector readSingleContact(Activity activity,
			Intent data) {

		// The legacy picker's result Uri is queried with these literal column names, not
		// ContactsContract constants.
		final String idColumn = "number";
		final String nameColumn = "display_name";
		Cursor cursor = null;
		String sortOrder = nameColumn + " ASC";

		try {
			cursor = activity.getContentResolver().query(
					data.getData(), new String[] { idColumn, nameColumn }, null, null,
					sortOrder);
			// A missing cursor or an empty result yields null, not an empty vector.
			if (cursor == null || !cursor.moveToFirst())
				return null;

			int idIndex = cursor.getColumnIndexOrThrow(idColumn);
			int nameIndex = cursor.getColumnIndexOrThrow(nameColumn);
			if (idIndex == -1)
				return null;

			String id = null;
			String name = null;
			Vector result = new Vector<ContactInfo>();
			ContactInfo contact = new ContactInfo();
			id = cursor.getString(idIndex);
			if (null != id)
			{
			    id = normalizePhone(id);
			}
			
			if (nameIndex != -1)
			    name = cursor.getString(nameIndex);
			else
			{
			    name = "";
			}
			
			// The legacy row carries no phone type, so the catch-all code 5 is used.
			contact.phoneType = 5;
			contact.phone = id;
			contact.name = name;
			// Only the first row is read, so the vector holds exactly one contact.
			result.add(contact);
			return result;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	@Override
	public final void handleResult(final Intent result) {
		Vector contacts = null;
        try {
            // A null intent is reported as a null result, not as an error.
            if (null == result)
            {
                this.callback.onResult(null);
                return;
            }
            
            // Both casts need the held context to be an Activity that also implements
            // AndroidContext. A ClassCastException otherwise is caught below and reported through
            // onError.
            final AndroidContext activity = (AndroidContext) AppContextHolder.getInstance()
                    .getContext();
            if (ContactIntents.isLegacyPicker()) {
                contacts = readSingleContact((Activity) activity, result);
            } else {
                contacts = readContactsFromIntent((Activity) activity, result);
            }
            
            this.callback.onResult(contacts);
        }catch(Throwable e){
            this.callback.onError(e.getMessage());
        }
        finally{
            // Cleared on every path, so the listener is not kept past this result.
            this.callback = null;
        }
		
	}

	private static boolean loadDisplayName(String contactId, Context context,
			ContactInfo contact) {
		if (contactId == null)
			return false;

		Cursor cursor = null;
		try {
			// Selects by Contacts._ID with a bound argument; only the first row's display name is
			// used.
			cursor = context.getContentResolver().query(
					Contacts.CONTENT_URI, new String[] { Contacts.DISPLAY_NAME },
					Contacts._ID  + " =?", new String[] { contactId }, null);
			if (cursor.moveToFirst()) {
				contact.name = cursor.getString(0);
				return true;
			}
		} catch (Exception e) {
			// A query failure, including a null cursor failing on moveToFirst, yields false and
			// leaves contact.name untouched.
			return false;
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}

	private static boolean loadContactPhoto(String contactId, Context context,
			ContactInfo contact) {

		try {
			// The id must parse as a long; a NumberFormatException is swallowed below and gives
			// false.
			Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, Long
					.parseLong(contactId));
			InputStream in = Contacts
					.openContactPhotoInputStream(context.getContentResolver(),
							contactUri);
			// A null stream means no photo, and contact.photo is left unset.
			if (in != null) {
				try {
					final Bitmap photo = BitmapFactory.decodeStream(in);
					contact.photo = GraphicsFactory.instance.wrapImage(photo);
					return true;
				} finally {
					// Closed even when decoding or wrapping throws.
					in.close();
				}
			}
		} catch (Exception ignore) {

		}

		return false;
	}

	@Override
	public final ContactInfo findContact(String phone, boolean needPhoto) {

		// Null or blank input returns null; every other call returns a ContactInfo, which stays
		// empty if nothing matched.
		if (phone == null || "".equals(phone.trim())) {
			return null;
		}

		final Context context = AppContextHolder.getInstance().getContext();
		ContactInfo contact = new ContactInfo();
		String contactId = findContactIdByPhone(phone, context, contact);

		// Name and photo are fetched only once an id is found. Their boolean results are ignored,
		// so a failed step just leaves that field unset.
		if (contactId != null) {
			loadDisplayName(contactId, context, contact);
			if (needPhoto) {
				loadContactPhoto(contactId, context, contact);
			}
		}

		return contact;
	}
	
	private String findContactIdByPhone(String phone, Context context, ContactInfo contact) {
	    final String contactIdColumn = Phone.CONTACT_ID;
        final String phoneTypeColumn = Phone.TYPE;
        String contactId = null;
        Cursor cursor = null;
        try {
            // Numbers of 7 to 11 characters are also tried in a dashed form split 1-3-3-rest.
            // "12345678901" becomes "1-234-567-8901", and "1234567" becomes "1-234-567-" with a
            // trailing dash.
            String phoneVariety = (phone.length()>=7 && phone.length()<=11) ?
                    (phone.substring(0,1)+"-"+phone.substring(1,4)+"-"+
                            phone.substring(4,7)+"-"+phone.substring(7,phone.length())) : phone;
            // Matches rows whose stored number exactly equals either the input or its dashed form.
            cursor = context.getContentResolver().query(
                    Phone.CONTENT_URI,
                    new String[] { contactIdColumn, phoneTypeColumn },
                    Phone.NUMBER + " in (?,?)", new String[] { phone, phoneVariety }, null);

            // Only the first matching row is used. Its type and the normalized input number go
            // into contact before the id is returned.
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow(contactIdColumn);
                int typeIndex = cursor.getColumnIndexOrThrow(phoneTypeColumn);

                phone = (phone != null) ? normalizePhone(phone) : phone;
                contact.phoneType = toContactType(cursor.getInt(typeIndex));
                contact.phone = phone;
                
                contactId = cursor.getString(idIndex);
            }
        } catch (Exception ex) {
            // Errors are printed and null is returned, so findContact then returns an empty
            // ContactInfo.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactId;
	}

	private Vector readContactsFromIntent(Activity activity,
			Intent data) {

		// The picked contact's id filters both queries below, and its name is copied into every
		// entry.
		String[] idAndName = readContactIdAndName(activity, data);
		Vector addresses = new Vector<ContactInfo>();

        Cursor cursor = null;
        try {
			// Read addresses
			String[] projection = new String[] {
					StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE };

			// Postal addresses are collected first, then phone numbers, each as its own
			// ContactInfo.
			cursor = activity.getContentResolver().query(
			        StructuredPostal.CONTENT_URI, projection,
					StructuredPostal.CONTACT_ID + " = " + idAndName[0], null, null);
			if (cursor != null && cursor.moveToFirst()) {
			
			    int addressIndex = cursor.getColumnIndexOrThrow(StructuredPostal.FORMATTED_ADDRESS);
				int typeIndex = cursor
						.getColumnIndexOrThrow(StructuredPostal.TYPE);

				String address;
				int type;
				do {
					if (addressIndex != -1 || typeIndex != -1) {
						ContactInfo contact = new ContactInfo();
						address = cursor.getString(addressIndex);
						// Address codes: home 0, work 1, anything else 5.
						switch (cursor.getInt(typeIndex)) {
						case StructuredPostal.TYPE_HOME:
							type = 0;
							break;
						case StructuredPostal.TYPE_WORK:
							type = 1;
							break;
						default:
							type = 5;
							break;
						}

						contact.addressType = type;
						contact.address = address;

						contact.name = idAndName[1];
						boolean canAdd = true;
						// An address equal to one already collected is skipped, so a repeated
						// address appears once.
						for (int i = 0; i < addresses.size(); i++) {
						    ContactInfo element = (ContactInfo)addresses.elementAt(i);
						    if( null!= element.address && element.address.equals(address))
						    {
						        canAdd = false;
						        break;
						    }
						    
						}
						if( canAdd)
						{
						    addresses.add(contact);
						}
					}
				} while (cursor.moveToNext());
			}

		} finally {
		    if( null != cursor )
		    {
		        cursor.close();
		    }
		}

		// The second query reuses the variable; the first cursor is already closed.
		cursor = null;
		try {

			String[] projection = new String[] { Phone.NUMBER,
					Phone.TYPE };

			cursor = activity.getContentResolver().query(
			        Phone.CONTENT_URI, projection,
					Phone.CONTACT_ID + " = "
							+ idAndName[0], null, null);
			// With no phone rows, the addresses alone are returned.
			if (cursor == null || !cursor.moveToFirst() )
			    return addresses;
			
			int phoneIndex = cursor
					.getColumnIndexOrThrow(Phone.NUMBER);
			int typeIndex = cursor
					.getColumnIndexOrThrow(Phone.TYPE);

			String phone;
			do {
				if (phoneIndex != -1 || typeIndex != -1) {
					ContactInfo contact = new ContactInfo();
					phone = cursor.getString(phoneIndex);
					if (null != phone)
					{
						phone = normalizePhone(phone);
					}
					contact.phoneType = toContactType(cursor
							.getInt(typeIndex));
					contact.phone = phone;
					contact.name = idAndName[1];
					boolean canAdd = true;
					
					// Address entries have a null phone and never block a number; only an equal
					// normalized number does. "(123) 456" and "123-456" both become "123456", so
					// only the first is kept.
					for(int i=0;i<addresses.size();i++)
					{
					    ContactInfo element = (ContactInfo)addresses.elementAt(i);
					    if( element.phone != null && element.phone.equals(phone))
					    {
					        canAdd = false;
					        break;
					    }
					}
					
					if ( canAdd )
					{
					    addresses.add(contact);
					}
				}
			} while (cursor.moveToNext());

        } finally {
    		if( null != cursor )
    		{
    		    cursor.close();
    		}
		}

		return addresses;
	}

	/**
	 * Returns {id, name} from the first row of the picked Uri, with an empty string for an absent
	 * column. It returns null when there are no rows or the query fails.
	 */
	private static String[] readContactIdAndName(Activity activity,
			Intent data) {
		final String[] projection = new String[] { Contacts._ID,
				Contacts.DISPLAY_NAME };
		final String selection = null, orderBy = Contacts.DISPLAY_NAME
				+ " ASC";
		String[] result = null;
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(
					data.getData(), projection, selection, null, orderBy);
			if (cursor != null && cursor.moveToFirst()) {
				int idIndex = cursor.getColumnIndexOrThrow(Contacts._ID);
				int nameIndex = cursor
						.getColumnIndexOrThrow(Contacts.DISPLAY_NAME);

				String id;
				String name;
				id = (idIndex != -1) ? cursor.getString(idIndex) : "";
				name = (nameIndex != -1) ? cursor.getString(nameIndex) : "";
				result = new String[] { id, name };
			}
		} catch (Exception exception) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	@Override
	public final void startPicker(ContactResultListener aListener) {
		
		// Stored before the intent is built, so an error while building it can still be reported
		// to this listener.
		this.callback = aListener;
		
		Intent intent = new Intent();
		try {
			// The legacy path asks for any content of the phone item MIME type. The other path
			// picks a row from Contacts.CONTENT_URI, which readContactIdAndName then reads by _ID
			// and display name.
			if (ContactIntents.isLegacyPicker()) {
				final String action = ContactIntents.getPickAction();
				final String type = ContactIntents.getPhoneMimeType();
				intent.setAction(action);
				intent.setType(type);
			} else {
				final Uri uri = Contacts.CONTENT_URI;
				intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
			}
		} catch (final Exception exception) {
		    this.callback.onError(exception.getMessage());
			return;
		}

        final AndroidContext activity = (AndroidContext) AppContextHolder.getInstance().getContext();
        // This object is registered as the activity's result handler before the launch; the
        // request code is always 1.
        activity.setResultHandler(this);

		activity.startActivityForResult(intent, 1);
	}
}
