/*
 * Lists the device's contacts that have phone numbers, and filters them by name as the user types.
 * An AsyncQueryHandler queries the phone data table sorted by sort key. onQueryComplete keeps one
 * row per contact id, builds ContactBeans with pinyin, and installs an adapter. Each text change
 * starts a SearchListTask that filters in the background and swaps the adapter on the UI thread.
 * inSearchMode decides which list an item click indexes into. Clicking an item opens a dialog with
 * dialing, SMS and detail options.
 */
package com.zenvirio.fragment;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvirio.R;
import com.zenvirio.adapter.ContactHomeAdapter2;
import com.zenvirio.model.ContactBean;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.Dial;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils2.ToPinYin;
import com.ngohung.view.ExampleContactListView;
import com.ngohung.widget.ContactItemInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AddressBookFragment extends BaseFragment implements TextWatcher {
    ContactHomeAdapter2 adapter;
    private AsyncQueryHandler queryHandler;
    /**
     * Keyed by contact id. It keeps only the first phone row seen for each contact.
     */
    private Map<Integer, ContactBean> contactIdMap = null;
    private View rootView;
    private ExampleContactListView contactListView;
    /**
     * contactList holds every contact and filteredList holds the last search results. inSearchMode
     * selects which of the two the adapter shows.
     */
    List<ContactItemInterface> contactList;
    List<ContactItemInterface> filteredList;

    private EditText searchInput;
    private String searchQuery;
    boolean inSearchMode = false;
    private Object searchLock = new Object();
    /**
     * The most recent search. It is cancelled when a newer query arrives.
     */
    private SearchListTask searchTask = null;

    Dial dial;

    public static AddressBookFragment newInstance() {
        return new AddressBookFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.address_book_fragment, null);
        dial = new Dial();
        initViews();
        return rootView;
    }

    private void initViews() {
        filteredList = new ArrayList<>();
        contactListView = (ExampleContactListView) rootView
                .findViewById(R.id.listview);
        contactListView.setFastScrollEnabled(true);
        // The query finishes asynchronously, so contactList stays null until onQueryComplete runs.
        queryHandler = new MyAsyncQueryHandler(getActivity().getContentResolver());
        queryContacts();
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ContactBean contactBean;
                // position indexes whichever list the current adapter was built from, so this
                // branch must match what refreshList installed.
                if (inSearchMode) {
                    contactBean = (ContactBean) filteredList
                            .get(position);
                } else {
                    contactBean = (ContactBean) contactList
                            .get(position);
                }
                showContactOptions(contactBean, position);

            }
        });

        searchInput = (EditText) rootView.findViewById(R.id.input_search_query);
        searchInput.addTextChangedListener(this);
    }

    private void updateAdapter(List<ContactItemInterface> list) {
        // Builds a fresh adapter on each call instead of updating the existing one.
        adapter = new ContactHomeAdapter2(context,
                R.layout.contact_home_list_item2, list);
        contactListView.setAdapter(adapter);
    }

    private void showContactOptions(final ContactBean bean, int position) {
        // The order of these items is the index that the switch below uses.
        String[] items = new String[]{"计时拨打(分钟扣费)", "计次拨打(按次扣费)", "本机拨打(扣手机费)", "发送短信", "查看详细"};
        new AlertDialog.Builder(context).setTitle(bean.getDisplayName()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        // Index 0 dials the normalized number through Dial. Index 1 sends "9"
                        // followed by the same number, so a normalized N becomes "9"+N.
                        dial.dial(context, AppUtil.normalizePhone(bean.getPhoneNum()));
                        break;
                    case 1:
                        dial.dial(context, "9" + AppUtil.normalizePhone(bean.getPhoneNum()));
                        break;
                    case 2:
                        String uri = "tel:" + AppUtil.normalizePhone(bean.getPhoneNum());
                        // ACTION_CALL places the call directly from the phone, which needs the
                        // CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                        startActivity(intent);
                        break;
                    case 3:
                        // The SMS option uses the raw stored number, not the normalized one.
                        uri = "smsto:"+bean.getPhoneNum();
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                        break;
                    case 4:
                        // Opens the contact's own record, built from its contact id.
                        Uri uriContact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, bean.getContactId());
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uriContact);
                        startActivity(intent);
                }
            }
        }).show();
        
    }

    private void confirmDelete(final int contactId, int position) {
        new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher).setTitle("是否删除此联系人")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes the whole contact by id through the content resolver. It then
                        // notifies the adapter and shows a toast.
                        Uri contactUri = ContentUris.withAppendedId(
                                ContactsContract.Contacts.CONTENT_URI, contactId);
                        Uri uri = ContactsContract.Contacts.getLookupUri(
                                context.getContentResolver(), contactUri);
                        if (uri != Uri.EMPTY)
                            context.getContentResolver().delete(contactUri, null,
                                    null);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(context, "该联系人已经被删除.", Toast.LENGTH_SHORT)
                                .show();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void queryContacts() {

        // The phone data table has one row per number, so a contact with several numbers appears
        // in several rows. onQueryComplete deduplicates them.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Column order matters: onQueryComplete reads columns 1 to 6 by index in exactly this
        // order.
        String[] projection = {
                Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID,
                Phone.PHOTO_ID, Phone.LOOKUP_KEY};
       // Uses token 0 and no cookie. Sorting by sort_key with localized collation puts rows in the
       // locale's alphabetical order, and that order carries into contactList.
       queryHandler
                .startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Trimmed and upper-cased. Names are upper-cased too before matching, so " an " becomes
        // "AN" and matches "Anna".
        searchQuery = searchInput.getText().toString().trim().toUpperCase();

        // handle asynchronous call
        if (searchTask != null
                && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {

                searchTask.cancel(true);
            } catch (Exception e) {
                Log.i(tag, "Fail to cancel running search task");

            }

        }
        // An AsyncTask can run only once, so each query gets a new one.
        searchTask = new SearchListTask();
        searchTask.execute(searchQuery);

    }

    private class SearchListTask
            extends AsyncTask<String, List<ContactItemInterface>, String> {
        // Filled off the UI thread, and handed to the fragment only in onPostExecute.
        private final List<ContactItemInterface> found = new ArrayList<>();
        /**
         * Set on the background thread in filterContacts and read in refreshList on the UI thread.
         */
        private boolean searching;

        @Override
        protected String doInBackground(String... params) {
            filterContacts(params);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            refreshList(result);
        }

        protected String filterContacts(String... params) {
            String filterStr = params[0];
            // An empty query leaves searching false and found empty, and refreshList then shows
            // the full list again.
            searching = (filterStr.length() > 0);
            // If the contact query has not finished, contactList is null and nothing is found.
            if (searching && contactList != null) {
                for (ContactItemInterface item : contactList) {
                    // filter by name
                    ContactBean contact = (ContactBean) item;

                    // Substring match anywhere in the upper-cased name. For example, "AN" matches
                    // "JOHANNA".
                    if (contact.getDisplayName().toUpperCase().indexOf(filterStr) > -1) {

                        found.add(item);
                    }

                }


            }
            return null;
        }

        protected void refreshList(String s) {
            synchronized (searchLock) {
                // Swaps in this task's own result list rather than copying it.
                filteredList = found;
                inSearchMode = searching;
                if (inSearchMode) {
                    adapter = new ContactHomeAdapter2(
                            context, R.layout.contact_home_list_item2,
                            filteredList);
                    adapter.setInSearchMode(true);
                    contactListView.setInSearchMode(inSearchMode);
                    contactListView.setAdapter(adapter);
                } else {
                    // The full list is restored only if it has entries; otherwise the current
                    // adapter stays in place.
                    if (!AppUtil.isListEmpty(contactList)) {
                        adapter = new ContactHomeAdapter2(
                                context, R.layout.contact_home_list_item2, contactList);
                        adapter.setInSearchMode(false);
                        contactListView.setInSearchMode(inSearchMode);
                        contactListView.setAdapter(adapter);
                    }
                }
            }
        }

    }


    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor c) {
            // Both collections are rebuilt from scratch on each query result.
            contactIdMap = new HashMap<Integer, ContactBean>();
            contactList = new ArrayList<ContactItemInterface>();
            // A null or empty cursor leaves both collections empty and installs no adapter.
            if (c != null && (c.getCount()) > 0) {
                c.moveToFirst();

                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String name = c.getString(1);
                    String phoneNum = c.getString(2);
                    String sortKey = c.getString(3);
                    int contactId = c.getInt(4);
                    Long photoId = c.getLong(5);
                    String lookUpKey = c.getString(6);
                    // The first row for a contact id wins, so each contact shows only the first
                    // number in sort order.
                    if (contactIdMap.containsKey(contactId)) {
                        // no operation
                    } else {
                        // 创建联系人对象
                        ContactBean contact = new ContactBean();
                        // 汉字转换成拼音
                        String pinyin = "#";
                        try {
                            pinyin = ToPinYin.getPinYin(name);
                        } catch (BadHanyuPinyinOutputFormatCombination e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("pinyin=" + pinyin);
                        contact.setPinyin(pinyin);
                        contact.setDisplayName(name);
                        contact.setPhoneNum(phoneNum);
                        contact.setSortKey(sortKey);
                        contact.setContactId(contactId);
                        contact.setPhotoId(photoId);
                        contact.setLookUpKey(lookUpKey);

                        contactList.add(contact);

                        contactIdMap.put(contactId, contact);
                    }

                }
                ContactBean serviceHotline = new ContactBean();
                serviceHotline.setPinyin("*");
                serviceHotline.setDisplayName("客服热线");
                serviceHotline.setPhoneNum("10000");
                serviceHotline.setPhotoId(0L);
                ContactBean cooperationHotline = new ContactBean();
                cooperationHotline.setPinyin("*");
                cooperationHotline.setDisplayName("合作热线");
                cooperationHotline.setPhoneNum("20000");
                cooperationHotline.setPhotoId(0L);
                // The adapter is installed only when at least one contact was read.
                if (contactList.size() > 0) {
                    updateAdapter(contactList);
                }
            }
            // Closes the cursor whether or not it had rows.
            if (c != null) {
                c.close();
            }
        }
    }
}
