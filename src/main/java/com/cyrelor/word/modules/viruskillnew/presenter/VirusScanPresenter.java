/*
 * Drives a staged security scan shown in a list: each clicked position is mapped to a phase, and
 * that phase's handler updates the view's status text and panels. onCreate must run before
 * positions arrive, because it fetches the privacy and network risk lists from their scanners and
 * gathers ten suggested items for the virus phase. Privacy and network positions become list
 * indexes that only move forward, so each risk is shown once and in order. The constructor splits
 * a saved risk total into static quotas shared by all instances.
 */
package com.cyrelor.word.modules.viruskillnew.presenter;

import com.cyrelor.word.modules.viruskillnew.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLogger;
import app.core.ApkListItemView;
import app.core.NetworkScanner;
import app.core.PrivacyScanner;
import app.core.RandomUtils;
import app.core.RiskItem;
import app.core.ScanPresenter;
import app.core.SettingReader;
import app.core.VirusScanModel;
import app.core.VirusScanModelImpl;
import app.core.VirusCleanPrefs;
import app.core.VirusScanView;

/**
 * Maps a list position to a scan phase. Positions 0 to 2 are the start, 3 to 36 are privacy items,
 * 37 to 40 the end of the privacy scan, 41 to 43 the virus scan, 44 to 58 the virus list, 59 to 61
 * the network start, 62 to 96 network items, and anything else means complete.
 */
public class VirusScanPresenter extends BasePresenter<VirusScanModel, VirusScanView> implements ScanPresenter {

    // ==================== Scan Phase Ranges & Indices ====================
    public final int[] scanStartRange = new int[]{0, 2};
    public final int[] privacyItemsRange = new int[]{3, 36};
    public final int[] privacyDoneRange = new int[]{37, 40};
    public final int[] virusScanRange = new int[]{41, 43};
    public final int[] virusListRange = new int[]{44, 58};
    public final int[] networkStartRange = new int[]{59, 61};
    public final int[] networkItemsRange = new int[]{62, 96};

    /**
     * Index of the last risk shown in each list; -1 means none yet, and onCreate resets both.
     */
    public int networkIndex = -1;
    public int privacyIndex = -1;
    /**
     * Number of dangerous privacy risks shown since the privacy phase last started.
     */
    public int dangerousCount = 0;

    // ==================== Scanner Instances & Results ====================
    public PrivacyScanner privacyScanner;
    public NetworkScanner networkScanner;
    public List<RiskItem> privacyRisks;
    public List<RiskItem> networkRisks;
    public ArrayList<ApkListItemView> suggestedItems;

    // ==================== Cached Quotas ====================
    public static int privacyQuota;
    /**
     * Both quotas are static, so a split made by one instance is seen by later ones, and they keep
     * their old values when the saved total is not positive.
     */
    public static int networkQuota;

    public VirusScanPresenter(VirusScanView view) {
        super(new VirusScanModelImpl(), view);
        int totalRisks = VirusCleanPrefs.getKillVirusNum();
        // Only a positive saved total is split. The stored counts are reused unless either is
        // negative; in that case a random share goes to network, the rest goes to privacy, and
        // both are saved. Example: a total of 5 and a random 2 give network 2 and privacy 3.
        if (totalRisks > 0) {
            networkQuota = VirusCleanPrefs.getNetWarnCount();
            privacyQuota = VirusCleanPrefs.getPrivacyWarnCount();

            if (privacyQuota < 0 || networkQuota < 0) {
                int randomNetwork = RandomUtils.randomInRange(0, totalRisks);
                int randomPrivacy = totalRisks - randomNetwork;

                networkQuota = randomNetwork;
                privacyQuota = randomPrivacy;

                VirusCleanPrefs.setNetWarnCount(randomNetwork);
                VirusCleanPrefs.setPrivacyWarnCount(randomPrivacy);
            }
        }
    }

    // ==================== Phase Detection ====================

    public final int classifyPosition(int position) {
        // Ranges are tested in order and do not overlap; a position in none of them, including a
        // negative one, counts as complete (8).
        if (inRange(position, scanStartRange)) return 1;
        if (inRange(position, privacyItemsRange)) return 2;
        if (inRange(position, privacyDoneRange)) return 3;
        if (inRange(position, virusScanRange)) return 4;
        if (inRange(position, virusListRange)) return 5;
        if (inRange(position, networkStartRange)) return 6;
        if (inRange(position, networkItemsRange)) return 7;
        return 8; // complete
    }

