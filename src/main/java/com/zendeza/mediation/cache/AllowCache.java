package com.zendeza.mediation.cache;

/**
 * 是否允许缓存，继承此接口的类都是允许缓存的，不想缓存不要继承此接口
 */
public interface AllowCache {
}
