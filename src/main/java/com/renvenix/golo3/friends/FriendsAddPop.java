/*
 * Popup click handler that reports the id of any clicked view to an optional ActionListener.
 */
package com.renvenix.golo3.friends;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class FriendsAddPop implements View.OnClickListener {
	private Context context;
	private PopupWindow popupWindow = null;
	private ActionListener listener;
	private int mode = 3;
	
	public FriendsAddPop(Context mcontext) {
		this.context = mcontext;
	}
	
	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(View v) {
		// The click is traced first; then, if a listener is set, it receives the view id,
		// otherwise the click is ignored.
		NBSEventTrace.onClickEvent(v);
		if(listener != null){
			listener.onSelected(v.getId());
		}
	}
	
	public interface ActionListener {
		public void onSelected(int id);
	}
}
