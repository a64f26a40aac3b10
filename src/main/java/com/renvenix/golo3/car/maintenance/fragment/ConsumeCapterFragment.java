/*
 * Scans a consume code with the camera and sends it to the consume-code check, then shows the
 * reply. onResume either opens the camera at once, when the preview surface already exists, or
 * registers this fragment as the SurfaceHolder callback so that surfaceCreated opens it.
 * openCamera starts the driver and builds a ScanHandler. The handler asks CameraManager for
 * preview frames as message 100, runs each one through the fragment's ZBar ImageScanner, and then
 * either requests another frame or passes the joined symbol text to handleScanResult. The order
 * call reports back through onResponse into handleResult, and onPause stops the handler and closes
 * the camera.
 */
package com.renvenix.golo3.car.maintenance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.maintenance.activity.ConsumeActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.VaildEnty;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.CameraManager;
import com.renvenix.golo3.view.ViewfinderView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * 消费团购码验证界面
 *<pre>
 * 1.本界面为扫码界面，扫码后调用核销接口
 * 2.包含扫码库解析部分。
 *</pre>
 */
public class ConsumeCapterFragment extends ViewPagerFragment implements SurfaceHolder.Callback, View.OnClickListener, HttpResponseEntityCallBack{

	// 整个View
	private View rootView;
	private ImageView backButton = null;
	// 取景框view
	private ViewfinderView viewfinderView;
	// 预览Surface是否已创建
	private boolean hasSurface;

	/**
	 * Created by openCamera once the driver opens, and set to null by onPause, so a non-null value
	 * means a scan loop is attached to this fragment.
	 */
	private ScanHandler scanHandler;
	// 扫码器
	private ImageScanner scanner;

	/**
	 * Set true on the first onResume and never reset in this class; vibrate only runs after that.
	 */
	private boolean resumed;

	static {
		// Runs once when the class is first loaded, so the native "iconv" library is loaded before
		// initScanner creates an ImageScanner. It is absent where the scanner runs without it (the
		// ZBar stand-in), as in CaptureActivity.
		try {
		System.loadLibrary("iconv");
		} catch (UnsatisfiedLinkError e) {
			// A missing library is only logged, so class loading and the rest of the fragment go
			// on.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

/**************************************************************** 填充 与 布局 ****************************************************************/


@Override
public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
	rootView = loadView(R.layout.seller_activity_scanqr, container, getActivity());
	initViews(rootView);
	// Starts false so that onResume registers the surface callback instead of opening the camera
	// on a surface that does not exist yet.
	hasSurface = false;
	// Kept across view recreation, so only the first onCreateView builds it; onDestroy releases
	// it.
	if (orderInterfaces == null) {
		orderInterfaces = new OrderInterfaces(getActivity());
	}
	// The scanner must exist before frames arrive, because ScanHandler drops any frame while
	// fragment.scanner is null.
	initScanner();
	return rootView;
}
	private void initViews(View v){
		viewfinderView = (ViewfinderView) v.findViewById(R.id.viewfinder_view);

		backButton = (ImageView) v.findViewById(R.id.capture_back);// 图片
		backButton.setOnClickListener(this);
	}
	/**
	 * A density of 3 makes ZBar sample every third row and column of the QR area, trading some
	 * accuracy for speed.
	 */
	private void initScanner() {
		// 创建一个scanner
		scanner = new ImageScanner();
		// 设置QR二维码横向扫描密度
		scanner.setConfig(Symbol.QRCODE, Config.X_DENSITY, 3);
		// 设置QR二维码纵向扫描密度
		scanner.setConfig(Symbol.QRCODE, Config.Y_DENSITY, 3);
		// 启用结果缓存
		scanner.enableCache(true);
	}

/**************************************************************** 方法实现 ****************************************************************/

	@Override
	public void onResume() {
		super.onResume();
	    StatService.onPageStart(getActivity(),ConsumeCapterFragment.class.getName());
		SurfaceHolder surfaceHolder = null;
		if (rootView != null) {
			// The holder comes from the preview_view SurfaceView inside rootView, which is null
			// only before onCreateView has run.
			surfaceHolder = ((SurfaceView) rootView.findViewById(R.id.preview_view)).getHolder();
		}
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			openCamera(surfaceHolder);
		} else {
			if (surfaceHolder != null) {
				// Install the callback and wait for surfaceCreated() to init the
				// camera.
				surfaceHolder.addCallback(this);
			}
		}

		resumed = true;
	}

