/*
 * Feeds the chat screen's pager. Every page gets the same arguments: chat room, roles, page index
 * and any customer-service ids. Only position 0 yields a fragment, a MessageChatFragment; other
 * positions, or any exception while building, give null.
 */
package com.renvenix.golo3.message.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.message.view.MessageChatFragment;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import message.model.ChatRoom;

/** 
 * @ClassName: MessageFragmentAdapter.java
 * @Description: 消息框的数据
 */
public class MessageFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {

	//标题
	private String TITLES[] = null;
	//聊天对象，好友，群组，类型
	private ChatRoom chatRoom;
	//限制类型
	private int roles ;
	//客服id
	private String isClient = null;
	private String isTechnicianClient;
	
	public MessageFragmentAdapter(FragmentManager fm,String[] TITLES,ChatRoom chatRoom,int roles,String...isClients) {
		super(fm);
		this.TITLES = TITLES;
		this.chatRoom = chatRoom;
		this.roles = roles;
		// Both ids are taken only when at least two values are passed; a single value is ignored
		// and both stay null.
		if(isClients != null && isClients.length > 1){
			this.isClient = isClients[0];
			this.isTechnicianClient = isClients[1];
		}
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public Fragment getItem(int position) {
		try {
			Bundle bundle = new Bundle();
			// Empty ids are left out of the arguments rather than stored as empty strings.
			if(!StringUtils.isEmpty(isClient)){
				bundle.putString("isClient", isClient);
			}
			if(!StringUtils.isEmpty(isTechnicianClient)){
				bundle.putString("isTechnicianClient", isTechnicianClient);
			}
			bundle.putParcelable("ChatRoom", chatRoom);
			bundle.putInt("Roles", roles);
			// BUNDLE_INDEX_KEY carries the page position to the fragment.
			bundle.putInt("BUNDLE_INDEX_KEY", position);
			switch (position) {
			case 0:
				return BaseFragment.newInstance(bundle, MessageChatFragment.class);
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getCount() {
		return TITLES != null ? TITLES.length : 0;
	}
	
}
