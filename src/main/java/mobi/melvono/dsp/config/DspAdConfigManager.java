/*
 * Returns the DSP section of the config bean held by AdConfigHolder, or null when no config bean
 * is held.
 */
package mobi.melvono.dsp.config;

import com.zendeza.mediation.bean.AdConfigBean;

import app.core.AdConfigHolder;

public class DspAdConfigManager {

    public static DspInfosBean getAdConfigBean(){
        AdConfigBean adConfigBean = AdConfigHolder.getAdConfigBean();
        return adConfigBean==null?null:adConfigBean.getDspInfos();
    }
}
