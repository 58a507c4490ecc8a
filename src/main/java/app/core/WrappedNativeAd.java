/*
 * Wraps a mediation native feed ad together with its slot, app, ad unit, DSP type and source tag.
 * show passes straight through to the wrapped response. It replaces the caller's show listener
 * with one that NativeAdListenerFactory builds from that metadata, the caller's listener and the
 * stored AdInfo.
 */
package app.core;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.MediationNativerFeedAdResponse;
import com.zendeza.mediation.nativer.NativeBinder;

import java.util.Map;

public class WrappedNativeAd implements MediationNativerFeedAdResponse {
   public MediationNativerFeedAdResponse delegate;
   public String slotId;
   public String appId;
   public String adUnitId;
   public DspType dspType;
   public String sourceTag;
   public AdInfo showListener;

   /**
    * Sets every field; delegate must be non-null, because show calls it directly.
    */
   public static WrappedNativeAd create(String slotId, String appId, String adUnitId, DspType dspType, String sourceTag, MediationNativerFeedAdResponse delegate, AdInfo showListener) {
      WrappedNativeAd ad = new WrappedNativeAd();
      ad.delegate = delegate;
      ad.slotId = slotId;
      ad.appId = appId;
      ad.adUnitId = adUnitId;
      ad.dspType = dspType;
      ad.sourceTag = sourceTag;
      ad.showListener = showListener;
      return ad;
   }

   @Override
   public void show(ViewGroup parent, Map<String, NativeBinder> binderMap, MediationAdShowListener listener) {
      this.delegate.show(parent, binderMap, NativeAdListenerFactory.create(this.slotId, this.appId, this.adUnitId, this.dspType, this.sourceTag, listener, this.showListener));
   }
}
