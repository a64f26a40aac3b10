package com.renvenix.golo3.message.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.cargroup.fragment.CarGroupInfoFragment;
import com.renvenix.golo3.six.control.BaseActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * The page of a group the user found outside their own car groups (the recommended groups): the
 * group's information page (CarGroupInfoFragment), from where the user applies to join it or
 * opens its chat.
 */
public class GroupChatListActivity extends BaseActivity {

    /** The group (a GroupEntity). */
    public static final String EXTRA_GROUP_ENTITY = "group_entity";
    /** true when the group was found outside the car-group pages. */
    public static final String EXTRA_FROM_NOTCARGROUP = "from_not_car_group";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupEntity group = (GroupEntity) getIntent().getSerializableExtra(EXTRA_GROUP_ENTITY);
        if (group == null || group.getGroup_id() == null) {
            finish();
            return;
        }
        FrameLayout body = new FrameLayout(this);
        body.setId(R.id.group_chat_list_body);
        String name = group.getGroup_name() != null ? group.getGroup_name() : group.getGroup_id();
        initView(R.drawable.six_back, name, body);

        if (savedInstanceState == null) {
            CarGroupInfoFragment info = new CarGroupInfoFragment();
            Bundle args = new Bundle();
            args.putParcelable("ChatRoom", new ChatRoom(group.getGroup_id(), name, MessageParameters.Type.group));
            args.putString("target_id", group.getGroup_id());
            args.putBoolean(EXTRA_FROM_NOTCARGROUP, getIntent().getBooleanExtra(EXTRA_FROM_NOTCARGROUP, false));
            info.setArguments(args);
            info.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.group_chat_list_body, info).commit();
        }
    }
}
