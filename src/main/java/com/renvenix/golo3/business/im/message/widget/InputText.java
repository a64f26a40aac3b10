/*
 * After a paste from the context menu, rebuilds the whole text through
 * FaceProvider.toSpannableString at the current text size, and gives lazy access to the clipboard
 * service.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import message.provider.FaceProvider;

public class InputText extends EditText {
	
	private android.text.ClipboardManager clip;
	
	public InputText(Context context) {
		super(context);
	}

	public InputText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ClipboardManager getClipboard() {
		// The clipboard service is looked up once and then cached.
		if(clip == null) {
			clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		}
		return clip;
	}
	
	@Override  
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
        	super.onTextContextMenuItem(id);
        	Editable ea = getEditableText();
        	if(ea != null) {
        		// The selection start is read after the paste, so the caret goes back there once
        		// setText replaces the content.
        		int index = getSelectionStart();
	        	setText(FaceProvider.toSpannableString(getContext(), ea.toString(), getTextSize()));
	        	setSelection(index);
        	}
        	// A paste is always reported as handled, whatever the superclass returned.
        	return true;
        }
        return super.onTextContextMenuItem(id);
    } 
}
