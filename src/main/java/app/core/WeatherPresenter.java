/*
 * Loads the weather list from ApiManager on the io-to-main scheduler and hands the data to the
 * attached view on success. Failures are dropped, and errors go to the base callback. After
 * subscribing, the callback is registered with addCancelable so the base loader can cancel it.
 */
package app.core;

import com.cyrelor.word.bean.WeatherListBean;

public class WeatherPresenter extends BaseLoader<WeatherView> implements WeatherContract {

    public void loadWeather() {
        ApiCall call = ApiManager.getInstance().getWeatherList(SchedulerTransformers.ioToMainTransformer());
        WeatherCallback callback = new WeatherCallback<WeatherListBean.DataBean>(view) {
                    @Override
                    public void onFailure(int code, String msg) {


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onSuccess(WeatherListBean.DataBean data) {
                        WeatherPresenter.this.view.showWeather(data);
                    }
                };
        call.subscribe(callback);
        // The cast needs the callback object to be a Cancelable; otherwise it throws
        // ClassCastException.
        addCancelable((Cancelable) callback);


    }
}
