package com.renvenix.golo3.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 商品数量输入框：只收数字，每次输入变化都把数量交给 OnTextChangedNotify。
 * The goods position and the selectable flag are given by the adapter but not needed here.
 */
public class GoodsCountWatcher extends EditText implements TextWatcher {

    private OnTextChangedNotify notify;

    public GoodsCountWatcher(Context context, int index, boolean selectable) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(this);
    }

    public void setOnTextChangedNotify(OnTextChangedNotify notify) {
        this.notify = notify;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 0 is left to the minus button, whose next press asks to delete the goods
        if (notify == null || s.length() == 0 || "0".equals(s.toString())) {
            return;
        }
        int value;
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            value = 0;
        }
        notify.onTextChange(value);
    }
}
