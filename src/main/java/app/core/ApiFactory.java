/*
 * Hands out ApiService instances: a plain default one, or one built with an Android Context.
 */
package app.core;

import android.content.Context;

/**
 * desc:Api服务工厂类
*/
public class ApiFactory {

    public static ApiService createDefaultService() {
        return new DefaultApiService();
    }

    public static ApiService createAppService(Context context) {
        return new AppApiService(context);
    }

}
