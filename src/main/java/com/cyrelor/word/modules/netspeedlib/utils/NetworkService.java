/*
 * Listens for connectivity changes while the service runs and sends the result out again as a
 * simple integer state. The receiver is registered in onCreate and removed in onDestroy, so states
 * are sent only between those calls. Each change runs onReceive, which classifies the active
 * network and passes the code to sendNetworkState.
 */
package com.cyrelor.word.modules.netspeedlib.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

public class NetworkService extends Service {
    /**
     * Maps connectivity to -1 when there is no manager or no active network, 1 for Wi-Fi and 2 for
     * mobile; any other network type sends no broadcast at all.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //得到网络连接信息
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                sendNetworkState(context, intent, -1);
            } else {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null) {
                    sendNetworkState(context, intent, -1);

                } else {
                    //判断网络连接类型，只有在3G或wifi里进行一些业务的处理
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            sendNetworkState(context, intent, 1);
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            sendNetworkState(context, intent, 2);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Reuses the received intent: its action is overwritten and the state is added as the
     * "network_state" extra, so listeners filter on "com.network.state.action" rather than on the
     * system connectivity action.
     */
    public final void sendNetworkState(Context context, Intent intent, int state) {
        intent.setAction("com.network.state.action");
        intent.putExtra("network_state", state);
        context.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //添加对网络状态改变的广播接收
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除对网络状态改变的广播监听
        unregisterReceiver(connectivityReceiver);
    }
}
