/*
 * Serializable key and secret pair that carries a counter, which CounterStore persists per key.
 */
package app.core;

import java.io.Serializable;
import java.util.UUID;

public class SplashTrackInfo implements Serializable {
    public String key;
    public String secret;
    public long counter = 0;// 按 key 持久保存的计数

    public SplashTrackInfo(String key, String secret) {
        this.key = key;
        this.secret = secret;
        UUID.randomUUID().toString();
        System.currentTimeMillis();
        this.counter = loadCounter();
    }

    public long loadCounter() {// 获得计数器
        counter = CounterStore.load(key);
        return counter;
    }

    public String getSecret() {
        return secret;
    }

    public String getKey() {
        return key;
    }

    public String toJson() {
        loadCounter();
        // Reloading first picks up writes from other instances with the same key. For example, a
        // stored 4 gives JSON with counter 5 and stores 5.
        incrementCounter(); // 每次转json前加1
        return JsonUtils.toJson(this);

    }

    public void incrementCounter() {
        counter++;
        CounterStore.save(key, counter);

    }
}
