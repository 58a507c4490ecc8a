package app.core

/**
 * 激励视频广告 回调接口
 */
interface RewardVideoCallback {

    /**
     * 广告加载成功
     */
    fun onSuccess(result: CoinAdReward)

    /**
     * 广告加载失败
     */
    fun onError(code: Int, message: String)
}
