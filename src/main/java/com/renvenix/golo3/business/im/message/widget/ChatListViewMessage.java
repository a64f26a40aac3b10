/*
 * ListView for chat messages that adds an extra header and footer view, hides them with negative
 * padding, and moves the footer as the user drags at either end of the list. Touch events drive a
 * small status machine. Down and move record a starting screen Y when the first or last position
 * is visible, move turns half the drag distance into PULLING or SHOW plus footer padding, and up
 * either enters LOADING and sends message 100006 to the GoloHandler or resets. updateComplete ends
 * LOADING. While setRecording(true) is in effect, touches are checked for an up-and-right swipe
 * that broadcasts a stop-recording intent.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;

public class ChatListViewMessage extends ListView implements AbsListView.OnScrollListener {

    private View header;
    private View foot;
    /**
     * Width times headerScale: the height given to the foot content and the distance both extra
     * views are shifted out of sight.
     */
    private int headerHeight;
    private GoloHandler handler;

    private final int STATUS_NORMAL = 1;
    private final int STATUS_PULLING = 2;
    private final int STATUS_SHOW = 3;
    private final int STATUS_LOADING = 4;

    /**
     * headerHeight is computed only on the first measure pass, so later width changes do not
     * resize it.
     */
    private boolean measureLock = false;
    private boolean isRecord;
    private float recordY;
    private int headerStatus = STATUS_NORMAL;
    /**
     * A 720 px wide list gives headerHeight 72 with this default.
     */
    private double headerScale = 0.1;
	private static final String STOP_RECORDING = "stop_recording";

    public ChatListViewMessage(Context context) {
        super(context);
        init();
    }

    public ChatListViewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListViewMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setOnScrollListener(this);
        setCacheColorHint(0);

        header = LayoutInflater.from(getContext()).inflate(R.layout.list_view_foot_chat, null);//获得header布局对象
		foot = LayoutInflater.from(getContext()).inflate(R.layout.list_view_header_chat, null);
        addHeaderView(header);//视图添加
		addFooterView(foot);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//会回调这个方法，计算每个子元素的宽高
        // setHeaderScale therefore only has an effect if it is called before the first measure.
        if (!measureLock) {
            measureLock = true;

            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (foot != null) {
                View content = foot.findViewById(R.id.chat_list_header_content);

                headerHeight = (int) ((double) width*headerScale);

                MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();

                params.height = headerHeight;//接下来设置高度
                content.setLayoutParams(params);
                header.setPadding(0, -headerHeight, 0, 0);//将其隐藏
                foot.setPadding(0, 0, 0, -headerHeight);//将其隐藏
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//测量结束
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isRecording){
            // While LOADING, pull handling and message 100013 are skipped until updateComplete
            // resets the status. setHandler must be called before the first touch because handler
            // is used here without a null check.
            if (headerStatus != STATUS_LOADING) {
                handler.obtainMessage(100013).sendToTarget();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        onActionMove(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onActionUP(event);
                        break;
                    case MotionEvent.ACTION_DOWN://按下事件
                        onActionDown(event);
                        break;
                }
            }
        }else{
            stopRecordingEvent(event);
        }
        try {
            // super still runs in both branches so the list scrolls normally. An exception from it
            // is swallowed and the event is reported as consumed.
            return super.onTouchEvent(event);//分发事件
        } catch (Exception e) {
            e.printStackTrace();
            return true;//消费事件
        }
    }

    protected void onActionDown(MotionEvent event) {
        int index = getFirstVisiblePosition();
        // Tracking starts only when the first item is visible. recordY is shared with the
        // bottom-edge tracking in onActionMove.
        if (!isRecord && index == 0) {
            isRecord = true;
            recordY = event.getRawY();//getRawY是触摸点相对于屏幕左上角的距离
        }
    }

    protected void onActionMove(MotionEvent event) {
        int index = getFirstVisiblePosition();
        // Both edge blocks share isRecord and recordY; on a list short enough to show both ends,
        // both run and the second padding write wins.
        if (!isRecord && index == 0) {
            isRecord = true;
            recordY = event.getRawY();
        } else if (isRecord && index == 0) {
            // Half the finger travel, positive when the finger moves up. With headerHeight 72 and
            // recordY 1000, rawY 880 gives 60 (PULLING) and rawY 800 gives 100 (SHOW). An offset
            // exactly equal to headerHeight leaves the status unchanged.
            float offset = (recordY - event.getRawY()) / 2;//滑动偏移量差值
            if (offset > 0 && offset < headerHeight) {
                headerStatus = STATUS_PULLING;
            } else if (offset > headerHeight) {//超过
                headerStatus = STATUS_SHOW;
            }
			foot.setPadding(0,(int)(headerHeight - offset), 0, 0);
        }
        index = getLastVisiblePosition();
		// With header and footer added, getAdapter returns the wrapping adapter, so this count
		// includes both extra views.
		if (!isRecord && index == (getAdapter().getCount() - 1)) {
			isRecord = true;
			recordY = event.getRawY();
		} else if (isRecord && index == (getAdapter().getCount() - 1)) {
			float offset = (recordY - event.getRawY()) / 2;//滑动偏移量差值
			if (offset > 0 && offset < headerHeight) {
				headerStatus = STATUS_PULLING;
			} else if (offset > headerHeight) {
				headerStatus = STATUS_SHOW;
			}
			foot.setPadding(0, 0, 0, (int)(headerHeight + offset));
		}
    }

    protected void onActionUP(MotionEvent event) {
        isRecord = false;
        // Only a drag that reached SHOW triggers loading; the footer padding is cleared so it
        // stays visible until updateComplete.
        if (headerStatus == STATUS_SHOW) {
            headerStatus = STATUS_LOADING;
			foot.setPadding(0,0, 0, 0);
            if (handler != null) {
                handler.obtainMessage(100006).sendToTarget();
            }
        } else {
            headerStatus = STATUS_NORMAL;
            header.setPadding(0, -headerHeight, 0, 0);//将其隐藏
			// Resetting hides the footer through top padding, whereas onMeasure used bottom
			// padding.
			foot.setPadding(0, -headerHeight, 0, 0);//将其隐藏
        }


    }

    public void setHandler(GoloHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {//滑动状态改变

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {//滑动时回调

    }

    /**
     * Call this after loading finishes so that onTouchEvent resumes pull handling.
     */
    public void updateComplete() {
        headerStatus = STATUS_NORMAL;
		foot.setPadding(0, -headerHeight, 0, 0);//将其隐藏
    }

    public void setHeaderScale(Double headerScale) {
        // Values outside the open range (0, 1) are ignored and the previous scale is kept.
        if (headerScale > 0.0 && headerScale < 1.0) {
            this.headerScale = headerScale;
        }
    }


    private boolean isRecording=false;
    private float downX;
    private float downY;
    private float upX;


    /**
     * true diverts every touch to stopRecordingEvent instead of pull handling.
     */
    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    private void stopRecordingEvent(MotionEvent event) {
        int action = event.getAction();

        // Masking strips the pointer index so only the action kind is compared.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //没有多点触摸的时候
                if (isRecording){
                    downX = event.getX();
                    downY = event.getY();
                    Log.i("downX", "" + downX);
                    Log.i("downY", "" + downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                //没有多点触摸的时候
                if (isRecording){

                    upX = event.getX();
                    float upY = event.getY();
                    Log.i("cy_upX", "" + upX);
                    Log.i("cy_upY", "" + upY);


                    // The swipe must go up (y decreases) and right (x increases). Down at
                    // (100,500) and up at (108,490) give a distance of about 12.8, which is over
                    // 10, so the broadcast fires.
                    if (upY - downY < 0 && upX - downX > 0) {
                        Log.i("dismisDialog", "true");

                        double less = Math.sqrt(Math.pow((upX - downX), 2)
                                + Math.pow((upY - downY), 2));
                        if (less >10) {
							Intent intent = new Intent(STOP_RECORDING);
							getContext().sendBroadcast(intent);
							// Clearing the flag here returns later touches to pull handling.
							isRecording=false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording){

                    upX = event.getX();
                    float upY = event.getY();
                    Log.i("cy_upX", "" + upX);
                    Log.i("cy_upY", "" + upY);
                    // Same test as on ACTION_UP, so the broadcast can fire mid-swipe; up at
                    // (105,497) would give about 5.8 and send nothing.
                    if (upY - downY < 0 && upX - downX > 0) {
                        Log.i("dismisDialog", "true");


                        double less = Math.sqrt(Math.pow((upX - downX), 2)
                                + Math.pow((upY - downY), 2));
                        if (less >10) {
							Intent intent = new Intent(STOP_RECORDING);
							getContext().sendBroadcast(intent);
							isRecording=false;
                        }
                    }
                }
				break;
        }

    }


}
