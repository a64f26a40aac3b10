// Stand-in for FlycoDialog's ActionSheetDialog (com.flyco.dialog.widget): no registry serves
// FlycoDialog. A dialog at the bottom of the screen: an optional title, a list of choices and a
// cancel row. A tap on a choice goes to the OnOperItemClickL; the caller dismisses.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private String title = "提示";
    private boolean titleShow = true;
    private int titleTextColor = Color.parseColor("#8F8F8F");
    private float titleTextSizeSp = 17.5f;
    private int titleBgColor = Color.parseColor("#ddffffff");
    private int itemTextColor = Color.parseColor("#44A2FF");
    private float itemTextSizeSp = 17.5f;
    private int lvBgColor = Color.parseColor("#ddffffff");
    private String cancelText = "取消";
    private int cancelTextColor = Color.parseColor("#44A2FF");
    private LayoutAnimationController layoutAnimation;
    private OnOperItemClickL onOperItemClickL;

    /** animateView: the view to animate while the sheet shows; not used here. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        this.titleShow = show;
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sizeSp) {
        this.titleTextSizeSp = sizeSp;
        return this;
    }

    public ActionSheetDialog titleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextSize(float sizeSp) {
        this.itemTextSizeSp = sizeSp;
        return this;
    }

    public ActionSheetDialog lvBgColor(int color) {
        this.lvBgColor = color;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public ActionSheetDialog cancelText(int color) {
        this.cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        this.layoutAnimation = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.onOperItemClickL = listener;
    }

    /** Dismisses the dialog at once. */
    public void superDismiss() {
        super.dismiss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void show() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8), dp(8), dp(8), dp(8));

        if (titleShow) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
            titleView.setBackgroundColor(titleBgColor);
            titleView.setPadding(dp(10), dp(12), dp(10), dp(12));
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ListView listView = new ListView(context);
        listView.setBackgroundColor(lvBgColor);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(itemTextColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
                return view;
            }
        });
        if (layoutAnimation != null) {
            listView.setLayoutAnimation(layoutAnimation);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelView = new TextView(context);
        cancelView.setText(cancelText);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextColor(cancelTextColor);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
        cancelView.setBackgroundColor(lvBgColor);
        cancelView.setPadding(dp(10), dp(12), dp(10), dp(12));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss is plain Dialog.dismiss with no closing animation, so it acts just
                // like superDismiss; in FlycoDialog, dismiss first plays the sheet's exit
                // animation and superDismiss closes at once.
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(8);
        root.addView(cancelView, cancelParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The sheet appears with no enter animation, while FlycoDialog's ActionSheetDialog slides
        // in from the bottom.
        super.show();
    }
}
