package app.core;

/**
 * description : 功能类型
 */
public enum FeatureType {
    /**
     * 通知栏
     */
    NOTIFICATION,
    /**
     * 省电
     */
    BATTERY,
    /**
     * 耗电
     */
    CPU,
    /**
     * 垃圾扫描
     */
    JUNK,
    /**
     * 手机加速
     */
    PHONE_BOOST,
    /**
     * 照片去重
     */
    PHOTO_CLEANER,
    /**
     * 应用管理
     */
    APP_MANAGER,
    /**
     * 大文件清理
     */
    BIG_FILE,
    /**
     * 网络大师
     */
    NET_MASTER,
    /**
     * 微信专清
     */
    WECHAT_CLEAR,
    /**
     * 照片备份
     */
    PHOTO_SECURITY,
    /**
     * 病毒查杀
     */
    VIRUS_CLEAN,
    /**
     * QQ专清
     */
    QQ_CLEAN,
    /**
     * 抖音视频清理
     */
    DOUYIN_VIDEO_CLEAN,
    /**
     * 快手视频清理
     */
    KUAISHOU_VIDEO_CLEAN,
    /**
     * 视频压缩
     */
    VIDEO_COMPRESS,

    /**
     * 未使用的应用
     */
    NOTUSE_APK,

    /**
     * 资讯
     */
    NEWS,

    /**
     * 头部动画启动大图
     */
    START_ZOOM,

    /**
     * 悬浮窗
     */
    OPEN_FLASH,

    /**
     * 抽奖
     */
    OPEN_TEST,
    /**
     * 日历
     */
    CALENDAR,

}
