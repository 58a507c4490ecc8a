/*
 * Retrofit interface for two config fetches that differ only in their fixed module id. Each call
 * adds a file_ver number to the query string and gets its result wrapped in ApiResult.
 */
package app.core;

import com.cyrelor.word.config.jsonbean.AppConfigBean;
import com.cyrelor.word.config.jsonbean.VersionConfigBean;
import com.cyrelor.word.net2.jsonbean.ApiResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigApi {
    @GET("m/config?pubid=100290&moduleid=88")
    ApiCall<ApiResult<AppConfigBean>> getAppConfig(@Query("file_ver") long fileVer);

    @GET("m/config?pubid=100290&moduleid=99")
    ApiCall<ApiResult<VersionConfigBean>> getVersionConfig(@Query("file_ver") long fileVer);
}
