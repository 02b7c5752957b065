/*
 * Routes ad requests for one ad network to per-format agents. Each public entry point reads the
 * request's source, maps it to a kind with a hash-then-equals switch, and calls the matching agent
 * method. Only an unrecognized source is reported through request.onError. The agent fields are
 * public and left null here, so a missing agent turns the matching call into a silent no-op.
 * loadAD is the one entry that can defer itself: it reposts itself on the UI handler while the
 * init agent is not ready or a delay is set, and dispatches only after that.
 */
package ads.mediation.base.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.common.text.codec.strings.StringDecoder;
import ads.common.text.codec.strings.StringDecoder2;
import ads.mediation.core.agent.BannerAgent;
import ads.mediation.core.agent.NativeAdAgent;
import ads.mediation.core.agent.BaseAgent;
import ads.mediation.core.agent.InitAgent;
import ads.mediation.core.agent.InterstitialAgent;
import ads.mediation.core.agent.RewardVideoAgent;
import ads.mediation.core.agent.SplashAgent;
import app.ad.view.player.NativeAdData;
import app.asset.crypto.Logger2;
import app.asset.crypto.UiHandler;

public abstract class BaseAdAdapter {
	/**
	 * Set during field initialization, so getLogTag runs before any subclass constructor body, and
	 * an override that reads subclass fields sees their defaults. The base version gives
	 * BaseAdAdapter's simple name, not the subclass's.
	 */
	public String TAG = this.getLogTag();

	public SplashAgent baseSplashAgent;

	public InterstitialAgent baseIntersitialAgent;

	public NativeAdAgent baseMsgAgent;

	public RewardVideoAgent baseRewardVideoAgent;

	public BannerAgent baseBannerAgent;

	public InitAgent baseInitAgent;

	/**
	 * Seconds before the next loadAD may dispatch, with 0 meaning none. It is shared by all
	 * requests and cleared by the first deferred retry that runs.
	 */
	private int delayLoadAdTime = 0;

	public String getLogTag() {

		return BaseAdAdapter.class.getSimpleName();
	}

	public boolean init(Activity activity) {

		return true;
	}

	public abstract String getName();

	public abstract void checkAD(AdRequest request);

	public void applicationAttachBaseContext(Application application, Context context) {
	}

	public void applicationOnCreate(Application application) {
	}

	public void onResume() {

	}


	/**
	 * The init agent is copied into the splash agent just before each start, so the splash agent
	 * sees whatever init agent is set at call time. With no splash agent the call only logs.
	 */
	public void openSplash(String token, String source, String time, String appid) {

		if (baseSplashAgent != null) {
			baseSplashAgent.initAgent = baseInitAgent;

			baseSplashAgent.startSplash(token, source, time, appid);
		} else {
			Logger2.debugPlain(TAG, StringDecoder2.decode(new byte[]{}, 97));
		}

	}


	public void loadAdSource(AdSource adSource) {
		// Loads only while an init agent exists and is not yet ready. Once it is ready, or with no
		// init agent, the call does nothing.
		if (baseInitAgent != null && !baseInitAgent.ready) {
			baseInitAgent.loadSource(adSource, new InitAgent.Callback() {

			});
		}

	}

	public void loadAD(final AdRequest request) {

		Logger2.debugTagged(TAG, StringDecoder.decode(new byte[]{}, 68) + request.getSource());
		String source = request.getSource();

		// Example: with init ready and a delay of 3, the retry comes after 3000 ms. With init not
		// ready it comes after 2000 ms whatever the delay, and since the retry clears the delay,
		// polling goes on every 2 s until ready.
		if ((baseInitAgent != null && !baseInitAgent.ready) || delayLoadAdTime != 0) {
			Logger2.debugTagged(TAG, request.getDescription() + StringDecoder.decode(new byte[]{}, 169) + request.getSource());

			// retry after 2 s while the init agent is not ready, else after the configured delay
			UiHandler.postDelayed(() -> {
				// Cleared before the recursive call so the retry does not wait again. Other
				// requests deferred meanwhile also find it cleared.
				delayLoadAdTime = 0;
				loadAD(request);
			},
					(baseInitAgent != null && !baseInitAgent.ready) ? 2000 : delayLoadAdTime * 1000);
			return;
		}

		dispatch(source, request);
	}





