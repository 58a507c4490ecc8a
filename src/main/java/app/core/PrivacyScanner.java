package app.core;

import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy checks of the virus scan, read from the device settings each time getRisks is
 * called: clipboard content, installs from unknown sources, developer options, USB debugging and
 * an unsecured screen lock. getResults gives the ones that are risks.
 */
public class PrivacyScanner {

    public static final PrivacyScanner instance = new PrivacyScanner();

    public List<RiskItem> risks = new ArrayList<>();

    public static PrivacyScanner getInstance() {
        return instance;
    }

    public List<RiskItem> getRisks() {
        Context context = AppContext.getContext();
        risks = new ArrayList<>();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        risks.add(new RiskItem("剪贴板内容可被应用读取", clipboard != null && clipboard.hasPrimaryClip()));
        risks.add(new RiskItem("允许安装未知来源应用", Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1));
        risks.add(new RiskItem("开发者选项已开启", Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1));
        risks.add(new RiskItem("USB调试已开启", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1));
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        risks.add(new RiskItem("未设置锁屏密码", keyguard != null && !keyguard.isKeyguardSecure()));
        return risks;
    }

    public ArrayList<RiskItem> getResults() {
        ArrayList<RiskItem> results = new ArrayList<>();
        for (RiskItem risk : risks) {
            if (risk.dangerous) {
                results.add(risk);
            }
        }
        return results;
    }
}
