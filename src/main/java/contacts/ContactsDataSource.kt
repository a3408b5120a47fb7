package contacts

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import ar.com.zalvafen.galnorix.view.model.DataSharingContact

/**
 * Reads the contact that the phone's contact picker handed back: its name and phone number, the
 * number with anything but digits left out.
 */
class ContactsDataSource(private val contentResolver: ContentResolver) {

    fun contact(uri: Uri): DataSharingContact? {
        val columns = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        return contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            val name = cursor.getString(0).orEmpty()
            val number = cursor.getString(1).orEmpty().filter { it.isDigit() }
            DataSharingContact(name, number)
        }
    }
}