	/**
	 * A hash match alone is not enough: equals must also hold, otherwise kind stays -1 and the
	 * request gets onError. The native agent serves six of the eleven kinds through five methods,
	 * with kinds 6 and 10 both reaching loadBanner. The interstitial agent serves both loadAd and
	 * preloadAd.
	 */
	private void dispatch(String requestType, AdRequest request) {
		// match the source by hash first, then by the decoded name
		int kind;
		switch (requestType.hashCode()) {
			case -1643404568:
				kind = requestType.equals(StringDecoder.decode(new byte[]{}, 92)) ? 0 : -1;
				break;
			case -1396342996:
				kind = requestType.equals(StringDecoder.decode(new byte[]{}, 234)) ? 1 : -1;
				break;
			case -985760068:
				kind = requestType.equals(StringDecoder.decode(new byte[]{}, 13)) ? 2 : -1;
				break;
			case -895866265:
				kind = requestType.equals(StringDecoder2.decode(new byte[]{}, 23)) ? 3 : -1;
				break;
			case 108417:
				kind = requestType.equals(StringDecoder.decode(new byte[]{}, 233)) ? 4 : -1;
				break;
			case 3091780:
				kind = requestType.equals(StringDecoder.decode(new byte[]{}, 163)) ? 5 : -1;
				break;
			case 3226745:
				kind = requestType.equals(StringDecoder2.decode(new byte[]{}, 149)) ? 6 : -1;
				break;
			case 112202875:
				kind = requestType.equals(StringDecoder.decode(new byte[]{}, 42)) ? 7 : -1;
				break;
			case 115328330:
				kind = requestType.equals(StringDecoder2.decode(new byte[]{}, 76)) ? 8 : -1;
				break;
			case 433879839:
				kind = requestType.equals(StringDecoder.decode(new byte[]{}, 250)) ? 9 : -1;
				break;
			case 797318756:
				kind = requestType.equals(StringDecoder2.decode(new byte[]{}, 229)) ? 10 : -1;
				break;
			default:
				kind = -1;
				break;
		}
		// A known kind whose agent field is null does nothing and reports no error; only an
		// unmatched source reaches onError.
		switch (kind) {
			case 0:
				if (baseMsgAgent != null) {
					baseMsgAgent.preloadAd(request);
				}
				break;
			case 1:
				if (baseBannerAgent != null) {
					baseBannerAgent.loadAd(request);
				}
				break;
			case 2:
				if (baseIntersitialAgent != null) {
					baseIntersitialAgent.loadAd(request);
				}
				break;
			case 3:
				if (baseSplashAgent != null) {
					baseSplashAgent.loadAd(request);
				}
				break;
			case 4:
				if (baseMsgAgent != null) {
					baseMsgAgent.loadSplash(request);
				}
				break;
			case 5:
				if (baseMsgAgent != null) {
					baseMsgAgent.bidAd(request);
				}
				break;
			case 6:
			case 10:
				if (baseMsgAgent != null) {
					baseMsgAgent.loadBanner(request);
				}
				break;
			case 7:
				if (baseRewardVideoAgent != null) {
					baseRewardVideoAgent.loadAd(request);
				}
				break;
			case 8:
				if (baseMsgAgent != null) {
					baseMsgAgent.loadAd(request);
				}
				break;
			case 9:
				if (baseIntersitialAgent != null) {
					baseIntersitialAgent.preloadAd(request);
				}
				break;
			default:
				request.onError("", StringDecoder2.decode(new byte[]{}, 157));
				break;

		}
	}

	public void onDestroy() {
	}


	public boolean onBackPressed() {
		return false;
	}

	public void onPause() {
	}


