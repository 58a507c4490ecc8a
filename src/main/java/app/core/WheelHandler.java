/*
 * Relays numbered messages to a WheelView on the handler's thread: 1000 redraws the view, 2000
 * starts a fling smooth scroll, and 3000 reports the selected item. Other codes are ignored. The
 * handler uses the looper of the thread that constructs it.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {

    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;
            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case 3000:
                wheelView.onItemSelected();
                break;
            default:
                break;
        }
    }

}
