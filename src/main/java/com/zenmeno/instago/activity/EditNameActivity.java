/*
 * Lets the user edit a nickname: the current one arrives in the launching intent, the keyboard
 * opens shortly after the view is built, and the toolbar's save button checks the trimmed text
 * before sending it to the server. On success the new name goes back to the caller as the activity
 * result and the screen closes. The request and its callbacks share isShowLoading so that a
 * loading indicator appears only when the server takes longer than a second.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.EditNameRequest;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class EditNameActivity extends BaseActivity {
    @BindView(R.id.et_nickname)
    EditText etNickname;
    private String nickName = "";
    /**
     * Cleared by a reply that arrives within a second, so the delayed runnable in save() skips
     * showing the loading indicator.
     */
    private boolean isShowLoading = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_edit_nickname));
        setToolbarBackground(getResources().getColor(R.color.white));
        setToolbarRightTv(getString(R.string.str_save));

        // Opening the keyboard is delayed 200 ms, and the timer cancels itself after its single
        // run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etNickname.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNickname, 0);
                timer.cancel();
            }
        }, 200);


    }

    // 是否包含emoji表情
    private boolean containsEmoji(String source) {
        // Returns true as soon as one char falls outside the ranges isEmojiCharacter accepts, and
        // an empty string returns false. A character outside the Basic Multilingual Plane is held
        // as two surrogate chars in 0xD800–0xDFFF, which are not accepted, so it is flagged.
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    // 判断是否是普通字符（不是emoji表情时返回true）
    private boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD; other
        // control characters, surrogates and 0xFFFE/0xFFFF give false.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

    }

    @Override
    protected void initData() {
        // Requires the launching intent to carry extras; a missing nickName key falls back to an
        // empty string.
        nickName = getIntent().getExtras().getString("nickName", "");
        etNickname.setText(nickName);
        // The cursor goes to the trimmed length, e.g. "Tom  " (length 5) puts it at 3.
        etNickname.setSelection(nickName.trim().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_right:
                // Checks use the trimmed text: blank input shows str_name_check, text flagged by
                // containsEmoji shows a message, and only otherwise is save() called.
                if (!TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                    if (containsEmoji(etNickname.getText().toString().trim())) {
                        ToastUtils.showToast(this, "昵称不能包含特殊字符");
                    } else {
                        save();
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.str_name_check));
                }
                break;
            default:
                break;
        }
    }

    private void save() {
        // The start time lets each callback tell whether the one-second loading delay has passed.
        final long time = System.currentTimeMillis();
        isShowLoading = true;
        // E.g. a reply after 400 ms clears isShowLoading, so at 1000 ms nothing is shown; a reply
        // after 1500 ms finds the indicator already up and stops it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowLoading)
                    LoadingUtils.getInstance().showLoading(EditNameActivity.this);

            }
        }, 1000);


        EditNameRequest request = new EditNameRequest(ServerApi.USER_ID, ServerApi.TOKEN, etNickname.getText().toString().trim());
        mNetManager.getData(ServerApi.Api.UPDATE_USER_INFO, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                if (System.currentTimeMillis() - time < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(EditNameActivity.this);
                }
                Intent intent = new Intent();
                // The caller receives the saved name under the same nickName key it used to pass
                // the old one.
                intent.putExtra("nickName", etNickname.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void loginOutDate() {
                // On an expired login this posts to the handler a sequence that clears the stored
                // login, removes this activity class and opens LoginActivity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Errors only settle the loading indicator; the screen stays open for another
                // attempt.
                if (System.currentTimeMillis() - time < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(EditNameActivity.this);
                }
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(EditNameActivity.this, erroMessage);
            }
        });
    }
}
