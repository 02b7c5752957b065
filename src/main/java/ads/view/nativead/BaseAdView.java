/*
 * Base for the native ad views: construction either stores the ad data or, for a card, resolves
 * request and data from the registry and builds the template before any showing. showAd is the
 * single showing path: the no-argument bindAd decides whether to go on, the ad's content view wins
 * over its cover bitmap, the host receives this view under getTemplateName(), and only then is the
 * ad data laid out, through a ViewHolder when a binder exists or directly on this view. The hooks
 * left empty here (initViews, setAdResources, bindViewHolder, updateAd) are for subclasses to
 * fill.
 */
package ads.view.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import ads.mediation.base.ActivityBridge;
import ads.mediation.base.AdRegistry;
import ads.sdk.nativead.request.AdRequest;
import app.ad.view.player.NativeAdData;
import app.ad.view.player.ViewHolder;
import sdk.core.ads.view.AdWrapper;

/**
 * The native ad view that the dispatcher binds: a NativeAdView whose showing lays out the
 * template (initViews, applyJsonLayout, or a card's bindAd), puts in the ad's video or image, hands
 * the view to the host under the template name (a card's title) and lays the ad out so its display
 * is tracked. A card template is made from the request (AdWrapper) and finds its ad data in the registry.
 */
public abstract class BaseAdView extends NativeAdView {
    /**
     * Chooses the layout path in showAd: non-null means layoutWithListener through a new
     * ViewHolder, null means layoutAd on this view.
     */
    public ViewHolder.ViewBinder viewBinder;
    /**
     * Takes the value of presenter at construction; a later change to presenter does not update
     * it.
     */
    public AdRequest dataSource;
    public AdWrapper adWrapper;
    public ViewHolder.ViewBinder templateBinder;
    /**
     * Refers to the same list object that views holds once the super constructor returns, so items
     * added to views, such as NativeTextView's title, show up here too.
     */
    public List<View> clickViews = views;

    /**
     * presenter is read after the super constructor, so dataSource gets whatever presenter holds
     * at that point, possibly null.
     */
    public BaseAdView(Context context, NativeAdData ad) {
        super(context, ad);
        dataSource = presenter;
    }

    /**
     * Card constructor: the wrapper must be an ads.sdk.nativead.request.AdRequest because it is
     * cast, and the registry supplies the ad data for that request. initView runs before
     * viewBinder is copied, so a binder that initView puts in templateBinder is picked up; a null
     * wrapper leaves presenter, nativeAd and viewBinder unset.
     */
    public BaseAdView(Context context, AdWrapper ad) {
        super(context, (NativeAdData) null);
        adWrapper = ad;
        if (ad != null) {
            presenter = (AdRequest) ad;
            dataSource = presenter;
            nativeAd = (NativeAdData) AdRegistry.getInstance().getAdData(presenter);
            initView();
            viewBinder = templateBinder;
        }
    }

    /**
     * Calls the one-argument bindAd, which this class does not define, not the no-argument bindAd
     * that showAd checks.
     */
    public void bind(ActivityBridge bridge) {
        bindAd(bridge);
    }

    /**
     * Forwards the inherited hook to initViews, which subclasses override; NativeTextView adds its
     * title there.
     */
    @Override
    public void initView() {
        initViews();
    }

    public void initViews() {
    }

    /**
     * Defaults to the simple class name through getTitle, e.g. "NativeTextView" for that subclass;
     * showAd hands the view to the host under this name.
     */
    public String getTemplateName() {
        return getTitle();
    }

    public String getTitle() {
        return getClass().getSimpleName();
    }

    /**
     * Returning true lets showAd continue; an override that returns false stops showAd before
     * anything is added or shown.
     */
    public boolean applyJsonLayout() {
        return true;
    }

    /**
     * showAd calls this no-argument form, which only defers to applyJsonLayout.
     */
    public boolean bindAd() {
        return applyJsonLayout();
    }

    /** The template's close views end the ad. */
    public void handleClick() {
        release();
    }

    /**
     * nativeAd must be non-null; a null thumbnail adds nothing, otherwise each call appends a new
     * ImageView, so repeated calls add duplicate logos.
     */
    public void setGGLogo(LinearLayout container) {
        Bitmap logo = nativeAd.getThumbnail();
        if (logo != null) {
            ImageView logoView = new ImageView(getContext());
            logoView.setImageBitmap(logo);
            container.addView(logoView);
        }
    }

    /**
     * Each call adds another full-size ImageView (-1 is MATCH_PARENT) on top of earlier children;
     * nothing is removed first.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        addView(imageView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * The view is added as it is; a view that already has a parent makes addView throw.
     */
    @Override
    public void setMediaViewParams(View view) {
        addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void showAd(ActivityBridge bridge) {
        // Stops before anything is added to this view or handed to the host.
        if (!bindAd()) {
            return;
        }
        // nativeAd must be non-null here; the cover bitmap is used only without a content view,
        // and with neither the view shows only what initViews added.
        if (nativeAd.getContentView() != null) {
            setMediaViewParams(nativeAd.getContentView());
        } else if (nativeAd.getCoverBitmap() != null) {
            setImageViewParams(nativeAd.getCoverBitmap());
        }
        // The host gets the view before the layout call, so layout and its display tracking happen
        // only after the view is handed over.
        bridge.showInView(this, getTemplateName());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // Either branch leads AdData to track the display whenever its request id is not -1.
        if (viewBinder != null) {
            nativeAd.layoutWithListener(new ViewHolder(viewBinder), views, params);
        } else {
            nativeAd.layoutAd(this, views, params);
        }
    }

    @Override
    public void setAdResources(ActivityBridge bridge) {
    }

    @Override
    public void bindViewHolder(ViewHolder holder) {
    }

    @Override
    public void updateAd(ActivityBridge bridge, String extra) {
    }

    /**
     * Ready means a request is known, not that ad data was found: a card whose registry lookup
     * gave null still reports ready.
     */
    @Override
    public boolean isReady() {
        return presenter != null;
    }

    /**
     * Reads the request's showType, not its adType; no request, or no showType key, gives an empty
     * string.
     */
    @Override
    public String getAdType() {
        return presenter == null ? "" : presenter.getShowType();
    }
}
