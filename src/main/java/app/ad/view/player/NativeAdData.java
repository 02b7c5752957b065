/*
 * Adds setters over AdData's fields so a loader can fill in texts, urls, bitmaps, content view,
 * callbacks and label; the getters it overrides return the same fields as AdData's. The request
 * given at construction becomes the tracker that records the display on layout.
 */
package app.ad.view.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.sdk.nativead.request.AdRequest;

public class NativeAdData extends AdData {

	public NativeAdData(Context context, AdRequest request) {
		super(context, request);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public String getSubtitle() {
		return this.subtitle;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * A content view set here takes precedence over the cover bitmap in BaseAdView.showAd.
	 */
	public void setContentView(View view) {
		this.contentView = view;
	}

	@Override
	public View getContentView() {
		return this.contentView;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * renderAd runs this callback; release clears it.
	 */
	public void setViewLayoutCallback(ViewLayoutCallback callback) {
		this.viewLayoutCallback = callback;
	}

	/**
	 * layoutWithListener runs this callback; release leaves it in place.
	 */
	public void setLayoutCallback(AdLayoutCallback callback) {
		this.layoutCallback = callback;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	/**
	 * Appends to the existing list, so it must be called before release, which sets the list to
	 * null; a null argument also throws.
	 */
	public void addTrackingUrls(List<String> urls){
		this.trackingUrls.addAll(urls);
	}

	public VideoAdListener getListener(){
		return this.listener;
	}

	/**
	 * This is the image that BaseAdView.setGGLogo shows; release drops the reference without
	 * recycling it.
	 */
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Object getTag() {
		return this.tag;
	}

	/**
	 * Returns the same field as getAdRequest.
	 */
	public AdRequest getAdTracker() {
		return this.tracker;
	}
}
