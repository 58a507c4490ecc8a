/*
 * Sends one device report with a small module section on a background thread. The job is queued to
 * SingleThreadRunner and first checks a gating value in AntiSpamStore. It then builds a device
 * JSON object and adds two stored flags and the SDK version under module_section. Finally it
 * passes the text to ReportSender.
 */
package app.core;

import android.content.Context;

import org.json.JSONObject;

public class ConfigUploader {
    public Context context;


    public ConfigUploader(Context context) {
        this.context = context;
    }

    public void uploadModuleSection() {
        try {
            SingleThreadRunner.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        AntiSpamStore store = new AntiSpamStore(ConfigUploader.this.getContext());
                        // The report is sent only when this stored value is 1; a missing key
                        // counts as 1.
                        if(store.getInt("plc001_pd_u_ps", 1) == 1) {
                            DeviceInfo3 deviceInfo = new DeviceInfo3(ReportConfig.PRODUCT, ReportConfig.CHANNEL);
                            JSONObject deviceObj = deviceInfo.collect(ConfigUploader.this.getContext());
                            // If there is no device object, nothing is sent.
                            if(deviceObj == null) {
                                return;
                            }

                            JSONObject object = new JSONObject();
                            int ps = 0;
                            // Each stored boolean becomes 1 or 0 in the report.
                            if(store.getBoolean("a1_p_s_p_s")) {
                                ps = 1;
                            }

                            int psc = 0;
                            if(store.getBoolean("a1_p_s_p_s_c_b")) {
                                psc = 1;
                            }


                            object.put("11006", ps);
                            object.put("11028", deviceInfo.getSdkVersion());
                            object.put("11029", psc);
                            deviceObj.put("module_section", object);
                            ReportSender.sendReport(deviceObj.toString(), ConfigUploader.this.getContext());
                        }
                    } catch (Throwable t) {
                        // Any Throwable in the job, JSON errors included, is logged and swallowed,
                        // so it does not propagate out of the runner's task.
                        ErrorLogger.log(t);
                    }
                }
            });
        } catch (Exception e) {
            // If the job cannot be queued, the failure is ignored and no report is sent.
            return;
        }
    }

    private Context getContext() {
        return this.context;
    }
}