	/**
	 * Uses the same hash-then-equals match over five kinds. The splash agent's closeAd takes no
	 * request, and kind 4 hides the interstitial instead of closing it.
	 */
	public void closeAD(AdRequest request) {

		Logger2.debugTagged(TAG, StringDecoder.decode(new byte[]{}, 203) + request.getSource());

		String source = request.getSource();
		int kind;
		switch (source.hashCode()) {
			case -1396342996:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 236)) ? 0 : -1;
				break;
			case -985760068:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 90)) ? 1 : -1;
				break;
			case -895866265:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 91)) ? 2 : -1;
				break;
			case 112202875:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 115)) ? 3 : -1;
				break;
			case 433879839:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 61)) ? 4 : -1;
				break;
			default:
				kind = -1;
				break;
		}

		switch (kind) {
			case 0:
				if (baseBannerAgent != null) {
					baseBannerAgent.closeAd(request);
				}
				break;
			case 1:
				if (baseIntersitialAgent != null) {
					baseIntersitialAgent.closeAd(request);
				}
				break;
			case 2:
				if (baseSplashAgent != null) {
					baseSplashAgent.closeAd();
				}
				break;
			case 3:
				if (baseRewardVideoAgent != null) {
					baseRewardVideoAgent.closeAd(request);
				}
				break;
			case 4:
				if (baseIntersitialAgent != null) {
					baseIntersitialAgent.hideAd(request);
				}
				break;
			default:
				request.onError("", StringDecoder2.decode(new byte[]{}, 138));
		}

	}

	/**
	 * Only the banner and splash agents receive the holder. Kind 2 calls the interstitial's showAd
	 * and kind 5 its openAd, while kind 0 is matched only to keep it out of the error branch.
	 */
	public void openAD(AdRequest request, AdViewListener holder) {

		Logger2.debugTagged(TAG, StringDecoder.decode(new byte[]{}, 197) + request.getSource());

		String source = request.getSource();
		int kind;
		switch (source.hashCode()) {
			case -1643404568:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 239)) ? 0 : -1;
				break;
			case -1396342996:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 117)) ? 1 : -1;
				break;
			case -985760068:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 18)) ? 2 : -1;
				break;
			case -895866265:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 201)) ? 3 : -1;
				break;
			case 112202875:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 79)) ? 4 : -1;
				break;
			case 433879839:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 141)) ? 5 : -1;
				break;
			default:
				kind = -1;
				break;
		}

		switch (kind) {
			case 0:
				// known source without an agent call
				break;
			case 1:
				if (baseBannerAgent != null) {
					baseBannerAgent.showAd(request, holder);
				}
				break;
			case 2:
				if (baseIntersitialAgent != null) {
					baseIntersitialAgent.showAd(request);
				}
				break;
			case 3:
				if (baseSplashAgent != null) {
					baseSplashAgent.showAd(request, holder);
				}
				break;
			case 4:
				if (baseRewardVideoAgent != null) {
					baseRewardVideoAgent.showAd(request);
				}
				break;
			case 5:
				if (baseIntersitialAgent != null) {
					baseIntersitialAgent.openAd(request);
				}
				break;
			default:
				request.onError("", StringDecoder2.decode(new byte[]{}, 112));
		}
	}


	public void loadAndShowAD(AdRequest request) {
	}


	/**
	 * Thirteen sources map to five agents, eight of them to the native agent. Holding the agent as
	 * BaseAgent lets one clearTimeOut call, given the request's callback, serve all of them.
	 */
	public void clearTimeOutAd(AdRequest request) {

		Logger2.debugTagged(TAG, StringDecoder2.decode(new byte[]{}, 149) + request.getSource());

		String source = request.getSource();
		int kind;
		switch (source.hashCode()) {
			case -2143881299:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 198)) ? 0 : -1;
				break;
			case -1733298371:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 219)) ? 1 : -1;
				break;
			case -1396342996:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 196)) ? 2 : -1;
				break;
			case -985760068:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 122)) ? 3 : -1;
				break;
			case -895866265:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 131)) ? 4 : -1;
				break;
			case 108417:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 134)) ? 5 : -1;
				break;
			case 3091780:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 68)) ? 6 : -1;
				break;
			case 3226745:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 73)) ? 7 : -1;
				break;
			case 112202875:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 141)) ? 8 : -1;
				break;
			case 115328330:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 169)) ? 9 : -1;
				break;
			case 433879839:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 43)) ? 10 : -1;
				break;
			case 797318756:
				kind = source.equals(StringDecoder2.decode(new byte[]{}, 105)) ? 11 : -1;
				break;
			case 2027751386:
				kind = source.equals(StringDecoder.decode(new byte[]{}, 88)) ? 12 : -1;
				break;
			default:
				kind = -1;
				break;
		}

		BaseAgent agent;
		switch (kind) {
			case 0:
			case 1:
			case 5:
			case 6:
			case 7:
			case 9:
			case 11:
			case 12:
				agent = baseMsgAgent;
				break;
			case 2:
				agent = baseBannerAgent;
				break;
			case 3:
			case 10:
				agent = baseIntersitialAgent;
				break;
			case 4:
				agent = baseSplashAgent;
				break;
			case 8:
				agent = baseRewardVideoAgent;
				break;
			default:
				request.onError("", StringDecoder2.decode(new byte[]{}, 219));
				return;
		}
		// A known kind with no agent set returns quietly, unlike an unknown source, which gets
		// onError first.
		if (agent == null) {
			return;
		}
		agent.clearTimeOut(request.getCallback());
	}


	/**
	 * The base version has no native ad data and returns null, so callers must handle null.
	 */
	public NativeAdData getNativeAd(AdRequest request) {
		return null;
	}


	public int getDelayLoadAdTime() {
		return delayLoadAdTime;
	}

	/**
	 * The value is read by the next loadAD call that finds it non-zero and is multiplied by 1000
	 * for the repost.
	 */
	public void setDelayLoadAdTime(int delayLoadAdTime) {
		this.delayLoadAdTime = delayLoadAdTime;
	}
}
