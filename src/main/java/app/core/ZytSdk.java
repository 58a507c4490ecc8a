package app.core;

import android.app.Application;
import android.content.Context;

/**
 * Starts the mediation SDK (智营通) for the app's channel.
 */
public class ZytSdk {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            SdkInitializer.initMediation((Application) app);
        }
    }
}