    public final boolean inRange(int position, int[] range) {
        return position >= range[0] && position <= range[1];
    }

    // ==================== ScanPresenter Interface ====================

    @Override
    public void onCreate() {
        privacyIndex = -1;
        networkIndex = -1;

        privacyScanner = PrivacyScanner.getInstance();
        privacyRisks = privacyScanner.getRisks();

        networkScanner = NetworkScanner.getInstance();
        networkRisks = networkScanner.getRisks();

        suggestedItems = SettingReader.readVirusItems(view.getContext(), 10);
        // Tops the list up to ten: if 7 items are read, 3 extra ones are requested, and a
        // shortfall of zero or less adds nothing.
        int shortfall = 10 - suggestedItems.size();

        if (shortfall > 0) {
            suggestedItems.addAll(SettingReader.readExtraVirusItems(view.getContext(), shortfall));
        }

        suggestedItems.size();
    }

    @Override
    public void onItemClick(int position) {
        onPositionSelected(position);
    }

    public final void onPositionSelected(int position) {
        switch (classifyPosition(position)) {
            case 1:
                showPrivacyScanning();
                break;
            case 2:
                onPrivacyItemSelected(position);
                break;
            case 3:
                onPrivacyScanDone();
                break;
            case 4:
                showVirusScanning();
                break;
            case 5:
                onVirusItemSelected(position);
                break;
            case 6:
                // The virus phase's end is reported before the network scan is announced.
                onVirusScanStart();
                showNetworkScanning();
                break;
            case 7:
                onNetworkItemSelected(position);
                break;
            default:
                showScanComplete();
                break;
        }
    }

    // ==================== Scan Phase Handlers ====================

    public final void showPrivacyScanning() {
        // Entering the privacy phase restarts the dangerous count.
        dangerousCount = 0;
        if (view != null) {
            view.setStatusText("隐私风险扫描中...");
        }
    }

    public final void onPrivacyScanDone() {
        view.showPrivacyDone();
    }

    public final void showVirusScanning() {
        view.setStatusText("病毒应用扫描中...");
        view.showVirusList(suggestedItems);
    }

    public final void onVirusScanStart() {
        view.showVirusScanStart();
    }

    public final void showNetworkScanning() {
        view.setStatusText("网络安全扫描中...");
        view.showNetworkScanStart();
    }

    public final void showScanComplete() {
        view.setStatusText("扫描完成！");
        view.showScanResult(
                privacyScanner.getResults(),
                networkScanner.getResults()
        );
    }

    public final void onNetworkItemSelected(int position) {
        // Each three positions after the network start range map to one risk: positions 62 and 63
        // give index 0, 64 to 66 give 1, and 96 gives 11, so at most twelve network risks are ever
        // shown.
        int index = (position - networkStartRange[1]) / 3;
        // An index is taken only when it is past the last one shown and inside the list, so
        // repeats, backward moves and positions beyond the list are ignored.
        if (index > networkIndex && index < networkRisks.size()) {
            networkIndex = index;
            AppLogger.d("####11####", "n_index= " + networkIndex);
            view.showNetworkDetail(networkRisks.get(networkIndex));
        }
    }

    public final void onPrivacyItemSelected(int position) {
        // Uses the same mapping from the end of the start range: positions 3 and 4 give index 0, 5
        // to 7 give 1, and 36 gives 11.
        int index = (position - scanStartRange[1]) / 3;
        if (index > privacyIndex && index < privacyRisks.size()) {
            privacyIndex = index;
            AppLogger.d("####11####", "p_index= " + privacyIndex);
            RiskItem risk = privacyRisks.get(privacyIndex);

            if (view != null) {
                view.showPrivacyDetail(risk);
            }
            // Each dangerous risk raises the count once, since an index is never processed twice.
            if (risk.dangerous) {
                dangerousCount++;
                if (view != null) {
                    view.updateDangerousCount(dangerousCount);
                }
            }
        }
    }

    public final void onVirusItemSelected(int position) {
    }
}
