package app.core;

/**
 *
 *@desc 回调接口
 *
 */
public interface ResponseCallback extends BaseCallback<ResponseData> {
}
