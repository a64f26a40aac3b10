package message.business;

import android.view.View;
import android.widget.TextView;

/**
 * The notice counts of the message module (see {@link EventDispatcher}) as the maintenance and
 * consultation screens read them: a kind (152, the service notices) split into sub-kinds ("41",
 * "42", "44"...), with the tip that shows how many are new.
 */
public class MessageEventDispatcher extends EventDispatcher {

	/** The unread notices of these sub-kinds of the kind. */
	public int getMessageCount(int kind, String... keys) {
		int total = 0;
		for (String key : keys) {
			total += getUnreadCount(kind, key);
		}
		return total;
	}

	/** Clears the notices of these sub-kinds of the kind; its listeners hear it. */
	public void clearMessageCount(int kind, String... keys) {
		for (String key : keys) {
			clearKey(kind, key);
		}
		fireEvent(kind);
	}

	/**
	 * Shows the number of new notices of these sub-kinds in the tip (its text is the format with the
	 * number), or hides the tip when there are none.
	 */
	public void showMessageTip(TextView tip, String format, int kind, String... keys) {
		if (tip == null) {
			return;
		}
		int count = getMessageCount(kind, keys);
		if (count > 0) {
			tip.setText(format == null ? String.valueOf(count) : String.format(format, count));
			tip.setVisibility(View.VISIBLE);
		} else {
			tip.setVisibility(View.GONE);
		}
	}
}
