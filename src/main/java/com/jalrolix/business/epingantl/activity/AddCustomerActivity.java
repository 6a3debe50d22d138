/*
 * Collects a new customer's details from a form and submits them through the shared request queue,
 * optionally filling the name and mobile number from a picked phone contact. A tap on the submit
 * button first runs judge over name, mobile, ID number and email. Only if every check passes does
 * addCustomer queue a paged customer query for the entered ID number with type 1, whose success
 * callback queues a second query with type 2. Each listener gets a Customers object freshly built
 * by getCustomers, and the User from the intent supplies the owner number.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.help.OnResponseListenerToMy;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.CheckIdCardUtil;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;

public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {

    private Spinner sex, marriage;

    /**
     * Request id for the first (type 1) query; the follow-up type 2 query uses id 22.
     */
    public static final int CHECK_RENEWAL_CUSTOMER = 11;
    private Button addressBook, addCustomer;
    private EditText name, phoneNumber, idCard, email, professional, address, fixedTelephone;
    private Spinner type;
    /**
     * Last contact name and number picked from the address book, overwritten on each pick.
     */
    String username, usernumber;
    /**
     * Read from the "user" intent extra; its yhbbh is sent as userId and stored as the customer's
     * khjlbh, so the extra must be present before any submit.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        user = (User) getIntent().getSerializableExtra("user");
        Help.setTopbar(this);
        init();
    }

    private void init() {
        addressBook = (Button) findViewById(R.id.addressBook);
        name = (EditText) findViewById(R.id.name);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        idCard = (EditText) findViewById(R.id.idCard);
        email = (EditText) findViewById(R.id.email);
        professional = (EditText) findViewById(R.id.professional);
        address = (EditText) findViewById(R.id.address);
        addCustomer = (Button) findViewById(R.id.addCustomer);
        fixedTelephone = (EditText) findViewById(R.id.fixedTelephone);
        type = (Spinner) findViewById(R.id.type);
        sex = (Spinner) findViewById(R.id.sex);
        marriage = (Spinner) findViewById(R.id.marriage);
        addressBook.setOnClickListener(this);
        addCustomer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressBook:
                // Opens the system contact picker with request code 0; the chosen contact comes
                // back in onActivityResult.
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        0);
                break;
            case R.id.addCustomer:
                String nametext = name.getText().toString().trim();
                String phonetext = phoneNumber.getText().toString().trim();
                final String idText = idCard.getText().toString().trim();

                // Validation runs before any request is built, so getCustomers only ever sees
                // input that judge accepted.
                if (judge(nametext, phonetext))
                    addCustomer(idText);

                break;
        }
    }

    /**
     * Queues the type 1 lookup first; the type 2 lookup is created only inside its success
     * callback, so the two never run in parallel and the second depends on the first succeeding.
     * Both filter by the entered ID number and ask for the first page of ten.
     */
    private void addCustomer(final String idText) {
        Request<JSONObject> request = NoHttp
                .createJsonObjectRequest("http://www.server.example:8080/app/DaoServlet.do", RequestMethod.POST);
        request.add("f", "getCustomersPageByCondition");
        request.add("userId", user.getYhbbh());
        request.add("identityId", idText);
        request.add("pageNo", 1);
        request.add("pageSize", 10);
        request.add("typeId", 1);//1是潜在客户

        OnResponseListenerToMy listenerToMy = new OnResponseListenerToMy(this, getCustomers(), new OnResponseListenerToMy.onSucceedListener() {
            @Override
            public void onSucceed() {
                Request<JSONObject> request = NoHttp
                        .createJsonObjectRequest("http://www.server.example:8080/app/DaoServlet.do", RequestMethod.POST);
                request.add("f", "getCustomersPageByCondition");
                request.add("userId", user.getYhbbh());
                request.add("identityId", idText);
                request.add("pageNo", 1);
                request.add("pageSize", 10);
                request.add("typeId", 2);
                // getCustomers runs again here, so this listener gets a new object built from
                // whatever the form holds when the first response arrives.
                MyApplication.requestQueue.add(22, request, new OnResponseListenerToMy(AddCustomerActivity.this, getCustomers(), null));//2是目标客户
            }

        });
        MyApplication.requestQueue.add(CHECK_RENEWAL_CUSTOMER, request, listenerToMy );

    }

    /**
     * Builds a Customers record from the trimmed form fields; nothing is cached, so each call
     * reflects the current input.
     */
    private Customers getCustomers() {
        final Customers customers = new Customers();
        customers.setZwxm(name.getText().toString().trim());
        customers.setZy(professional.getText().toString().trim());
        customers.setKhjlbh(user.getYhbbh());
        customers.setYddh(phoneNumber.getText().toString().trim());
        customers.setGddh(fixedTelephone.getText().toString().trim());
        customers.setDzyx(email.getText().toString().trim());
        customers.setSfzhm(idCard.getText().toString().trim());
        customers.setJtzz(address.getText().toString().trim());
        // sr is derived from the ID number through Helper.getSr rather than entered by the user.
        customers.setSr(Helper.getSr(customers.getSfzhm()));
        // substring(0, 2) throws on fewer than two characters; the only callers run after judge
        // has accepted the ID field, and the same two leading characters are logged next.
        customers.setDqdm(idCard.getText().toString().trim().substring(0, 2));
        Utils.i(idCard.getText().toString().trim().substring(0, 2));
        // tbrbh is generated from the current date string passed through
        // StringUtil.removeAnyTypeStr, not taken from the form.
        customers.setTbrbh(StringUtil.removeAnyTypeStr(DateUtil.getDateHelpString()));//系统生成
        customers.setXb((String) sex.getSelectedItem());
        customers.setHf((String) marriage.getSelectedItem());
        // Case-insensitive match on the selected spinner text: the 目标客户 item gives lbbh "2", every
        // other selection gives "1".
        if (((String) type.getSelectedItem()).equalsIgnoreCase("目标客户"))
            customers.setLbbh("2");
        else
            customers.setLbbh("1");
        return customers;
    }

    /**
     * Checks run in the order name, mobile, ID number, email and stop at the first failure,
     * showing a toast and returning false; email is optional, so an empty email returns true
     * before its format is checked.
     */
    private boolean judge(String nametext, String phonetext) {
        if (TextUtils.isEmpty(nametext)) {
            Utils.toast(context, "姓名不能为空!");
            return false;
        }
        if (!Help.checkPhone(phonetext)) {
            Utils.toast(context, "手机号码格式不正确!");
            return false;
        }
        if (!CheckIdCardUtil.checkIdCard(idCard.getText().toString().trim()).equals("OK")) {
            Utils.toast(context, "身份证号码格式不正确!");
            return false;
        }
        String emailText = email.getText().toString().trim();

        if (TextUtils.isEmpty(emailText)){
            return true;
        }
        if (!Help.isEmail(emailText)) {
            Utils.toast(context, "邮箱格式不正确!");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any successful result is
        // treated as a contact pick; a cancelled pick leaves the form untouched.
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // Reads the display name and _ID from the first row of the picked contact, then
            // queries every phone row that belongs to that _ID.
            cursor.moveToFirst();
            username = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?", new String[]{contactId}, null);
            // Each phone row overwrites the name and mobile fields, so a contact with several
            // numbers ends up with the last one; dashes are stripped, e.g. "12-34-56" becomes
            // "123456".
            while (phone.moveToNext()) {
                usernumber = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name.setText(username);
                usernumber = usernumber.replaceAll("-", "");
                phoneNumber.setText(usernumber);

            }

        }
    }
}
