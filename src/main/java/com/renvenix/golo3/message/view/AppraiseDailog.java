/*
 * A rating dialog with three star bars and a text box, sized to nine tenths of the hosting
 * activity's width and centered. Each bar's change listener copies its value into a float field
 * that starts at 5, so the getters return 5 for any bar the user never moves. Pressing submit only
 * calls DialogListener.submit(). The caller reads the ratings and text through the getters from
 * inside that callback, and the dialog stays open until the caller closes it.
 */
package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 评分对话框
 */
public class AppraiseDailog extends Dialog implements View.OnClickListener{
    private Context mContext;
    Button submit;
    DialogListener listener;
    TextView title;
    /**
     * Each of these three defaults stands until the matching bar reports a change, so an untouched
     * bar still counts as five stars.
     */
    float mRating = 5;
    float mRatingService = 5;
    float mRatingTech = 5;
    private RatingBar ratingBar;
    private RatingBar ratingService;
    private RatingBar ratingTech;
    private EditText editText;

    public AppraiseDailog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        // The no-title feature has to be requested before setContentView, because the framework
        // throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appraise_dialog_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mContext = context;
        // The context must be an Activity, since it is cast to reach the window manager. The width
        // is the display width times 9, then divided by 10 in integer arithmetic, so 1080 px gives
        // 972 px.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth() * 9 / 10;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        title = (TextView) findViewById(R.id.dialog_title);
        ratingBar =(RatingBar) findViewById(R.id.remote_rb_rating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                mRating = rating;
            }
        });

        ratingService =(RatingBar) findViewById(R.id.remote_rb_rating_service);
        ratingService.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                mRatingService = rating;
            }
        });
        ratingTech =(RatingBar) findViewById(R.id.remote_rb_rating_tech);
        ratingTech.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                mRatingTech = rating;
            }
        });
        editText =(EditText)findViewById(R.id.remote_submit_content);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.submit:
                // The dialog does not dismiss itself here, so the values are still readable while
                // the listener runs.
                listener.submit();
                break;
            default:
                break;
        }
    }
    public float getStarNum() {
        return mRating;
    }
    public float getStarServiceNum() {
        return mRatingService;
    }
    public float getStarTechNum() {
        return mRatingTech;
    }

    public String getContent() {
        return editText.getText().toString();
    }

    /**
     * This overloads Dialog.setTitle with a String version that writes into the layout's own title
     * view, because the window title bar was removed in the constructor.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }
    public interface DialogListener {
        abstract void submit();
    }
}
