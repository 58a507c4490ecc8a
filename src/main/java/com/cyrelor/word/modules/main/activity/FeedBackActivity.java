/*
 * Collects feedback text and a contact entry. The commit click, wired by
 * FeedBackActivity_ViewBinding, rejects blank feedback with a toast. Otherwise it shows loading
 * and, one second later, calls FeedbackSubmitter, shows a success toast and closes the screen.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.many.happy.weather.R;
import com.cyrelor.word.mvpbase.BaseActivity;

import app.core.FeedbackContract;
import app.core.FeedbackSubmitter;
import app.core.ToastUtil;

public class FeedBackActivity extends BaseActivity<Object> implements FeedbackContract {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.fb_text)
    public EditText mFb_text;

    @BindView(R.id.wx_text)
    public EditText tv_wx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {
        setStatusBarStyle(this, false);
        setupToolbar(mToolbar, true);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {

        // Input that is only whitespace counts as empty after trim.
        if (TextUtils.isEmpty(mFb_text.getText().toString().trim())) {
            ToastUtil.show("请输入反馈内容");
            return ;
        }

        // The contact value is taken at click time and may be empty.
        String email = tv_wx.getText().toString().trim();

        showLoading();
        mFb_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The feedback text is read again when the delayed task runs, so edits made during
                // that second are the ones submitted.
                FeedbackSubmitter.submit(mFb_text.getText().toString().trim(), email);
                ToastUtil.show("反馈提交成功");
                finish();
            }
        }, 1000);
    }
}
