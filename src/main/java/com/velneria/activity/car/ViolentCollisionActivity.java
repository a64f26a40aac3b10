/*
 * Lets the user view, add, edit and delete emergency contacts for a car, starting from the
 * SmsNotifyEntitiy passed in the launching intent under the key "data". The screen switches
 * between a list mode, built by newEmergencyContact, and an edit form, shown by
 * showAddEmergencyContact. curContact and mOldPhone record which contact the form holds. Save and
 * delete send requests through CarNotifySettingLogic, and the local contacts list changes only
 * when onMessageReceive gets a zero result code, after which the list is redrawn. The phone-book
 * button fills the form from the system contact picker, asking for the contacts permission first
 * on Android 6.0 and later.
 */
package com.velneria.activity.car;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.udesk.R;

import com.renvenix.golo3.databinding.AddEmergencyContactLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 暴力碰撞紧急联系人编辑
 */
public class ViolentCollisionActivity extends BaseActivity {
    //读取联系人权限
    final private int REQUEST_PERMISSION_ADDRESSBOOK = 10;
    //读取联系人
    final private int REQUEST_ADDRESSBOOK = 11;

    private AddEmergencyContactLayoutBinding binding;
    /**
     * Supplies item_id for both save and delete requests, and the starting contacts list.
     */
    private SmsNotifyEntitiy smsNotifyEntitiy;
    //该车联系人
    private List<EmergencyContact> contacts;
    /**
     * Contact being edited in the form, or null when the form adds a new one; onMessageReceive
     * uses it to choose between editing in place and appending, and to know which entry to remove.
     */
    private EmergencyContact curContact;
    /**
     * Phone number the form was opened with, empty for a new contact; it is sent as old_mobile on
     * save and as mobile on delete.
     */
    private String mOldPhone;
    private CarNotifySettingLogic carNotifySettingLogic;
    /**
     * True while the edit form is showing, so leftClick can make back return to the list instead
     * of leaving the screen.
     */
    private boolean mShowAddContactView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int res = R.drawable.six_back;
        int title = com.renvenix.golo3.R.string.emergency_contact;
        // The layout is inflated through data binding and its root is passed to the inherited
        // initView together with the back drawable and the title.
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.add_emergency_contact_layout, null, false);
        View root = binding.getRoot();
        initView(res, title, root, new int[0]);
        // initData must run before initView, because initView reads contacts to choose between
        // list and form.
        initData();
        initView();
    }

    private void initView() {
        // With at least one contact the list is shown and the form hidden; with none, or a null
        // list, the blank form opens so the first contact can be entered directly.
        if (null != contacts && contacts.size() >= 1) {
            showAddEmergencyContact(false, null);
            newEmergencyContact(true);
        } else {
            showAddEmergencyContact(true, null);
            newEmergencyContact(false);
        }
        binding.phoneBook.setOnClickListener(new PhoneBookClickListener());
        // Reset after the calls above because showAddEmergencyContact(true, ...) sets it, so back
        // leaves the screen from the start even when the blank form is shown.
        mShowAddContactView = false;
    }

    private void initData() {
        if (null != getIntent()) {
            smsNotifyEntitiy = (SmsNotifyEntitiy) getIntent().getSerializableExtra("data");
            // The entity's own list object is kept, so the adds and removes in onMessageReceive
            // also change the list inside smsNotifyEntitiy.
            contacts = smsNotifyEntitiy.emergency_contact_info;
        } else {
            contacts = new ArrayList<>();
        }
        carNotifySettingLogic = new CarNotifySettingLogic(this);
        // Subscribes this activity to the update and delete results, which arrive in
        // onMessageReceive.
        carNotifySettingLogic.addListener(this, CarNotifySettingLogic.UPDATE_EMERGENCY_CONTACT, CarNotifySettingLogic.DELET_EMERGENCY_CONTACT);

    }

    /**
     * Fills the form from contact, or leaves it blank when contact is null, and hides form, save
     * and delete when isShow is false; delete is shown only for an existing contact.
     */
    private void showAddEmergencyContact(boolean isShow, EmergencyContact contact) {
        if (isShow) {
            this.curContact = contact;
            String name;
            String phone;
            if (null == contact) {
                name = "";
                phone = "";
                binding.delet.setVisibility(View.GONE);
            } else {
                name = contact.name;
                phone = contact.mobile;
                binding.delet.setVisibility(View.VISIBLE);
            }
            // Stored before any edit so save can send the previous number and delete can name the
            // stored entry.
            mOldPhone = phone;
            mShowAddContactView = true;
            binding.contacts.setText(name);
            binding.phone.setText(phone);
            binding.addContactsLl.setVisibility(View.VISIBLE);
            binding.save.setVisibility(View.VISIBLE);
            binding.save.setOnClickListener(new SaveClickListener());
            binding.delet.setOnClickListener(new DeletClickListener());
        } else {
            binding.addContactsLl.setVisibility(View.GONE);
            binding.delet.setVisibility(View.GONE);
            binding.save.setVisibility(View.GONE);
        }
    }
    
    /**
     * Rebuilds the contact list from scratch: one clickable row per contact showing name and
     * mobile, then an add row while fewer than three contacts exist. With two contacts it shows
     * two rows plus the add row; with three, no add row appears.
     */
    private void newEmergencyContact(boolean isShow) {
        try {
            if (isShow) {
                mShowAddContactView = false;
                binding.emergencyContact11.setVisibility(View.VISIBLE);
                // Clearing first stops repeated calls after each save or delete from duplicating
                // rows.
                binding.emergencyContact11.removeAllViews();
                for (int i = 0; i < contacts.size(); i++) {
                    View emergencyContactItem = LayoutInflater.from(this).inflate(com.renvenix.golo3.R.layout.add_contact_item, null);
                    TextView contactsName = (TextView) emergencyContactItem.findViewById(com.renvenix.golo3.R.id.emergency_contact_one_tv);
                    contactsName.setText(contacts.get(i).name + " " + contacts.get(i).mobile);
                    emergencyContactItem.setOnClickListener(new ContactClickListener(contacts.get(i)));
                    binding.emergencyContact11.addView(emergencyContactItem);
                }

                if (contacts.size() < 3) {
                    View addContactItem = LayoutInflater.from(this).inflate(com.renvenix.golo3.R.layout.add_contact_view_item, null);
                    addContactItem.setOnClickListener(new AddContactClickListener());
                    binding.emergencyContact11.addView(addContactItem);
                }
            } else {
                binding.emergencyContact11.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void leftClick(View view) {
        // While the form is open, back returns to the list and keeps the screen; otherwise the
        // base class handles it.
        if (mShowAddContactView) {
            binding.tipTips.setVisibility(View.VISIBLE);
            newEmergencyContact(true);
            showAddEmergencyContact(false, null);
        } else {
            super.leftClick(view);
        }
    }

    @Override
    public void onMessageReceive(Object subscribe, int message, Object... body) {
        if (subscribe instanceof CarNotifySettingLogic) {
            switch (message) {
                case CarNotifySettingLogic.UPDATE_EMERGENCY_CONTACT:
                    dismissProgressDialog();
                    // body[0] holds the result code as text, where 0 means success; on failure
                    // body[1] holds the message to show.
                    String code = body[0].toString();
                    if (Integer.valueOf(code) == 0) {
                        // A null curContact means the form was for a new contact, so a new entry
                        // is built from the form fields and appended; otherwise the existing
                        // object is edited in place, which the redrawn list then shows.
                        if (null == curContact) {
                            EmergencyContact contact = new EmergencyContact();
                            contact.name = binding.contacts.getText().toString();
                            contact.mobile = binding.phone.getText().toString();
                            contacts.add(contact);
                        } else {
                            curContact.name = binding.contacts.getText().toString();
                            curContact.mobile = binding.phone.getText().toString();
                        }
                        binding.tipTips.setVisibility(View.VISIBLE);
                        newEmergencyContact(true);
                        showAddEmergencyContact(false, null);
                    } else {
                        String msg = body[1].toString();
                        // An empty message falls back to the generic save-failure string.
                        msg = TextUtils.isEmpty(msg) ? getResources().getString(com.renvenix.golo3.R.string.save_fail) : msg;
                        showToast(msg);
                    }
                    break;
                case CarNotifySettingLogic.DELET_EMERGENCY_CONTACT:
                    dismissProgressDialog();
                    String code1 = body[0].toString();
                    if (Integer.valueOf(code1) == 0) {
                        // Removes the contact that was open in the form, before the list is
                        // redrawn from contacts.
                        contacts.remove(curContact);
                        binding.tipTips.setVisibility(View.VISIBLE);
                        newEmergencyContact(true);
                        showAddEmergencyContact(false, null);
                    } else {
                        String msg = body[1].toString();
                        msg = TextUtils.isEmpty(msg) ? getResources().getString(com.renvenix.golo3.R.string.delet_fail) : msg;
                        showToast(msg);
                    }
                    break;
            }
        }

    }

    /**
     * Opens the system phone picker; on Android 6.0 and later without READ_CONTACTS it requests
     * the permission instead, and onRequestPermissionsResult launches the picker once it is
     * granted.
     */
    private class PhoneBookClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(ViolentCollisionActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ViolentCollisionActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_ADDRESSBOOK);
                } else {
                    ContentResolver contentResolver = getContentResolver();
                    // The cursor is closed right away without reading any rows.
                    Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                    if (null != cursor) {
                        cursor.close();
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.addCategory("android.intent.category.DEFAULT");
                    // This MIME type makes the picker return a single phone-number row, which
                    // getPhoneContacts reads in onActivityResult.
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    startActivityForResult(intent, REQUEST_ADDRESSBOOK);
                }
            } else {
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                if (null != cursor) {
                    cursor.close();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, REQUEST_ADDRESSBOOK);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_ADDRESSBOOK) {
            // An empty result array is handled like a denial, so the dialog is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, REQUEST_ADDRESSBOOK);
            } else {
                // Shows a dialog telling the user the permission was refused and must be set
                // manually.
                new AlertDialog.Builder(this)
                        .setTitle(com.renvenix.golo3.R.string.initializeTilte)
                        .setMessage("您已经拒绝了获取联系人权限，请手动设置")
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick fills the form; a cancelled picker leaves the fields as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADDRESSBOOK) {
                getPhoneContacts(data);
            }
        }
    }

    /**
     * Reads the display name and number from the picked row and writes them into the form fields;
     * nothing is saved until the user taps save.
     */
    private void getPhoneContacts(Intent data) {
        try {
            String name = "";
            String phone = "";
            String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
                    // If the cursor held several rows, the values from the last row would be kept.
                    while (cursor.moveToNext()) {
                        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        name = cursor.getString(nameFieldColumnIndex);
                        phone = cursor.getString(numberFieldColumnIndex);
                    }
                    cursor.close();
                    if (null != phone) {
                        // Dashes become spaces and then every space is dropped, so "12-34 56"
                        // becomes "123456".
                        phone = phone.replaceAll("-", " ");
                        phone = phone.replaceAll(" ", "");
                    }
                }
                // Runs even when the URI is null, which sets both fields to empty strings.
                binding.contacts.setText(name);
                binding.phone.setText(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row keeps its own contact object, so a tap opens the form for exactly that entry and
     * curContact points at it.
     */
    private class ContactClickListener implements View.OnClickListener {
        EmergencyContact contact;

        ContactClickListener(EmergencyContact contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View v) {
            // The tip is hidden while an existing contact is edited, and shown again for the list
            // and the add form.
            binding.tipTips.setVisibility(View.GONE);
            newEmergencyContact(false);
            showAddEmergencyContact(true, contact);
        }
    }

    /**
     * Checks the number with Utils.isMobileNO2Contact and stops with a toast if it fails;
     * otherwise it shows a progress dialog whose cancel action cancels the pending request, then
     * sends the update.
     */
    private class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String phone = binding.phone.getText().toString();
            if (!Utils.isMobileNO2Contact(phone)) {
                showToast(com.renvenix.golo3.R.string.phone_format_error);
                return;
            }
            showProgressDialog(getString(R.string.loading), new Runnable() {
                @Override
                public void run() {
                    carNotifySettingLogic.cannelRequest();
                }
            });

            // old_mobile carries mOldPhone, which is empty when the form was opened blank for a
            // new contact.
            Map<String, String> params = new ArrayMap<>();
            params.put("item_id", smsNotifyEntitiy.item_id + "");
            params.put("mobile", phone);
            params.put("old_mobile", mOldPhone);
            params.put("full_name", binding.contacts.getText().toString());
            // serial_no comes from the current car held by the VehicleLogic singleton.
            params.put("serial_no", Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no());
            carNotifySettingLogic.updateEmergencyContact(params);
        }
    }

    /**
     * Sends the delete without showing a progress dialog; the result is handled in
     * onMessageReceive, which removes curContact on success.
     */
    private class DeletClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Delete keys on mOldPhone, the stored number, not on the text in the phone field.
            Map<String, String> params = new ArrayMap<>();
            params.put("item_id", smsNotifyEntitiy.item_id + "");
            params.put("serial_no", Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no());
            params.put("mobile", mOldPhone);
            carNotifySettingLogic.deletEmergencyContact(params);
        }
    }

    /**
     * Opens a blank form with curContact null, so a successful save appends a new contact.
     */
    private class AddContactClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            binding.tipTips.setVisibility(View.VISIBLE);
            newEmergencyContact(false);
            showAddEmergencyContact(true, null);
        }
    }
}
