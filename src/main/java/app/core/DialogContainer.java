/*
 * Keeps one shared DialogContainer, reached through an enum holder, which stores a container view
 * and registers named JavaScript handlers on an ActivityWebView. Most handlers pass the page's
 * data string and reply callback to WebBridge. closeDialog instead removes the stored container
 * from the web view's parent and answers the page. setContainer must be called before closeDialog
 * can do anything, and the stored view is cleared after one close.
 */
package app.core;

import android.view.ViewGroup;

import com.cyrelor.word.jswebview.ActivityWebView;

/**
 * 描述: 控制弹窗的关闭显示
 */
public class DialogContainer {
    /**
     * Set through setContainer; closeDialog removes it from the web view's parent and then nulls
     * it, so a second close without a new set does nothing.
     */
    public ViewGroup container;

    /**
     * The JVM creates the single enum constant once, so every getInstance call returns the same
     * DialogContainer.
     */
    public enum Holder {
        INSTANCE;

        public DialogContainer instance = new DialogContainer();

        public DialogContainer getInstance() {
            return instance;
        }
    }

    /**
     * Private, so instances come only from the holder.
     */
    private DialogContainer() {

    }

    public static DialogContainer getInstance() {
        return Holder.INSTANCE.getInstance();
    }

    public void registerJsHandlers(final ActivityWebView handlerView) {
        // 客户端关闭弹窗
        handlerView.registerHandler("closeDialog", new JsHandler() {
            @Override
            public void handle(final String data, AdCallback jsHandlerCallback) {
                ActivityWebView.logMessage("REQUEST_CLOSE_DIALOG data = " + data + ",layout = " + container);
                // Both the container and the web view's parent must exist; otherwise nothing is
                // removed and the callback is never invoked, so the page gets no reply.
                if (container != null && handlerView.getParent() != null) {
                    ((ViewGroup) handlerView.getParent()).removeView(container);
                    // Cleared so that a repeated closeDialog does not try to remove the same view
                    // again.
                    container = null;
                    // 返回JS交互数据
                    AdResult result = new AdResult();
                    result.setLifeCode(5);
                    /**关闭窗口**/
                    jsHandlerCallback.onResult(result.toJson());
                }
            }
        });

        // 处理页面上报事件
        handlerView.registerHandler("dataReporter", new JsHandler() {
            @Override
            public void handle(final String data, AdCallback jsHandlerCallback) {
                // The callback is not used, so the page gets no reply from this handler.
                WebBridge.reportData(data);
            }
        });

        // 处理页面缓存广告
        handlerView.registerHandler("preloadHandler", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                // WebBridge receives the web view and the page's callback together with the
                // request data.
                WebBridge.preload(data, handlerView, jsHandlerCallback);
            }
        });

        // 展示广告
        handlerView.registerHandler("showAd", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                WebBridge.showAd(handlerView.getContext(), data, handlerView, jsHandlerCallback);
            }
        });

        // 发送事件
        handlerView.registerHandler("sendEventSide", new JsHandler() {
            @Override
            public void handle(final String data, AdCallback jsHandlerCallback) {
                WebBridge.sendEvent(data, jsHandlerCallback);
            }
        });

        // 跳转登录
        handlerView.registerHandler("requestLogin", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                // The request data and callback are ignored; only the web view's context is passed
                // on.
                WebBridge.requestLogin(handlerView.getContext());
            }
        });

        /**
         * 请求网页登录用户信息
         */
        handlerView.registerHandler("webToken", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                WebBridge.webToken(data, jsHandlerCallback);
            }
        });

        /**
         * 检查权限
         */
        handlerView.registerHandler("checkPerssion", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                // The request data is ignored; only the web view's context and the callback are
                // used.
                WebBridge.checkPermission(handlerView.getContext(), jsHandlerCallback);
            }
        });

        /**
         * 请求权限
         */
        handlerView.registerHandler("requestPerssion", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                WebBridge.requestPermission(handlerView.getContext(), jsHandlerCallback);
            }
        });

        /**
         * 写入日历
         */
        handlerView.registerHandler("writerCalendar", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                WebBridge.writeCalendar(data, jsHandlerCallback);
            }
        });

        /**
         * 用户信息请求，不做处理
         */
        handlerView.registerHandler("userInfo", new JsHandler() {
            // Registered with an empty body, so a userInfo call is accepted but never answered.
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
            }
        });

        /**
         * 写入日志
         */
        handlerView.registerHandler("webLog", new JsHandler() {
            @Override
            public void handle(String data, AdCallback jsHandlerCallback) {
                // As with dataReporter, the callback goes unused and the page is not answered.
                WebBridge.log(data);
            }
        });
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