	@Override
	public void onPause() {
		// Stopping the handler first ends the preview and drops queued frame messages before the
		// driver closes; clearing the field lets openCamera build a fresh handler on the next
		// resume.
		if (scanHandler != null) {
			scanHandler.stop();
			scanHandler = null;
		}
		CameraManager.get(getActivity()).closeDriver();
		// If the surface was never created, the callback is removed so a later surfaceCreated
		// cannot open the camera while paused; if it exists, the callback stays and onResume
		// reopens directly.
		if (!hasSurface && rootView != null) {
			SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	    StatService.onPageEnd(getActivity(),ConsumeCapterFragment.class.getName());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the native scanner; with the field null, any late frame message skips scanning.
		if (scanner != null) {
			scanner.destroy();
			scanner = null;
		}
		if (orderInterfaces != null) {
			orderInterfaces.destroy();
		}
	}

	 // 是否还是新的SurfaceView
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice for the same surface.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume waits for surfaceCreated again.
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		if (holder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Already previewing means the camera is open and a loop is running, so nothing more is
		// done.
		if (CameraManager.get(getActivity()).isPreviewing()) {
			return;
		}
		// If openDriver returns false, the host activity is finished through AppManager instead of
		// scanning.
		if(CameraManager.get(getActivity()).openDriver(holder)){
			if (scanHandler == null) {
				scanHandler = new ScanHandler(this);
			}
		}else{
			AppManager.getAppManager().finishActivity(getActivity());
		}
	}

/**************************************************************** 扫码核心方法 ****************************************************************/

	// 重绘扫码取景框
	private void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	/**
	 * Runs the preview-scan loop. state is SUCCESS when a new frame may be requested, PREVIEW
	 * while a request is pending, and DONE after stop; requestNextFrame acts only in SUCCESS.
	 */
	private static class ScanHandler extends Handler {

		private final Context context;
		private ConsumeCapterFragment fragment;

		private enum ScanState {
			PREVIEW,
			SUCCESS,
			DONE
		}

		private ScanState state;

		ScanHandler(ConsumeCapterFragment fragment) {
			this.fragment = fragment;
			context = fragment.getActivity();
			// Starting in SUCCESS lets the requestNextFrame call below issue the first frame
			// request.
			state = ScanState.SUCCESS;
			// A preview start failure is only logged and the progress dialog dismissed; the first
			// frame request is still made.
			try {
				CameraManager.get(context).startPreview();
			} catch (RuntimeException e) {
				e.printStackTrace();
				AppManager.getAppManager().dismissProgressDialog();
			}
			requestNextFrame();
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			// A 101 message restarts frame requests through requestNextFrame, subject to its state
			// check.
			case 101:
				requestNextFrame();
				break;
			// Message 100 carries one preview frame as a byte array in obj.
			case 100:
				Point point = CameraManager.get(context).getCameraResolution();
				Rect rect = CameraManager.get(context).getFramingRectInPreview();
				// Without a resolution or a framing rect, the frame is dropped and no further
				// frame is requested here.
				if(point==null||rect==null){
					break;
				}
				// The image spans the full camera resolution, and setCrop limits scanning to the
				// framing rect, e.g. a 1280x720 frame with left 400, top 100 and a 480x480 rect
				// scans only that square.
				Image barcode = new Image(point.x, point.y, "Y800");
				
				barcode.setCrop(rect.left, rect.top, rect.width(), rect.height());
				barcode.setData((byte[]) message.obj);
				if(fragment==null){
					break;
				}
				if(fragment.scanner==null){
					break;
				}
				// Any non-zero return is treated as a hit and the symbols are read out.
				int nResult = fragment.scanner.scanImage(barcode);
				String sResult = null;
				if (0 != nResult) {
					SymbolSet syms = fragment.scanner.getResults();
					StringBuilder sb = new StringBuilder();
					// All symbols in the frame are joined with no separator, e.g. codes "12" and
					// "34" give "1234".
					for (Symbol sym : syms) {
						sb.append(sym.getData());
					}
					sResult = sb.toString();
					// After a hit no new frame is requested here; setting state back to SUCCESS
					// lets a later 101 message or requestNextFrame start scanning again.
					state = ScanState.SUCCESS;
					fragment.handleScanResult(sResult);
					break;
				} else {
					// On a miss the next frame is requested at once, with the same code 100.
					CameraManager.get(context).requestPreviewFrame(this,
							100);
				}
				break;
			}
		}

		public void stop() {
			// DONE blocks requestNextFrame, and removing both codes drops frames and restart
			// requests that are already queued.
			state = ScanState.DONE;
			CameraManager.get(context).stopPreview();
			removeMessages(101);
			removeMessages(100);
		}

		private void requestNextFrame() {
			if (state == ScanState.SUCCESS) {
				state = ScanState.PREVIEW;
				CameraManager.get(context).requestPreviewFrame(this,
						100);
				// The viewfinder is redrawn each time a new frame request goes out.
				fragment.drawViewfinder();//填充
			}
		}
	}
	private OrderInterfaces orderInterfaces;
	private void vibrate() {
		// Vibrates for 200 ms, but only once the fragment has resumed at least once.
		if (resumed) {
			Vibrator vibrator = (Vibrator) getActivity()
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	/**
	 * An empty result shows a failure toast. Any other result, such as a customer's numeric
	 * consume code, is sent to the consume-code check once.
	 */
	private void handleScanResult(String result) {
		vibrate();
		/*
		 * 1、扫码成功，格式golo开头，为有效的二维码，做下一步操作
		 * 2、扫码失败，返回的result为空，提示重新扫码
		 */
		if("".equals(result)){
			// An empty result only shows the failure toast and sends nothing to the server.
			Toast.makeText(getActivity(), getResources().getString(R.string.seller_sao_miao_fail), Toast.LENGTH_SHORT).show();
		}else{
			Log.i("扫描结果", "length=" + result.length());
			if(result.startsWith("golo")){//以golo开头表示合格的二维码
				Intent intent = new Intent();
				intent.putExtra("serialNoPsw", result);
			}
			// Passing this fragment as the callback routes the server reply to onResponse.
			orderInterfaces.checkConsumeCode(result, null, this);//扫码验证核销接口
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.capture_back:
			AppManager.getAppManager().finishActivity(getActivity());
			break;
		}
	}
	//验证核销接口返回结果
	public void	handleResult(int requestCode,int state,int flag, String str,VaildEnty result) {
		// Request code 4 shows the consume popup for a returned entity; 5 dismisses the progress
		// dialog, shows any warn_msg and then toasts str; any other code dismisses the dialog and
		// toasts str.
		switch (requestCode) {
		case 4:
			// The cast on the next line requires the host activity to be a ConsumeActivity.
			if (result != null) {
				((ConsumeActivity)getActivity()).showConsumePopup(result);
			}
			break;
		case 5:
			AppManager.getAppManager().dismissProgressDialog();
			if (result!=null) {
				if (result!=null&&result.getWarn_msg()!=null) {
					Toast.makeText(getActivity(), result.getWarn_msg()+"", Toast.LENGTH_LONG).show();
				}
			}
			// Every flag, whether one of the listed codes or not, ends in the same long toast of
			// str followed by a return.
			switch (flag) {
			case -400005:
			case -400004:
			case -400003:
			case -400002:
			case -400001:
			case -400000:
				Toast.makeText(getActivity(), "" + str, Toast.LENGTH_LONG).show();
				return;
			default:
				Toast.makeText(getActivity(), "" + str, Toast.LENGTH_LONG).show();
				return;
			}
		default:
			AppManager.getAppManager().dismissProgressDialog();
			Toast.makeText(getActivity(), "" + str, Toast.LENGTH_LONG).show();
			break;
		}
	}

@Override
public void onResponse(int requestid, int state, int flag, String str,
		Object result) {
	// The cast requires every reply object for this callback to be a VaildEnty or null; any other
	// type throws ClassCastException.
	handleResult(requestid,state,flag,str,(VaildEnty)result);
}

}
