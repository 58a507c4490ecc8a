package com.zendeza.mediation.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mobi.melvono.dsp.config.DspInfosBean;

/**
 * The mediation ad config (local default file or the config server's answer): the platforms to
 * start, and for each ad slot the flow of platform placements ("dsp engines") tried in order.
 */
public class AdConfigBean implements Serializable {
    @SerializedName("segment_id")
    public String segmentId;
    @SerializedName("cache")
    public boolean cache;
    @SerializedName("dsp_infos")
    public DspInfosBean dspInfos;
    @SerializedName("init_infos")
    public List<InitInfo> initInfos = new ArrayList<>();
    @SerializedName("slots")
    public List<SlotBean> slots = new ArrayList<>();

    public String getSegmentId() {
        return segmentId;
    }

    public boolean isCache() {
        return cache;
    }

    public DspInfosBean getDspInfos() {
        return dspInfos;
    }

    public List<InitInfo> getInitInfos() {
        return initInfos == null ? new ArrayList<InitInfo>() : initInfos;
    }

    /**
     * The slot whose key (the code the app requests) is slotKey, or null.
     */
    public SlotBean getSlot(String slotKey) {
        if (slots == null || slotKey == null) {
            return null;
        }
        for (SlotBean slot : slots) {
            if (slotKey.equals(slot.slotKey)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Start data of one ad platform (its platform name as in DspType, and the app id there).
     */
    public static class InitInfo implements Serializable {
        @SerializedName("platform")
        public String platform;
        @SerializedName("appid")
        public String appid;

        public String getPlatform() {
            return platform;
        }

        public String getAppid() {
            return appid;
        }
    }

    /**
     * One ad slot: its server id, the key the app asks with, whether it is open, the load timeout
     * of each step in ms, and its flow.
     */
    public static class SlotBean implements Serializable {
        @SerializedName("slot_id")
        public String slotId;
        @SerializedName("slot_key")
        public String slotKey;
        @SerializedName("status")
        public int status = 1;
        @SerializedName("timeout")
        public int timeout = 5000;
        @SerializedName("flow")
        public List<DspEngine> flow = new ArrayList<>();

        public String getSlotId() {
            return slotId;
        }

        public boolean isOpen() {
            return status == 1;
        }

        public int getTimeout() {
            return timeout;
        }

        public List<DspEngine> getFlow() {
            return flow == null ? new ArrayList<DspEngine>() : flow;
        }
    }

    /**
     * One step of a slot's flow: the adapter name (a DspType name such as "GdtNative"), the
     * placement id on that platform, the style type, the weight and how long a loaded ad stays
     * usable (ms).
     */
    public static class DspEngine implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("ad_unit_id")
        public String adUnitId;
        @SerializedName("ad_type")
        public int ad_type;
        @SerializedName("weight")
        public int weight;
        @SerializedName("life_time")
        public long lifeTime = 30 * 60 * 1000L;

        public String getName() {
            return name;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public int getAd_type() {
            return ad_type;
        }

        public int getWeight() {
            return weight;
        }

        public long getLifeTime() {
            return lifeTime;
        }

        /**
         * The DspType named by this step, or UNSPECIFIED.
         */
        public DspType getDspType() {
            for (DspType type : DspType.values()) {
                if (type.getName().equals(name)) {
                    return type;
                }
            }
            return DspType.UNSPECIFIED;
        }
    }
}
