/*
 * Declares a GET request that asks the server for its current time.
 */
package app.core;

import com.cyrelor.word.bean.CurrentTimeStampBean;

import retrofit2.http.GET;

public interface ServerTimeApi {
    /**
     * 查询服务器当前时间
     *
     * @return CurrentTimeStampBean
     */
    @GET("/task/users/time")
    ApiCall<CurrentTimeStampBean> getServerTime();
}
