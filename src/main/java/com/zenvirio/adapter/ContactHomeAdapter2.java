/*
 * Fills a contact row for the ContactListAdapter base class. For a ContactBean it sets the name
 * and phone number, points a QuickContactBadge at the contact's lookup URI, and shows a photo. A
 * photo id of 0 gets the default contacts icon. Any other id has its photo stream opened from the
 * contacts provider and decoded into a bitmap, and the stream is then closed.
 */
package com.zenvirio.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.model.ContactBean;
import com.ngohung.widget.ContactItemInterface;
import com.ngohung.widget.ContactListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ContactHomeAdapter2 extends ContactListAdapter {

	public ContactHomeAdapter2(Context context, int resource,
			List<ContactItemInterface> objects) {
		super(context, resource, objects);
	}

	@Override
	public void populateRow(View view, ContactItemInterface ci, int index) {
	        
	        QuickContactBadge badge = (QuickContactBadge)view.findViewById(R.id.qcb);  
	        TextView nameView = (TextView)view.findViewById(R.id.name);  
	        TextView numberView = (TextView)view.findViewById(R.id.number);  
	        
	        // Items that are not ContactBean leave the row's views untouched, so they keep
	        // whatever the recycled view showed before.
	        if (ci instanceof ContactBean) {
				ContactBean contact = (ContactBean) ci;
				nameView.setText(contact.getDisplayName());
				numberView.setText(contact.getPhoneNum());
				// The lookup URI combines the contact id and lookup key, so tapping the badge
				// opens that contact.
				badge.assignContactUri(ContactsContract.Contacts.getLookupUri(
						contact.getContactId(), contact.getLookUpKey()));

				if (0 == contact.getPhotoId()) {
					badge.setImageResource(R.drawable.ic_contacts);
				} else {
					// The photo is read and decoded on the calling thread each time the row is
					// populated.
					Uri u = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI,
							contact.getContactId());
					InputStream is = ContactsContract.Contacts
							.openContactPhotoInputStream(getContext()
									.getContentResolver(), u);

					Bitmap b = BitmapFactory.decodeStream(is);
					badge.setImageBitmap(b);
					// The provider can return no stream, so the stream is closed only when there
					// is one, and only after decoding.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
	}
}
