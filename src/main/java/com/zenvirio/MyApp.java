package com.zenvirio;

import android.app.Application;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.zenvirio.model.ContactBean;
import com.zenvirio.service.MAsyncTask;
import com.zenvirio.utils.SettingsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: loads the settings, starts the image loader, and reads the phone's contacts
 * once (with their T9 digits) for the dial pad and the call details.
 */
public class MyApp extends Application {

    private List<ContactBean> contacts = new ArrayList<ContactBean>();
    private Cursor contactsCursor;

    private final Handler contactsHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MAsyncTask.MSG_CONTACTS_LOADED) {
                contacts = (List<ContactBean>) msg.getData().getSerializable("完成");
                contactsCursor.close();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        SettingsUtil.load(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        loadContacts();
    }

    /**
     * The projection's order is what MAsyncTask reads by index: 1 name, 2 number, 4 contact id.
     */
    void loadContacts() {
        String[] projection = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID};
        contactsCursor = getContentResolver().query(Phone.CONTENT_URI, projection, null, null, null);
        if (contactsCursor != null) {
            MAsyncTask.start(this, contactsHandler, contactsCursor);
        }
    }

    public List<ContactBean> getContacts() {
        return contacts;
    }
}
