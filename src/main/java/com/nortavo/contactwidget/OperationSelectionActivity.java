/*
 * Lists the call, message and email actions available for one contact, whose id comes from the
 * launching intent's data URI. query() reads the contact's phone and email rows from the contacts
 * provider into mList before the adapter is attached, adding a call and a message entry for each
 * phone number and one email entry for each address. ItemListAdapter draws mList by position, and
 * a tap sends the chosen entry's contact id, tag and data row id to a service in this package,
 * returns the same intent as the activity result and finishes.
 */
package com.nortavo.contactwidget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OperationSelectionActivity extends Activity {
    private final String TAG = "OperationSelectionActivity";
    private ListView mListView;
    private TextView mEmptyOperation;
    /**
     * Shared by query(), the adapter and the click listener; a list position is used directly as
     * an index into this list.
     */
    private List<ContactListItemCache> mList = new ArrayList<ContactListItemCache>();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setTitle(getText(R.string.select_operation));
        setContentView(R.layout.operation_select);

        mListView = (ListView) findViewById(R.id.contact_data_list);
        mEmptyOperation = (TextView) findViewById(R.id.emptyOperation);

        // Must run before setAdapter so that getCount already sees the filled list; it also
        // chooses between the list and the empty message.
        query();
        mListView.setAdapter(new ItemListAdapter(this));
        mListView.setOnItemClickListener(new ListItemClickListener());
    }

    protected void onDestroy() {
        super.onDestroy();
        mList.clear();
    }

    private void query() {
        Intent intent = getIntent();
        // parseId reads the trailing numeric path segment, so a data URI ending in /42 gives
        // contact id 42.
        long contactId = ContentUris.parseId(intent.getData());
        ContentResolver cr = getContentResolver();

        // A null projection returns all columns; rows are filtered by the contact id.
        Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                null,
                null);
        // Each phone row yields two entries with the same row id and number, call then message, so
        // a contact with two numbers gives call, message, call, message.
        while (phone.moveToNext()) {
            long phoneId = phone.getLong(phone
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            String strPhoneNumber = phone.getString(phone
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactListItemCache phoneCache = new ContactListItemCache();
            phoneCache.contactId = contactId;
            phoneCache.operationTag = 1;
            phoneCache.operationInfoId = phoneId;
            phoneCache.contactOperationInfo = strPhoneNumber;
            mList.add(phoneCache);

            ContactListItemCache mmsCache = new ContactListItemCache();
            mmsCache.contactId = contactId;
            // The message entry reuses the phone row id, so its operationInfoId points at a Phone
            // data row.
            mmsCache.operationTag = 2;
            mmsCache.operationInfoId = phoneId;
            mmsCache.contactOperationInfo = strPhoneNumber;
            mList.add(mmsCache);
        }

        // Email rows come after all phone entries; Email.DATA holds the address text.
        Cursor email = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                null,
                null);
        while (email.moveToNext()) {
            long emailId = email.getLong(email
                    .getColumnIndex(ContactsContract.CommonDataKinds.Email._ID));
            String emailAddress = email.getString(email
                    .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            ContactListItemCache emailCache = new ContactListItemCache();
            emailCache.contactId = contactId;
            emailCache.operationTag = 3;
            emailCache.operationInfoId = emailId;
            emailCache.contactOperationInfo = emailAddress;
            mList.add(emailCache);
        }

        // Both cursors have already been walked to the end, so moveToFirst is used only to test
        // whether each returned any row; with no phones and one email, the list stays visible.
        if (!phone.moveToFirst() && !email.moveToFirst()) {
            mListView.setVisibility(View.GONE);
            mEmptyOperation.setVisibility(View.VISIBLE);
        } else {
            mEmptyOperation.setVisibility(View.GONE);
        }

        phone.close();
        email.close();
    }

    private class ListItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int idx, long id) {
            // Guards against a position that matches no entry before mList is indexed.
            if (idx == -1) {
                throw new IllegalArgumentException("Position not in list bounds");
            }

            Intent contactIntent = new Intent("com.nortavo.contactwidget.OPERATION_ADDTO_WIDGET");
            // Setting the package limits the intent to services inside this app.
            contactIntent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putLong("contactId", mList.get(idx).contactId);
            bundle.putInt("operationTag", mList.get(idx).operationTag);
            bundle.putLong("operationInfoId", mList.get(idx).operationInfoId);
            contactIntent.putExtras(bundle);

            startService(contactIntent);
            // The result carries the same extras as the service intent, and it is set before
            // finish so the caller receives it.
            setResult(RESULT_OK, contactIntent);
            OperationSelectionActivity.this.finish();
        }
    }

    public class ItemListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ItemListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry; entries are always read from mList by
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is used only for a newly inflated row; a recycled row swaps in the
            // holder stored in its tag.
            ContactListItemCache holder = new ContactListItemCache();
            // Views are looked up once per inflated row and cached in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.operation_list_item, null);
                holder.contactOperationView = (TextView) convertView
                        .findViewById(R.id.contact_operation);
                holder.contactOperationInfoView = (TextView) convertView
                        .findViewById(R.id.contact_operation_info);
                holder.contactPhotoView = (ImageView) convertView
                        .findViewById(R.id.contact_operation_photo);
                convertView.setTag(holder);
            } else {
                holder = (ContactListItemCache) convertView.getTag();
            }
            // A tag outside 1 to 3 leaves an empty label and image resource 0.
            int resImageId = 0;
            CharSequence resOperation = "";

            if (mList.get(position).operationTag == 1) {
                resOperation = getText(R.string.operation_call);
                resImageId = R.drawable.call_icon;
            } else if (mList.get(position).operationTag == 2) {
                resOperation = getText(R.string.operation_send_message);
                resImageId = R.drawable.message;
            } else if (mList.get(position).operationTag == 3) {
                resOperation = getText(R.string.operation_send_email);
                resImageId = R.drawable.mail;
            }

            holder.contactOperationView.setText(resOperation);
            holder.contactPhotoView.setImageResource(resImageId);
            holder.contactOperationInfoView.setText(mList.get(position).contactOperationInfo);

            return convertView;
        }
    }

    /**
     * Serves two roles: as an entry in mList it uses the id, tag and info text fields, and as a
     * row's view holder it uses only the view fields.
     */
    public final class ContactListItemCache {

        public long contactId;
        /**
         * 1 means call, 2 message, 3 email; both the adapter and the selection intent use these
         * values.
         */
        public int operationTag;
        /**
         * Holds the _ID of the phone or email data row, not the contact id.
         */
        public long operationInfoId;

        public TextView contactOperationView;
        public String contactOperationInfo = new String();
        public TextView contactOperationInfoView;
        public ImageView contactPhotoView;
    }
}
