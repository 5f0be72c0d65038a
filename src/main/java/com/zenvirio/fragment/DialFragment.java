/*
 * Hosts a dial pad with a number display, a call-log list filled by a CursorLoader, and a T9
 * contact list that takes the call log's place while the display holds text and the app has
 * contacts. Each key press plays a tone from a SoundPool built with the view and appends the key's
 * tag to the display; every text change goes through one TextWatcher that picks which list is
 * visible and refilters contacts. Tapping the display or a contact row hands a number to
 * AppUtil.showDialOptions. Touch-scrolling the contact list hides the pad, and onResume shows it
 * again.
 */
package com.zenvirio.fragment;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvirio.MyApp;
import com.zenvirio.R;
import com.zenvirio.adapter.CallLogAdapter;
import com.zenvirio.adapter.MyCursorAdapter;
import com.zenvirio.adapter.T9Adapter;
import com.zenvirio.model.CallLogBean;
import com.zenvirio.model.ContactBean;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;

import java.util.List;

public class DialFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    ListView callLogList;
    ListView contactList;
    LinearLayout flashLayout;
    MyApp app;
    /**
     * Created lazily on the first non-empty input once contacts exist, then reused so later
     * keystrokes only refilter it.
     */
    T9Adapter t9Adapter;
    private AsyncQueryHandler queryHandler;
    private MyCursorAdapter cursorAdapter;
    private CallLogAdapter callLogAdapter;
    private LinearLayout dialPadLayout;
    private AudioManager audioManager = null;
    /**
     * Created in onCreateView and released in onDestroyView, so each view owns exactly one pool.
     */
    private SoundPool soundPool;
    private List<CallLogBean> callLogs;
    Button numberInput;
    private String lastNumber;
    private ImageView deleteButton;

    /**
     * Order matters: a tone's position here plus one is the sound id that onClick passes to
     * playDialTone.
     */
    private static final int[] KEY_TONES = { R.raw.dtmf_1, R.raw.dtmf_2, R.raw.dtmf_3,
            R.raw.dtmf_4, R.raw.dtmf_5, R.raw.dtmf_6, R.raw.dtmf_7, R.raw.dtmf_8, R.raw.dtmf_9,
            R.raw.dtmf_0, R.raw.dtmf_star, R.raw.dtmf_pound };

    public static DialFragment newInstance() {
        return new DialFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        LogUtil.log(tag + "--onCreateView");
        audioManager = (AudioManager) this.context
                .getSystemService(Context.AUDIO_SERVICE);
        // Allows up to 11 tones to sound at once on the system stream; twelve samples are loaded,
        // and the stream count only bounds simultaneous playback.
        soundPool = new SoundPool(11, AudioManager.STREAM_SYSTEM, 5);
        // Loaded in key order, so the pool's sound ids 1 to 12 are the tones of 1-9, 0, * and #.
        for (int tone : KEY_TONES) {
            soundPool.load(context, tone, 1);
        }

        // The application object supplies the contact list that the T9 filter searches.
        app = (MyApp) getActivity().getApplication();

        View view = inflater.inflate(R.layout.dial_fragment, null);

        flashLayout = (LinearLayout) view.findViewById(R.id.ll_flash);
        callLogList = (ListView) view.findViewById(R.id.call_log_list);
        contactList = (ListView) view.findViewById(R.id.contact_list);

        dialPadLayout = (LinearLayout) view.findViewById(R.id.bohaopan);
        numberInput = (Button) view.findViewById(R.id.phone_view);
        numberInput.setOnClickListener(this);
        numberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                // Contacts are shown only when both the text and the app's contact list are
                // non-empty; otherwise the call log and carousel come back.
                if (!AppUtil.isListEmpty(app.getContacts())
                        && !TextUtils.isEmpty(s)) {
                    callLogList.setVisibility(View.INVISIBLE);
                    flashLayout.setVisibility(View.INVISIBLE);
                    contactList.setVisibility(View.VISIBLE);
                    // Later keystrokes take this branch and only refilter the existing adapter.
                    if (t9Adapter != null) {
                        t9Adapter.getFilter().filter(s);
                    } else {
                        if (!AppUtil.isListEmpty(app.getContacts())) {
                            t9Adapter = new T9Adapter(context);
                            t9Adapter.setContacts(app.getContacts());
                            contactList.setAdapter(t9Adapter);
                            contactList.setTextFilterEnabled(true);
                            t9Adapter.getFilter().filter(s);
                            // The scroll and click listeners are attached only here, once, when
                            // the contact adapter is first built.
                            contactList.setOnScrollListener(scrollListener);
                            contactList.setOnItemClickListener(itemClickListener);
                        }
                    }
                } else {
                    // Reached when the text is emptied or no contacts are loaded, for example
                    // after delete removes the last digit.
                    contactList.setVisibility(View.INVISIBLE);
                    callLogList.setVisibility(View.VISIBLE);
                    flashLayout.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        deleteButton = (ImageView) view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Clearing the text fires the TextWatcher, which swaps back to the call log;
                // returning false leaves the press unconsumed, so the ordinary click may still run
                // deleteLastDigit, which does nothing on empty text.
                numberInput.setText("");
                return false;
            }
        });

        // Each key's view tag holds the character that onClick appends.
        view.findViewById(R.id.dialNum0).setOnClickListener(this);
        view.findViewById(R.id.dialNum1).setOnClickListener(this);
        view.findViewById(R.id.dialNum2).setOnClickListener(this);
        view.findViewById(R.id.dialNum3).setOnClickListener(this);
        view.findViewById(R.id.dialNum4).setOnClickListener(this);
        view.findViewById(R.id.dialNum5).setOnClickListener(this);
        view.findViewById(R.id.dialNum6).setOnClickListener(this);
        view.findViewById(R.id.dialNum7).setOnClickListener(this);
        view.findViewById(R.id.dialNum8).setOnClickListener(this);
        view.findViewById(R.id.dialNum9).setOnClickListener(this);
        view.findViewById(R.id.dialx).setOnClickListener(this);
        view.findViewById(R.id.dialj).setOnClickListener(this);

        // Starts with no cursor; the loader started below supplies one through onLoadFinished.
        cursorAdapter = new MyCursorAdapter(context, null);
        callLogList.setAdapter(cursorAdapter);
        // Loader id 0 is reused by the LoaderManager if it already exists, so a recreated view
        // reattaches to the same query.
        this.getLoaderManager().initLoader(0, null, this);

        this.replaceFragment(R.id.frm_maimfunc, new FlashFragment(), "flash");

        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the system call log newest first; the _ID column is included because a
        // CursorAdapter requires it.
        Uri uri = CallLog.Calls.CONTENT_URI;
        String[] projection = new String[] { CallLog.Calls.DATE,
                CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
                CallLog.Calls._ID };

        return new CursorLoader(context, uri, projection,
                null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        showCallLog(loader, data);
    }

    /**
     * A null cursor leaves the adapter untouched, and an empty one is swapped out as null.
     * swapCursor does not close the cursor it replaces, so the loader stays its owner.
     */
    public void showCallLog(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            if (data.getCount() == 0) {
                cursorAdapter.swapCursor(null);
            } else {
                LogUtil.log("data.count=" + data.getCount());
                cursorAdapter.swapCursor(data);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's reference before the loader closes its cursor.
        cursorAdapter.swapCursor(null);
    }

    /**
     * Replaces the cursor adapter with a list-backed one and attaches the shared scroll and click
     * listeners to it.
     */
    private void setCallLogs(List<CallLogBean> callLogs) {
        callLogAdapter = new CallLogAdapter(context, callLogs);
        callLogList.setAdapter(callLogAdapter);
        callLogList.setOnScrollListener(scrollListener);
        callLogList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Only a finger-driven scroll hides the pad; a fling continuing after the finger lifts does
     * not call hideDialPad.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                hideDialPad();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {          
        }
    };
    
    /**
     * Call-log rows yield their number and contact rows their phone number; any other item type
     * leaves the number empty and still reaches callNumber.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Object o = parent.getAdapter().getItem(position);
            String number = "";
            if(o instanceof CallLogBean){
                CallLogBean calllog = (CallLogBean) o;
                number = calllog.getNumber();
            }else if(o instanceof ContactBean){
                ContactBean contact = (ContactBean) o;
                number = contact.getPhoneNum();
            }
            callNumber(number);
        }
    };

    final void callNumber(String number) {
        AppUtil.showDialOptions(context, number);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.phone_view:
                // Tapping the display dials only when AppUtil.isValidLength accepts the current
                // text.
                if(AppUtil.isValidLength(numberInput.getText().toString())){
                    callNumber(numberInput.getText().toString());
                }
                break;
            case R.id.delete:
                deleteLastDigit();
                break;
            // Each digit key appends only while the display holds fewer than 12 characters, so a
            // twelfth character is the last one accepted.
            case R.id.dialNum1:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(1);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum2:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(2);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum3:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(3);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum4:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(4);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum5:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(5);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum6:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(6);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum7:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(7);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum8:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(8);
                    appendNumber(v.getTag().toString());
                }
                break;
            case R.id.dialNum9:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(9);
                    appendNumber(v.getTag().toString());
                }
                break;
            // The star key plays sound id 11, the eleventh loaded tone.
            case R.id.dialx:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(11);
                    appendNumber(v.getTag().toString());
                }
                break;
            // Zero plays sound id 10 because its tone is loaded after digit nine.
            case R.id.dialNum0:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(10);
                    appendNumber(v.getTag().toString());
                }
                break;
            // The pound key plays sound id 12, the last loaded tone.
            case R.id.dialj:
                if (numberInput.getText().length() < 12) {
                    this.playDialTone(12);
                    appendNumber(v.getTag().toString());
                }
                break;
        }

    }

    /**
     * Scales a 0.7 ceiling by the music stream's volume fraction: with a maximum of 15 and a
     * current level of 10, the result is 0.7 / 15 * 10 ≈ 0.47, and a muted stream gives 0.
     */
    private void playDialTone(int index) {
        float streamVolumeMax = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeCurrent = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        float streamVolume = 0.7f / streamVolumeMax
                * streamVolumeCurrent;
        // Plays the sample once at priority 0, with no loop, at normal rate.
        int streamId = soundPool.play(index, streamVolume, streamVolume, 0, 0,
                1.0F);
        soundPool.setVolume(streamId, streamVolume, streamVolume);
    }

    /**
     * Rewriting the whole text fires the TextWatcher, so each digit refilters the contact list.
     */
    private void appendNumber(String num) {
        String numbers = numberInput.getText().toString();
        numberInput.setText(numbers + num);
    }

    /**
     * Empty text is left as is; "123" becomes "12".
     */
    private void deleteLastDigit() {
        String numbers = numberInput.getText().toString();
        if (numbers.length() > 0) {
            numberInput.setText(numbers.substring(0, numbers.length() - 1));
        }
    }

    /**
     * Hides with GONE rather than INVISIBLE so the lists can take the pad's space; a pad that is
     * INVISIBLE counts as hidden and gets shown.
     */
    public void toggleDialPad() {
        if (dialPadLayout.getVisibility() == View.VISIBLE) {
            dialPadLayout.setVisibility(View.GONE);
        } else {
            dialPadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks visibility first so repeated calls leave the view untouched.
     */
    public void showDialPad() {
        if (dialPadLayout.getVisibility() != View.VISIBLE) {
            dialPadLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideDialPad() {
        if (dialPadLayout.getVisibility() != View.GONE) {
            dialPadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new pool for each view.
        soundPool.release();
    }

    /**
     * Restores the pad each time the fragment resumes, undoing any hide caused by scrolling.
     */
    @Override
    public void onResume() {
        super.onResume();
        showDialPad();
    }
}
