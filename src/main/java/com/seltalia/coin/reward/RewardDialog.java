/*
 * Shows a dialog fragment whose layout holds confirm and cancel buttons. Each button dismisses the
 * dialog and then reports the choice to the optional RewardListener. The buttons are wired in
 * onViewCreated, after onCreateView has inflated the layout, because bindButtons needs getView().
 */
package com.seltalia.coin.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.many.happy.weather.R;

/**
 * 自定义内链接奖励弹窗内容
 */
public class RewardDialog extends DialogFragment {

    /**
     * May stay null; clicks still dismiss the dialog, and only the callback is skipped.
     */
    public RewardListener listener;

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Must run only after a view exists, since getView() is used without a check.
     */
    public final void bindButtons() {
        getView().findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still dismisses after state has been saved, where a
                // plain commit would throw IllegalStateException.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        getView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialot_url_reward, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindButtons();
    }

    public interface RewardListener {
        void onConfirm();

        void onCancel();
    }
}
