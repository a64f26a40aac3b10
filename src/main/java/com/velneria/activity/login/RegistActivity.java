/*
 * Runs the first registration step: nickname, phone, password, confirmation and an optional
 * avatar. The register button is enabled only while all four text fields are non-empty. Tapping it
 * validates them, asks the user to confirm the phone number in a dialog, and then has
 * VerifyCodePresenter request an SMS code. When the presenter reports success through
 * refreshGetVerifyCodeSuccesful, the entered values, including the unhashed password, are passed
 * to RegistCompletionActivity, which finishes the registration. The terms line holds two clickable
 * titles that open web pages.
 */
package com.velneria.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixRegisteBinding;
import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.ClickAble;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;
import com.velneria.presenter.sms.VerifyCodeContract;
import com.velneria.presenter.sms.VerifyCodePresenter;
import com.velneria.utils.GoloUrlUtils;

/**
 * 注册界面
 */
public class RegistActivity extends BaseThemeActivity implements TextWatcher, VerifyCodeContract.View {

    /**
     * Same value as PrefectInfoHanlder.SELECT_PIC_CODE, but used only between this screen and its
     * own picker result.
     */
    static final int SELECT_PIC_CODE = 100;

    SixRegisteBinding binding;

    /**
     * Avatar thumbnail path set in onActivityResult; it is forwarded as "pic" only when non-empty.
     */
    String path;

    /**
     * Created in onCreate and released in onDestroy through onDestory.
     */
    VerifyCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_registe, null, false);
        initView2StatusView(binding.getRoot(), -1);
        // The activity itself is the single watcher for all four fields, and its onTextChanged
        // re-runs checkRegistBtnState.
        binding.nickname.addTextChangedListener(this);
        binding.phone.addTextChangedListener(this);
        binding.psw.addTextChangedListener(this);
        binding.pswConfirm.addTextChangedListener(this);
        // Clicks reach the overridden onClick below, which dispatches on the view id.
        binding.back.setOnClickListener(this);
        binding.head.setOnClickListener(this);
        binding.register.setOnClickListener(this);
        checkRegistBtnState();
        presenter = new VerifyCodePresenter(this);
        String t1 = getString(R.string.terms_of_service);
        String t2 = getString(R.string.privacy_protection);
        // Joins the two titles with "和" ("and"). Each title is then found again by its text so
        // that colour and click spans can be attached to it.
        String format = String.format("%1$s和%2$s", t1, t2);
        SpannableText spannableText = new SpannableText(format);
        // Colours both titles, then makes each one clickable. The first opens GoloUrlUtils URL 14
        // and the second URL 15, each in a web view titled with its own text.
        SpannableStringBuilder spannable = spannableText.getColorSpannable(ContextCompat.getColor(this, cn.udesk.R.color.six_msg_bg), t1, t2)
                .getClickSpannable(new ClickAble(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoloIntentManager.startWebView(RegistActivity.this, t1, GoloUrlUtils.getUrl(14));
                    }
                }, false), t1)
                .getClickSpannable(new ClickAble(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoloIntentManager.startWebView(RegistActivity.this, t2, GoloUrlUtils.getUrl(15));
                    }
                }, false), t2)
                .builder();
        binding.terms.setText(spannable);
        // Without LinkMovementMethod the click spans would not receive taps.
        binding.terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkRegistBtnState();
    }

    /**
     * super.onClick runs first so the base class still sees every click; back finishes the screen,
     * head opens the picker, and register validates the form.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finishActivity();
                break;
            case R.id.head:
                Bundle bundle = new Bundle();
                bundle.putInt("getPicType", 1);
                bundle.putInt("maxNum", 1);
                // Asks the picker for a single picture; the result comes back to onActivityResult
                // under SELECT_PIC_CODE.
                showActivityForResult(SelectPicActivity.class, bundle, SELECT_PIC_CODE);
                break;
            case R.id.register:
                register();
                break;
        }
    }

    /**
     * Checks only for emptiness; phone format, password length and match are left to register().
     */
    void checkRegistBtnState() {
        String nickName = binding.nickname.getText().toString();
        String phone = binding.phone.getText().toString();
        String pwd = binding.psw.getText().toString();
        String confirm = binding.pswConfirm.getText().toString();
        if (StringUtils.isEmpty(nickName) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(confirm)) {
            binding.register.setEnabled(false);
            binding.register.setBackgroundResource(cn.udesk.R.drawable.six_green_corners);
        } else {
            binding.register.setEnabled(true);
            binding.register.setBackgroundResource(cn.udesk.R.drawable.six_green_corners_selector);
        }
    }

    @Override
    public void refreshGetVerifyCodeSuccesful() {
        Intent intent = new Intent(this, RegistCompletionActivity.class);
        intent.putExtra("loginKey", binding.phone.getText().toString());
        intent.putExtra("password", binding.psw.getText().toString());
        intent.putExtra("nick_name", binding.nickname.getText().toString());
        // RegistCompletionActivity tests hasExtra("pic"), so the key is added only when an avatar
        // was chosen.
        if (!StringUtils.isEmpty(path)) {
            intent.putExtra("pic", path);
        }
        showActivity(intent);
    }

    /**
     * Empty: this screen shows no countdown for the SMS timer.
     */
    @Override
    public void refreshSmsTimeOnUiThread(int sms_time) {
    }

    @Override
    public void refreshSmsTimeStop() {
    }

    /**
     * Checks run in order and stop at the first toast: nickname format, phone format, password of
     * at least 6 characters, then match. For example, "abcdef" against "abcdeg" passes length but
     * fails on the match.
     */
    private void register() {
        String nickName = binding.nickname.getText().toString();
        if (!StringUtils.isNickNameFormat(nickName)) {
            showToast(String.format(getString(R.string.nickname_or_usre_name_input_tishi), getString(R.string.personal_infomation_nickname)));
            return;
        }
        String phone = binding.phone.getText().toString();
        if (!Utils.isMobileNO2Contact(phone)) {
            showToast(R.string.phone_format_error);
            return;
        }
        String pwd = binding.psw.getText().toString();
        if (pwd.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        }
        String confirmPwd = binding.pswConfirm.getText().toString();
        if (!pwd.equals(confirmPwd)) {
            showToast(R.string.psw_not_equals);
            return;
        }
        // Shows the phone number for confirmation. Only the positive button requests the code;
        // cancel just closes the dialog.
        new MaterialDialog.Builder(this)
                .content(String.format(getString(R.string.ok_register), phone))
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The result arrives through refreshGetVerifyCodeSuccesful.
                        presenter.getVerifyCode(phone,3,1);
                    }
                }).show();
    }

    /**
     * Empty, but required by TextWatcher.
     */
    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PIC_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ImgThumbBean imgThumbBean = (ImgThumbBean) data
                                .getSerializableExtra("imgPath");
                        path = imgThumbBean.getImgthumb();
                        ImageLoader.getInstance().loadImg(path, binding.head, R.drawable.regist_camera, R.drawable.regist_camera, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate.
        presenter.onDestory();
    }
}
