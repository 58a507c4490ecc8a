package app.core;

import android.util.Log;

import com.cyrelor.word.bean.BaseData;

/**
 * Observer of a request answering with a BaseData envelope: error_code 0 gives onSuccess with the
 * data, any other code onFailure with code and message, a failed request onError. After cancel,
 * or without a screen, the answer is dropped.
 */
public abstract class WeatherCallback<T> implements Observer<BaseData<T>>, Cancelable {
    public final BaseContract view;
    public Disposable disposable;
    public volatile boolean canceled;

    public WeatherCallback(BaseContract view) {
        this.view = view;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (canceled) {
            d.dispose();
        }
    }

    @Override
    public void onNext(BaseData<T> response) {
        if (canceled || view == null) {
            return;
        }
        if (response.getErrorCode() == 0) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getErrorCode(), response.getErrorMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w("WeatherCallback", "request failed", e);
    }

    @Override
    public void cancel() {
        canceled = true;
        Disposable d = disposable;
        if (d != null) {
            d.dispose();
        }
    }
}
