/*
 * Replaces the phone's message store with SmsProvider, registered under the sms authority before
 * each test, and checks the SMS page. With READ_SMS granted, the list shows the two rows newest
 * first and a tap opens a compose screen to the sender. Without the grant, the list gets no
 * adapter.
 */
package com.selvevik.advanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevik.advanc.activity.MainActivity;
import com.selvevik.advanc.fragment.SmsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    /** The phone's messages: an in-memory table answering queries with their own sort order. */
    public static class SmsProvider extends ContentProvider {
        private SQLiteDatabase db;
        /**
         * The last cursor handed out, kept so a test can check that the reader closed it.
         */
        static Cursor served;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider instance starts with the
            // same two rows.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, person TEXT, body TEXT, date INTEGER, type INTEGER)");
            // '111' is dated 1000 and '222' is dated 2000, so '222' is the newer one and must come
            // first.
            db.execSQL("INSERT INTO sms (address, body, date, type) VALUES ('111', 'older', 1000, 1), ('222', 'newer', 2000, 1)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The caller's sort order is passed through, so the row order the list shows is the
            // one the caller asked for.
            return served = db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void registerMessages() {
        // Registered before the activity starts, so queries to the sms authority reach this
        // provider.
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
    }

    private static ListView smsList(MainActivity activity) {
        return Launch.showPage(activity, 2, SmsFragment.class).getView().findViewById(R.id.sms_listview);
    }

    @Test
    public void grantedListShowsMessagesNewestFirstAndTapComposesToTheSender() {
        // Granted before launch, so the page can read the messages as soon as it is built.
        shadowOf(Launch.app()).grantPermissions(Manifest.permission.READ_SMS);
        MainActivity activity = Launch.mainActivity().get();
        ListView list = smsList(activity);

        assertEquals(2, list.getAdapter().getCount());
        // The screen must close the cursor once it has read the rows.
        assertTrue(SmsProvider.served.isClosed());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("222", ((TextView) newest.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("newer", ((TextView) newest.findViewById(android.R.id.text2)).getText().toString());

        // Tapping the first row must start ACTION_SENDTO with an smsto: address equal to that
        // row's address.
        list.performItemClick(newest, 0, 0);
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals("smsto:222", compose.getDataString());
    }

    @Test
    public void withoutTheGrantTheListStaysEmpty() {
        // READ_SMS is not granted here, so no adapter is set and the list stays empty.
        assertNull(smsList(Launch.mainActivity().get()).getAdapter());
    }
}
