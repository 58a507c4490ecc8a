/*
 * Shows the outcome of a virus scan: a headline with the total risk count, a count for each
 * category, and one red-bulleted row per privacy or network risk, plus a back button and a button
 * that hands all risks to the kill controller. onViewCreated binds the views and then calls
 * loadArguments, which reads the risk lists from the fragment's arguments. loadArguments then runs
 * showResult to fill the text and rows, and after that wires the clear button. showResult saves
 * the total with VirusCleanPrefs.setKillVirusNum, and VirusScanPresenter's constructor reads it
 * back to split its quotas. The controller must be supplied through setKillController before the
 * clear button is tapped.
 */
package com.cyrelor.word.modules.viruskillnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.core.Analytics;
import app.core.DensityUtil;
import app.core.RiskItem;
import app.core.VirusKillController;
import app.core.VirusCleanPrefs;

import org.jetbrains.annotations.NotNull;

public final class VirusScanResultFragment extends AbstractBaseFragment {
    /**
     * Inflated view, reused by onCreateView and dropped in onDestroyView.
     */
    public View rootView;
    /**
     * Context received in onAttach; the per-risk detail rows are inflated with it.
     */
    public Context hostContext;
    public TextView resultTitle;
    public TextView privacyCountText;
    public TextView networkCountText;
    public AppCompatTextView clearButton;
    public ImageView backButton;
    public TextView toolbarTitle;
    public LinearLayout toolBar;
    public LinearLayout privacyLayout;
    public LinearLayout networkLayout;
    public RelativeLayout bottomLayout;
    public LinearLayout privacyDetailLayout;
    public LinearLayout networkDetailLayout;

    @NotNull
    public final VirusKillController getKillController() {
        return this.killController;
    }

    public final void setKillController(@NotNull VirusKillController controller) {
        this.killController = controller;
    }

    /**
     * Receives both risk lists when the clear button is tapped; it stays null until
     * setKillController is called.
     */
    public VirusKillController killController;

    @NotNull
    public final ArrayList<RiskItem> getPrivacyRisks() {
        return this.privacyRisks;
    }

    /**
     * Read from the "P_LIST" argument and null when that key is absent, which the count and fill
     * code treats as an empty list.
     */
    public ArrayList<RiskItem> privacyRisks;

    @NotNull
    public final ArrayList<RiskItem> getNetworkRisks() {
        return this.networkRisks;
    }

    /**
     * Read from the "N_LIST" argument, with the same null handling as privacyRisks.
     */
    public ArrayList<RiskItem> networkRisks;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because loadArguments goes straight on to showResult, which writes
        // into them.
        this.bindViews(view);
        this.loadArguments(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        this.hostContext = context;
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached until onDestroyView, so a recreated view starts with no
        // rows from earlier fill passes.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_virus_scan_result_layout, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache makes the next onCreateView inflate a fresh layout instead of
        // returning the old view.
        this.rootView = null;
    }

    public void loadArguments(@Nullable Bundle savedInstanceState) {
        // Requires the fragment to have been created with an arguments bundle, since a null bundle
        // would throw here; savedInstanceState is not read.
        Bundle args = this.getArguments();
        this.privacyRisks = args.getParcelableArrayList("P_LIST");
        this.networkRisks = args.getParcelableArrayList("N_LIST");
        this.showResult();
        // The clear button is wired after showResult, even when showResult skipped its work.
        this.bindClearButton();
    }

    public final void bindViews(View rootView) {
        this.resultTitle = rootView.findViewById(R.id.tv_virus_result_title);
        this.toolBar = rootView.findViewById(R.id.toolBar);
        this.backButton = rootView.findViewById(R.id.btnLeft);
        this.privacyLayout = rootView.findViewById(R.id.linear_virus_result_privacy);
        this.networkLayout = rootView.findViewById(R.id.linear_virus_result_network);
        this.privacyCountText = rootView.findViewById(R.id.tv_virus_result_risk_count_privacy);
        this.networkCountText = rootView.findViewById(R.id.tv_virus_result_risk_count_network);
        this.toolbarTitle = rootView.findViewById(R.id.tvTitle);
        this.bottomLayout = rootView.findViewById(R.id.relative_bottom);
        this.clearButton = rootView.findViewById(R.id.btn_clear_virus_result);
        this.privacyDetailLayout = rootView.findViewById(R.id.linear_virus_result_risk_detail_privacy);
        this.networkDetailLayout = rootView.findViewById(R.id.linear_virus_result_risk_detail_network);
    }

