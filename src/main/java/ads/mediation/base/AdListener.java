package ads.mediation.base;

import ad.mediation.api.base.AdViewHolder;
import ad.mediation.base.callback.AdDisplayInfo;

/** The host that the ad router shows an ad through; each adapter takes it as its own host type. */
public interface AdListener extends ActivityBridge, AdViewHolder, AdDisplayInfo, app.core.ad.base.AdViewHolder {
}
