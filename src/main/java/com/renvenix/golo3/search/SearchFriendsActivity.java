/*
 * Configures the shared search screen for one of three searches chosen by SEARCH_TO_SEARCH_KEY:
 * technicians, reports or, by default, friends, each with its own title, hint and search logic. As
 * the user types, matching contacts are looked up in the local database and listed. Tapping one
 * opens a chat, or, when SEARCH_CONTACT_ID_BACK was passed, returns its id and name to the caller.
 * Keyword and filter searches open SearchFriendsResultActivity, and in return mode its result
 * under request code 400 is passed straight back.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.search.FriendsManager;
import com.renvenix.golo3.business.search.ReportSearchLogic;
import com.renvenix.golo3.business.search.TechnicianSearchLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.adapter.ContactEntityAdapter;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 搜索车友
 */
public class SearchFriendsActivity extends SearchBaseActivity {

    private ContactEntityAdapter adapter;
    private List<ContactEntity> contacts;
    private String searchKey, contactIdBack;
    private int findTech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a missing extra into the text "null", so searchKey is never null,
        // and an absent key falls through to the friends search.
        searchKey = String.valueOf(getIntent().getStringExtra(
                "SEARCH_TO_SEARCH_KEY"));
        contactIdBack = getIntent().getStringExtra(
                "SEARCH_CONTACT_ID_BACK");
        // find_tech defaults to 1. Only 0, together with the seller app type, switches to the
        // seller title and is forwarded to the result screen.
        findTech = getIntent().getIntExtra("find_tech", 1);

        if ("SEARCH_TECH_KEY".equals(searchKey)) {
            if (AppConfig.APP_TYPE.equals(AppConfig.SELLER_TYPE)
                    && findTech == 0) {
                initSearch(R.string.seller_find_teach, R.string.search_car_tech_condition, ServiceLocator.get
                                (TechnicianSearchLogic.class));
            } else {
                initSearch(R.string.search_technicians,
                        R.string.search_car_tech_condition, ServiceLocator.get(TechnicianSearchLogic.class));
            }
        } else if ("SEARCH_REPORT_KEY".equals(searchKey)) {
            initSearch(R.string.search, R.string.search_car_friend_condition, ServiceLocator.get(ReportSearchLogic.class));
            // Report search hides the filter view, so only keyword search is offered.
            filterView.setVisibility(View.GONE);
        } else {
            initSearch(R.string.search_car_friends, R.string.search_car_friend_condition,
                    ServiceLocator.get(FriendsManager.class));
        }
        // Input is capped at 25 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(25)};
        searchInput.setFilters(filters);
        adapter = new ContactEntityAdapter(context);
    }

    @Override
    protected void onSearchTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the trimmed box text rather than s. Nothing happens unless StringUtils.isInvalid
        // rejects nothing and a user is logged in. The list is made visible only when contacts
        // match, though the adapter is refilled either way.
        String str_input = searchInput.getText().toString().trim();

        if (!StringUtils.isInvalid(str_input) && ServiceLocator.get(UserLogic.class).isLogin()) {
            if (!"".equals(str_input)) {
                contacts = DaoMaster.getInstance()
                        .getSession().getContactDao().searchContacts(str_input);
                if (contacts != null && contacts.size() > 0) {
                    resultListView.setVisibility(View.VISIBLE);
                }
                adapter.setData(contacts);
                adapter.setShowSelect(false);
                resultListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                resultListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);

        // Positions are shifted by one, so position 1 maps to the first contact and position 0
        // maps to none.
        if ((position - 1) >= 0) {
            ContactEntity contact = adapter.getContact(position - 1);
            if (contact != null) {
                if (contactIdBack == null) { // 跳转到IM界面
                    Intent intent = new Intent(context, MessageActivity.class);
                    intent.putExtra("Roles", contact.getRoles());
                    // The chat title and the returned name both use the contact's rename when set,
                    // and its nick name otherwise.
                    intent.putExtra("ChatRoom", new ChatRoom(contact.getContactId(),
                            contact.getRename() == null ? contact.getNick_name() : contact
                                    .getRename(), MessageParameters.Type.single));
                    this.showActivity(context, intent);
                } else { // 返回联系人信息
                    Intent intent = new Intent();
                    intent.putExtra("GROUP_CREATE_INVITE_IDS",
                            contact.getContactId());
                    intent.putExtra(
                            "GROUP_CREATE_INVITE_NAMES",
                            contact.getRename() == null ? contact
                                    .getNick_name() : contact
                                    .getRename());
                    setResult(RESULT_OK, intent);
                    // The activity finishes through AppManager once the result is set.
                    AppManager.getInstance().finishActivity();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:

                    // Copies the id and name the result screen returned into a new result for this
                    // screen's caller, then finishes, so the pick travels back through both
                    // screens.
                    Intent back_intent = new Intent();
                    back_intent.putExtra(
                            "GROUP_CREATE_INVITE_IDS",
                            intent.getStringExtra("GROUP_CREATE_INVITE_IDS"));
                    back_intent.putExtra(
                            "GROUP_CREATE_INVITE_NAMES",
                            intent.getStringExtra("GROUP_CREATE_INVITE_NAMES"));
                    setResult(RESULT_OK, back_intent);
                    AppManager.getInstance().finishActivity();
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void searchByKeyword(String key) {
        Intent intent = new Intent(this, SearchFriendsResultActivity.class);
        intent.putExtra("search_name", key);
        intent.putExtra("SEARCH_TO_SEARCH_KEY", searchKey);
        if (AppConfig.APP_TYPE.equals(AppConfig.SELLER_TYPE)
                && findTech == 0) {
            intent.putExtra("find_tech",
                    0);
        }

        // In return mode the marker extra is passed on, and the result screen is started for
        // request 400, whose answer onActivityResult forwards. Otherwise it is started normally.
        if (contactIdBack != null) {
            intent.putExtra("SEARCH_CONTACT_ID_BACK",
                    "SEARCH_CONTACT_ID_BACK");
            startActivityForResult(intent,
                    400);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void searchByFilter(String filter, String label) {
        // Forwards the same way as searchByKeyword, with the label JSON and filter text in place
        // of the keyword.
        Intent intent = new Intent(this, SearchFriendsResultActivity.class);
        intent.putExtra("search_lable", label);
        intent.putExtra("SEARCH_TO_SEARCH_KEY", searchKey);
        intent.putExtra("search_filter", filter);
        if (AppConfig.APP_TYPE.equals(AppConfig.SELLER_TYPE)
                && findTech == 0) {
            intent.putExtra("find_tech",
                    0);
        }

        if (contactIdBack != null) {
            intent.putExtra("SEARCH_CONTACT_ID_BACK",
                    "SEARCH_CONTACT_ID_BACK");
            startActivityForResult(intent,
                    400);
        } else {
            startActivity(intent);
        }
    }
}
