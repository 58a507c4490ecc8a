/*
 * Carries a single integer life code and renders it as text or as Gson JSON under the key
 * lifeCode.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 广告生命周期信息，可序列化为 JSON
 */
public class AdResult {

    @SerializedName("lifeCode")
    public int lifeCode;

    public void setLifeCode(int lifeCode) {
        this.lifeCode = lifeCode;
    }

    @Override
    public String toString() {
        return "AdLifeInfo{" +
                "lifeCode=" + lifeCode +
                '}';
    }

    public String toJson() {
        // A new Gson is built on each call; a life code of 3 gives {"lifeCode":3}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
