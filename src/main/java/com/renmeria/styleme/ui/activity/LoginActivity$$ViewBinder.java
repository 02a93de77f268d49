/*
 * Binds LoginActivity's annotated fields to views in the layout, and attaches its click handlers.
 * unbind clears those fields again. bind lets the base binder handle the superclass fields first.
 * It then looks up each required view by id and casts it to the field's declared type. For seven
 * of the views it also attaches a debouncing listener that forwards to the activity's single
 * onClick method. unbind mirrors bind field by field, so a field added to one must also be added
 * to the other.
 */
package com.renmeria.styleme.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.ClearEditText;

/**
 * The generic parameter T lets subclasses of LoginActivity reuse this binder. Extending
 * BaseActivity$$ViewBinder keeps the superclass bindings in the same chain.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Superclass fields are bound before this class's own, so base-class views are already
        // assigned when these lines run.
        super.bind(finder, target, source);

        // One holder is reused for each view that needs both a field assignment and a click
        // listener, since the same found view feeds castView and setOnClickListener.
        View view;
        // findRequiredView fails, reporting the given description, if the id is not found in
        // source. A layout without login_tv_skip therefore stops binding here instead of leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.login_tv_skip, "field 'loginTvSkip' and method 'onClick'");
        target.loginTvSkip = finder.castView(view, R.id.login_tv_skip, "field 'loginTvSkip'");
        // DebouncingOnClickListener ignores rapid repeat clicks. Every handler in this method
        // routes to target.onClick, which then tells the buttons apart by switching on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onClick'");
        target.loginTvLogin = finder.castView(view, R.id.login_tv_login, "field 'loginTvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tv_register, "field 'loginTvRegister' and method 'onClick'");
        target.loginTvRegister = finder.castView(view, R.id.login_tv_register, "field 'loginTvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in a single expression. castView
        // reports the field name if the view's class does not match the field's declared type, for
        // example an ImageView field pointing at a plain layout.
        target.registerTriangleIv = finder.castView(finder.findRequiredView(source, R.id.register_triangle_iv, "field 'registerTriangleIv'"), R.id.register_triangle_iv, "field 'registerTriangleIv'");
        target.loginTriangleIv = finder.castView(finder.findRequiredView(source, R.id.login_triangle_iv, "field 'loginTriangleIv'"), R.id.login_triangle_iv, "field 'loginTriangleIv'");
        target.registerCetPhone = finder.castView(finder.findRequiredView(source, R.id.register_cet_phone, "field 'registerCetPhone'"), R.id.register_cet_phone, "field 'registerCetPhone'");
        target.registerTvVerification = finder.castView(finder.findRequiredView(source, R.id.register_tv_verification, "field 'registerTvVerification'"), R.id.register_tv_verification, "field 'registerTvVerification'");
        view = finder.findRequiredView(source, R.id.register_bt_verifyCode, "field 'registerBtVerifyCode' and method 'onClick'");
        target.registerBtVerifyCode = finder.castView(view, R.id.register_bt_verifyCode, "field 'registerBtVerifyCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.loginLlRegister = finder.castView(finder.findRequiredView(source, R.id.login_ll_register, "field 'loginLlRegister'"), R.id.login_ll_register, "field 'loginLlRegister'");
        target.loginCetAccount = finder.castView(finder.findRequiredView(source, R.id.login_cet_account, "field 'loginCetAccount'"), R.id.login_cet_account, "field 'loginCetAccount'");
        target.loginCetPassword = finder.castView(finder.findRequiredView(source, R.id.login_cet_password, "field 'loginCetPassword'"), R.id.login_cet_password, "field 'loginCetPassword'");
        target.loginLlLogin = finder.castView(finder.findRequiredView(source, R.id.login_ll_login, "field 'loginLlLogin'"), R.id.login_ll_login, "field 'loginLlLogin'");
        // The agreement radio button is bound like a button: its click is forwarded to onClick,
        // which opens the agreement page.
        view = finder.findRequiredView(source, R.id.register_rb_agreement, "field 'registerRbAgreement' and method 'onClick'");
        target.registerRbAgreement = finder.castView(view, R.id.register_rb_agreement, "field 'registerRbAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tv_forget, "field 'loginTvForget' and method 'onClick'");
        target.loginTvForget = finder.castView(view, R.id.login_tv_forget, "field 'loginTvForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_tv_confirm, "field 'loginTvConfirm' and method 'onClick'");
        target.loginTvConfirm = finder.castView(view, R.id.login_tv_confirm, "field 'loginTvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two containers and the three social-login images below get no listener here.
        // LoginActivity.onCreate sets throttled listeners on the images itself.
        target.mLlOther = finder.castView(finder.findRequiredView(source, R.id.login_ll_other, "field 'mLlOther'"), R.id.login_ll_other, "field 'mLlOther'");
        target.mRlOther = finder.castView(finder.findRequiredView(source, R.id.login_rl_other, "field 'mRlOther'"), R.id.login_rl_other, "field 'mRlOther'");
        target.loginIvWechat = finder.castView(finder.findRequiredView(source, R.id.login_iv_wechat, "field 'loginIvWechat'"), R.id.login_iv_wechat, "field 'loginIvWechat'");
        target.loginIvQq = finder.castView(finder.findRequiredView(source, R.id.login_iv_qq, "field 'loginIvQq'"), R.id.login_iv_qq, "field 'loginIvQq'");
        target.loginIvSina = finder.castView(finder.findRequiredView(source, R.id.login_iv_sina, "field 'loginIvSina'"), R.id.login_iv_sina, "field 'loginIvSina'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared first, then every field assigned in bind is set to null. This
        // drops the activity's references to its views so they can be released after teardown.
        super.unbind(target);

        target.loginTvSkip = null;
        target.loginTvLogin = null;
        target.loginTvRegister = null;
        target.registerTriangleIv = null;
        target.loginTriangleIv = null;
        target.registerCetPhone = null;
        target.registerTvVerification = null;
        target.registerBtVerifyCode = null;
        target.loginLlRegister = null;
        target.loginCetAccount = null;
        target.loginCetPassword = null;
        target.loginLlLogin = null;
        target.registerRbAgreement = null;
        target.loginTvForget = null;
        target.loginTvConfirm = null;
        target.mLlOther = null;
        target.mRlOther = null;
        target.loginIvWechat = null;
        target.loginIvQq = null;
        target.loginIvSina = null;
    }
}
