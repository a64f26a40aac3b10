package message.provider;

import android.text.SpannableStringBuilder;

/**
 * Text with face pictures in it, as FaceProvider and EmojiParser build it.
 */
public class SpannableStringBuilderSe extends SpannableStringBuilder {

	public SpannableStringBuilderSe() {
		super();
	}

	public SpannableStringBuilderSe(CharSequence text) {
		super(text == null ? "" : text);
	}
}
