package message.provider;

import android.content.Context;

/**
 * Shows the face codes of a comment or review text as pictures, like the chat does.
 */
public class EmojiParser {

	public static SpannableStringBuilderSe parse(Context context, String text, float size) {
		return FaceProvider.toSpannableString(context, text, size);
	}
}
