package com.renvenix.golo3.message.view;

import com.velneria.activity.car.ConnectorActivateActivity;

/**
 * 激活设备: the connector activation screen (ConnectorActivateActivity) as the group-chat
 * settings open it when the user has no activated golo box.
 */
public class ActiveActivity extends ConnectorActivateActivity {
}
