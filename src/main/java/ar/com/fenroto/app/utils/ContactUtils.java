/*
 * Wraps the Android contacts provider. openContactsApp starts the system picker, and the contact
 * URI it returns is passed to getContactName or to the phone-number methods. Those methods query
 * through the injected Context's content resolver, so context must be injected before any of them
 * is called.
 */
package ar.com.fenroto.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the phone book: picks a contact and gives its name and phone numbers.
 */
public class ContactUtils {

	@Inject
	public Context context;

	@Inject
	public ContactUtils() {
	}

	public void openContactsApp(Activity activity, int requestCode) {
		// The picked contact comes back to the activity's onActivityResult under requestCode, per
		// the standard ACTION_PICK contract.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
	}

	public String getContactName(Uri contactUri) {
		// Returns null when the query yields no cursor or no row; otherwise the first row's
		// display name.
		Cursor cursor = context.getContentResolver().query(contactUri,
				new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
		String name = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		return name;
	}

	public List<String> getPhoneNumberListFromContact(Uri contactUri) {
		List<String> numbers = new ArrayList<String>();
		// The last path segment of the picked URI is matched against CONTACT_ID, so a URI ending
		// in 42 returns every phone row of contact 42.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER},
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
				new String[] {contactUri.getLastPathSegment()}, null);
		// A null cursor gives an empty list, never null; no sort order is requested, so rows come
		// in the provider's default order.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				numbers.add(cursor.getString(0));
			}
			cursor.close();
		}
		return numbers;
	}

	/**
	 * The contact's first phone number, or null when it has none.
	 */
	public String getPhoneNumberFromContact(Uri contactUri) {
		List<String> numbers = getPhoneNumberListFromContact(contactUri);
		return numbers.isEmpty() ? null : numbers.get(0);
	}
}