    public final void showResult() {
        ViewGroup.LayoutParams layoutParams1 = toolBar.getLayoutParams();
        // All of the result display, including the back listener and the saved count, runs only
        // when the toolbar has layout params; the top margin set from the status bar height also
        // requires them to be LinearLayout.LayoutParams.
        if (layoutParams1 != null) {
            ((LinearLayout.LayoutParams) layoutParams1).topMargin = DensityUtil.getStatusBarHeight(getActivity());

            int privacyCount = 0;
            if (getPrivacyRisks() != null) {
                privacyCount = getPrivacyRisks().size();
            }

            int networkCount = 0;
            if (getNetworkRisks() != null) {
                networkCount = getNetworkRisks().size();
            }

            // Example: 2 privacy and 3 network risks give 5, so the headline reads "发现 5 项严重问题"
            // with the "5" enlarged, and the two rows read "2 项隐私风险" and "3 项网络风险".
            int totalRisks = privacyCount + networkCount;
            resultTitle.setText(buildLargeCountText("发现 " + totalRisks + " 项严重问题", String.valueOf(totalRisks)));
            privacyCountText.setText(buildSmallCountText(String.valueOf(privacyCount) + " 项隐私风险", String.valueOf(privacyCount)));
            networkCountText.setText(buildSmallCountText(String.valueOf(networkCount) + " 项网络风险", String.valueOf(networkCount)));
            fillPrivacyDetails();
            fillNetworkDetails();
            toolbarTitle.setText("手机杀毒");
            // The back button logs a click event and then leaves through returnToMain.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Analytics.logEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "antivirus_scan_return"));
                    returnToMain();
                }
            });
            // With no risks there is nothing to clear, so the bottom bar holding the clear button
            // is hidden.
            if (totalRisks == 0)
                bottomLayout.setVisibility(View.GONE);

            // Saved for VirusScanPresenter, whose constructor splits this total into network and
            // privacy quotas.
            VirusCleanPrefs.setKillVirusNum(totalRisks);
        }
    }

    public final void returnToMain() {
        // MainActivity is started only when it has not been created or when the host
        // VirusKillActivity was opened from outside; the cast requires the host to be a
        // VirusKillActivity.
        if (!MainActivity.isCreated || ((VirusKillActivity) Objects.requireNonNull(this.getActivity())).fromExternal) {

            startActivity(new Intent(this.getActivity(), MainActivity.class));
        }

        // The host is finished in every case.
        Objects.requireNonNull(this.getActivity()).finish();
    }

    /**
     * Enlarges the first occurrence of countStr in fullText to the dp_44 size, so the count must
     * be the earliest place those digits appear; in "发现 12 项严重问题" the match starts at index 3 and
     * the span covers indexes 3 and 4.
     */
    public final SpannableString buildLargeCountText(String fullText, String countStr) {
        SpannableString span = new SpannableString(fullText);
        int countIndex = fullText.indexOf(countStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dp_44));
        span.setSpan(sizeSpan, countIndex, countIndex + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Works like buildLargeCountText but uses the dp_16 size; for "3 项隐私风险" the span covers index
     * 0 only.
     */
    public final SpannableString buildSmallCountText(String fullText, String countStr) {
        SpannableString span = new SpannableString(fullText);
        int countIndex = fullText.indexOf(countStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dp_16));
        span.setSpan(sizeSpan, countIndex, countIndex + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Prefixes "* " and colors only index 0, the asterisk, so the bullet is red while the risk
     * name keeps the row's own color.
     */
    public final SpannableString buildRedBulletText(String text) {
        SpannableString span = new SpannableString("* " + text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff4b4b));
        span.setSpan(colorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Appends one row per privacy risk, in list order, showing its name behind a red bullet; a
     * null or empty list hides the whole privacy section instead.
     */
    public final void fillPrivacyDetails() {
        if (this.getPrivacyRisks() != null && this.getPrivacyRisks().size() > 0) {
            Iterator privacyIterator = this.getPrivacyRisks().iterator();

            while (privacyIterator.hasNext()) {
                RiskItem risk = (RiskItem) privacyIterator.next();

                // Each row is inflated with the context from onAttach and no parent, then added to
                // the detail layout.
                View detailView = LayoutInflater.from(this.hostContext).inflate(R.layout.item_virus_scan_result_datils_text_layout, null);
                String riskName = risk.name;
                TextView nameText = detailView.findViewById(R.id.tv_virus_result_item);
                nameText.setText(buildRedBulletText(riskName));
                privacyDetailLayout.addView(detailView);
            }
        } else {
            privacyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors fillPrivacyDetails for network risks and hides the network section when the list is
     * null or empty.
     */
    public final void fillNetworkDetails() {
        if (this.getNetworkRisks() != null && this.getNetworkRisks().size() > 0) {
            Iterator networkIterator = this.getNetworkRisks().iterator();

            while (networkIterator.hasNext()) {
                RiskItem risk = (RiskItem) networkIterator.next();

                View detailView = LayoutInflater.from(this.hostContext).inflate(R.layout.item_virus_scan_result_datils_text_layout, null);
                String riskName = risk.name;
                TextView nameText = detailView.findViewById(R.id.tv_virus_result_item);
                nameText.setText(buildRedBulletText(riskName));
                networkDetailLayout.addView(detailView);
            }
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A tap logs a click event and then passes both lists, as read from the arguments and possibly
     * null, to the controller set through setKillController.
     */
    public final void bindClearButton() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Analytics.logEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "antivirus_scan_result_one_optimization"));
                getKillController().startOptimization(getPrivacyRisks(), getNetworkRisks());
            }
        });
    }

}
