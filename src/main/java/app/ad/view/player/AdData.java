/*
 * Holds one loaded ad's content (texts, urls, bitmaps, content view) and the request that tracks
 * its display. Both layout methods run an optional callback first and then, when the request
 * exists and its id is not -1, record the display with track(), using different event pairs for
 * preloaded and normal requests, and mark it shown. release frees the bitmaps, most callbacks and
 * the tracking list and destroys the request's id, so layouts after release still run their
 * callback but record nothing.
 */
package app.ad.view.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.asset.crypto.Logger2;
import ads.sdk.nativead.request.AdRequest;
import app.support.text.codec.impl.AltStringDecoder;
import app.support.text.codec.impl.StringDecoder;

public class AdData {

	/**
	 * Called by renderAd with the container, click views and layout params, before any tracking.
	 */
	public static interface ViewLayoutCallback {
		void onViewLayout(ViewGroup container, List<View> views, FrameLayout.LayoutParams params);
	}

	/**
	 * Called by layoutWithListener, which passes a ViewHolder in place of a container.
	 */
	public static interface AdLayoutCallback {
		void onAdLayout(ViewHolder holder, List<View> views, FrameLayout.LayoutParams params);
	}

	/**
	 * AdSource and AdModel declare nothing; fields of these types are only stored and cleared.
	 */
	public static interface AdSource {
	}

	public static interface AdModel {
	}

	/**
	 * Stored in listener, returned by NativeAdData.getListener and cleared by release; this class
	 * calls none of its methods.
	 */
	public static interface VideoAdListener {
		void onVideoLoad();

		void onVideoAdStartPlay();

		void onVideoAdComplete();

		void onVideoAdContinuePlay();

		void onVideoAdPaused();

		void onVideoAdError(int code, String message);
	}

	/**
	 * Returns the tracker field, which is null for an AdData made with the no-argument
	 * constructor.
	 */
	public AdRequest getAdRequest() {
		return this.tracker;
	}

	public String getClickUrl() {
		return this.clickUrl;
	}

	public String getTitle() {
		return this.title;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public String getVideoUrl() {
		return this.videoUrl;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public View getContentView() {
		return this.contentView;
	}

	/**
	 * Null after release, which also recycles the bitmap.
	 */
	public Bitmap getCoverBitmap() {
		return this.coverBitmap;
	}

	public Bitmap getThumbnail() {
		return this.thumbnail;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Leaves every field null except trackingUrls, so layouts track nothing until tracker is set.
	 */
	public AdData() {
	}

	/**
	 * The context is not kept; only the request is stored, as tracker.
	 */
	public AdData(Context context, AdRequest request) {
		this.tracker = request;
	}

	public void setCoverBitmap(Bitmap bitmap) {
		this.coverBitmap = bitmap;
	}

	/**
	 * Returns the live list, not a copy, and null after release.
	 */
	public List<String> getTrackingUrls() {
		return this.trackingUrls;
	}

	/**
	 * params must really be FrameLayout.LayoutParams because of the cast; BaseAdView passes
	 * FrameLayout.LayoutParams(-1, -1).
	 */
	public void layoutAd(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
		this.renderAd(container, clickViews, (FrameLayout.LayoutParams) params);
	}

	public void renderAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
		// The callback runs before tracking, so it sees the request not yet marked shown.
		if (this.viewLayoutCallback != null) {
			this.viewLayoutCallback.onViewLayout(container, clickViews, params);
		}
		// An id of -1 means the request has no id or has been destroyed; in both cases nothing is
		// tracked.
		if (this.tracker != null && this.tracker.getId() != -1) {
			// Preloaded requests record a different event pair from normal ones.
			if (this.tracker.isPreload()) {
				this.tracker.track(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 160));
			} else {
				this.tracker.track(AltStringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 78));
			}
			// Every call tracks again; markShown only sets the flag and is not consulted here.
			this.tracker.markShown();
		}
	}

	/**
	 * Same order as renderAd, but with the holder-based callback and its own event pairs;
	 * BaseAdView takes this path when it has a view binder.
	 */
	public void layoutWithListener(ViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params) {
		if (this.layoutCallback != null) {
			this.layoutCallback.onAdLayout(holder, clickableViews, params);
		}
		if (this.tracker != null && this.tracker.getId() != -1) {
			if (this.tracker.isPreload()) {
				this.tracker.track(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 172));
			} else {
				this.tracker.track(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 183));
			}
			this.tracker.markShown();
		}
	}

	public void setAdModel(AdModel model) {
		this.adModel = model;
	}

	public String title;
	public String subtitle;
	public String clickUrl;
	public String iconUrl;
	public String videoUrl;
	/**
	 * Starts empty rather than null, so addTrackingUrls works until release sets it to null.
	 */
	public List<String> trackingUrls = new ArrayList<>();
	public Bitmap coverBitmap;
	public Bitmap thumbnail;
	public View contentView;
	public Object tag;
	public AdSource source;
	public ViewLayoutCallback viewLayoutCallback;
	public AdLayoutCallback layoutCallback;
	public VideoAdListener listener;
	public AdModel adModel;
	/**
	 * The request whose id gates display tracking; release resets and destroys it but keeps the
	 * reference.
	 */
	public AdRequest tracker;
	public String label;

	public void release() {
		// reset clears the shown flag; destroy, further down, sets the id to -1.
		if (this.tracker != null) {
			this.tracker.reset();
		}

		Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 255), AltStringDecoder.decode(new byte[]{}, 166));

		// 回收bitmap
		if (this.coverBitmap != null && !this.coverBitmap.isRecycled()) {
			// An already recycled bitmap is skipped; once recycled, views still holding this
			// bitmap can no longer draw it.
			this.coverBitmap.recycle();
		}
		this.coverBitmap = null;

		// 释放缩略图
		this.thumbnail = null;

		// 释放其他可能占用内存的对象
		if (this.tag != null) {
			this.tag = null;
		}

		// Cleared before being dropped, so anyone holding the list from getTrackingUrls now sees
		// it empty.
		if (this.trackingUrls != null) {
			this.trackingUrls.clear();
			this.trackingUrls = null;
		}

		if (this.source != null) {
			this.source = null;
		}

		if (this.viewLayoutCallback != null) {
			this.viewLayoutCallback = null;
		}

		if (this.adModel != null) {
			this.adModel = null;
		}

		if (this.listener != null) {
			this.listener = null;
		}

		if (this.tracker != null) {
			// The request calls end here, so afterwards the id is -1 and later renderAd or
			// layoutWithListener calls skip tracking.
			this.tracker.destroy();
		}

		if (this.contentView != null) {
			this.contentView = null;
		}
	}
}
