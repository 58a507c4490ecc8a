package app.core;

import java.util.ArrayList;

/**
 * The virus scan screen as its presenter drives it through the phases: privacy items, the app
 * list, network items, then the result.
 */
public interface VirusScanView extends BaseView {

    void setStatusText(String text);

    void showPrivacyDetail(RiskItem risk);

    void updateDangerousCount(int count);

    void showPrivacyDone();

    void showVirusList(ArrayList<ApkListItemView> apps);

    void showVirusScanStart();

    void showNetworkScanStart();

    void showNetworkDetail(RiskItem risk);

    void showScanResult(ArrayList<RiskItem> privacyRisks, ArrayList<RiskItem> networkRisks);
}
