/*
 * Builds and sizes a native ad template on top of BaseAdView. initView chooses the layout by ad
 * type: either a plain white frame holding a RatioLayout, or an inflated card whose close, badge,
 * touch, icon and action views are looked up by id. It then wires listeners and adds the root
 * centered. bindAd reads adType set by initView, so initView must run first; a null adType would
 * throw at hashCode and be reported as a failure. bindAd parses the wrapper's size and position,
 * chooses params, padding and close controls by type, platform and lower-cased style, and writes
 * the final geometry back.
 */
package sdk.core.ads.view.doublecard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.RatioLayout;

import app.config.remote2.LayoutImageHelper;
import ads.mediation.base.AdRegistry;
import sdk.core.ads.view.AdWrapper;
import app.ad.view.player.ViewHolder;
import ads.view.nativead.BaseAdView;
import sdk.core.util.app.config.AdSettings;
import app.sdk.core.AppContext;
import sdk.core.util.common.display.DisplayUtils;
import sdk.core.util.common.display.OrientationUtils;
import app.asset.crypto.DeviceUtils;
import app.asset.crypto.IntPair;
import app.asset.crypto.Logger2;
import sdk.text.codec.base.strings.StringDecoder;
import sdk.text.codec.base.strings.StringDecoder2;

public class DoubleCardAdView extends BaseAdView {
    public String logTag = StringDecoder2.decode(new byte[]{}, 118);
    /**
     * Copied from the wrapper in initView. bindAd chooses its branch from it, and the positioned
     * branch overwrites it with another value.
     */
    public String adType;
    /**
     * Container for the ad's media; images and media views are added to it.
     */
    public RatioLayout videoView;
    public ViewGroup rootView;
    /**
     * This field and the five image views below are set only by the inflated layout and stay null
     * in the programmatic one.
     */
    public RelativeLayout containerLayout;
    public ImageView closeImage;
    public ImageView badgeView;
    public ImageView touchView;
    public ImageView iconView;
    public ImageView actionView;

    public DoubleCardAdView(@NonNull Context context, AdWrapper adWrapper) {
        super(context, adWrapper);
    }

    private void setMiniCloseSize(float f) {
        // At 10 or less, the action view gets fresh params with raw 22 px top and left margins;
        // only width and height carry over from the old params. Larger sizes keep the existing
        // params and margins.
        if (f <= 10) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(actionView.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            actionView.setLayoutParams(layoutParams);
        }

        // For example, bindAd's clamp turns a requested 25 into 20 and 5 into 10, while 15 stays
        // 15. The view is then f converted by dp2px on each side.
        actionView.getLayoutParams().width = DisplayUtils.dp2px(AppContext.getInstance().getApplication(), f);
        actionView.getLayoutParams().height = DisplayUtils.dp2px(AppContext.getInstance().getApplication(), f);
        actionView.requestLayout();
    }

    @Override
    public void onClick() {
        // Matches on the style lower-cased, and an empty or null style becomes "" so it never
        // matches.
        String lowerCase = !TextUtils.isEmpty(adWrapper.getStyle()) ? adWrapper.getStyle().toLowerCase() : "";
        boolean equals = TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 247));
        // Only one style and ad-type pair shrinks the close control to 20 here; every other click
        // does nothing in this override.
        if (equals && StringDecoder2.decode(new byte[]{}, 8).equals(adType)) {
            Logger2.infoTagged(logTag, StringDecoder.decode(new byte[]{}, 204));
            this.setMiniCloseSize(20f);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new ImageView to the media container without removing earlier ones.
        // FIT_CENTER keeps the bitmap's aspect ratio within the full width.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        videoView.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        videoView.addView(mediaView, layoutParams);
        LayoutImageHelper.runAfterLayout(mediaView);
    }

    @Override
    public String getTitle() {
        // Returns the ad type string, not any text of the ad.
        return adWrapper.getAdType();
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams layoutParams;
        String type = adWrapper.getAdType();
        adType = type;
        // A type match builds the layout in code, and in that case none of the inflated card's
        // child views exist.
        boolean equals = TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 115));

        if (equals) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            this.rootView = frameLayout;
            frameLayout.setBackgroundColor(Color.WHITE);
            RatioLayout ratioLayout = new RatioLayout(getContext());
            this.videoView = ratioLayout;
            rootView.addView(ratioLayout);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with no parent, so the root gets its layout params only when addView runs
            // at the end of this method.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(2131493121, null);
            this.rootView = viewGroup;
            this.containerLayout = viewGroup.findViewById(2131296532);
            this.videoView = rootView.findViewById(2131296611);
            this.closeImage = rootView.findViewById(2131296427);
            this.badgeView = rootView.findViewById(2131296428);
            this.touchView = rootView.findViewById(2131296429);
            this.iconView = rootView.findViewById(2131296430);
            this.actionView = rootView.findViewById(2131296431);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ViewHolder.ViewBinder viewBinder = new ViewHolder.ViewBinder(this.rootView);
        viewBinder.withTextColor(2131296611);
        templateBinder = viewBinder;

        // Listeners are bound after both branches, and the null checks inside skip the views that
        // the programmatic layout lacks.
        bindClickListeners();
        // clickViews comes from BaseAdView. In the programmatic branch, containerLayout is still
        // null when it is added here.
        clickViews.add(containerLayout);
        clickViews.add(videoView);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    public final void bindClickListeners() {
        if (closeImage != null) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });
        }

        if (this.badgeView != null) {
            this.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });
        }

        if (this.touchView != null) {
            // Returning true consumes every touch on this view, so it never turns into a click; it
            // is only logged.
            this.touchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger2.infoTagged(logTag, StringDecoder.decode(new byte[]{}, 208));
                    return true;
                }
            });
        }

        if (this.actionView != null) {
            // The action view logs the tap first, then goes through the same handleClick path as
            // the close and badge views.
            actionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.infoTagged(logTag, StringDecoder.decode(new byte[]{}, 13));
                    handleClick();
                }
            });
        }

        // Keeps the view clickable so taps on it are consumed here
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void handleClick() {
        super.handleClick();
    }

    @Override
    public boolean bindAd() {
        // The code treats the pair's first value as screen width and the second as screen height
        // when it clips and recentres below.
        IntPair pair = DeviceUtils.getScreenSize(AdRegistry.getInstance().getApplication());
        try {
            // parseInt throws on a null or non-numeric value, which the catch reports and turns
            // into false. All four params must therefore be numeric, even in branches that ignore
            // them.
            int width = Integer.parseInt(adWrapper.getParam(StringDecoder.decode(new byte[]{}, 207)));
            int height = Integer.parseInt(adWrapper.getParam(StringDecoder2.decode(new byte[]{}, 109)));
            int x = Integer.parseInt(adWrapper.getParam(StringDecoder.decode(new byte[]{}, 217)));
            int y = Integer.parseInt(adWrapper.getParam(StringDecoder.decode(new byte[]{}, 212)));
            FrameLayout.LayoutParams layoutParams;
            // Two platforms get a wrap_content width; every other platform fills the parent's
            // width.
            if (adWrapper.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 153)) || adWrapper.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 148))) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Logger2.debug(logTag, StringDecoder.decode(new byte[]{}, 214) + adWrapper.getId());
            String lowerCase = !TextUtils.isEmpty(adWrapper.getStyle()) ? adWrapper.getStyle().toLowerCase() : "";
            String type = adType;
            // 65535, the largest char value, marks that no type matched. The hash test is a cheap
            // filter before equals, and a hash match whose equals fails still leaves kind unset.
            char kind = 65535;
            int hashCode = type.hashCode();
            if (hashCode != -1396342996) {
                if (hashCode == -985760068 && type.equals(StringDecoder.decode(new byte[]{}, 79))) {
                    kind = 0;
                }
            } else if (type.equals(StringDecoder2.decode(new byte[]{}, 130))) {
                kind = 1;
            }
            if (kind == 0) {
                // 10 dp of padding, computed up front but used only by the three padded styles
                // below.
                int padding = DisplayUtils.dp2px(this.getContext(), 10.0f);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 232) + adWrapper.getPlatform());
                // For two platforms the card is centered at its natural height; the rest fill the
                // parent's height on a solid background.
                if (adWrapper.getPlatform().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 26)) || adWrapper.getPlatform().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 226))) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    // parseColor throws on text it cannot parse, and that lands in the catch and
                    // returns false.
                    this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 77)));
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 212))) {
                    ViewGroup.LayoutParams containerParams = this.containerLayout.getLayoutParams();
                    // The container becomes a square whose side is the screen width, e.g. 1080 by
                    // 1080.
                    containerParams.width = pair.getFirst();
                    containerParams.height = pair.getFirst();
                    this.containerLayout.setLayoutParams(containerParams);
                }
                String sizeSpec = adWrapper.getExtra();
                int orientation = AppContext.getInstance().getActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 116)) && sizeSpec.contains(StringDecoder2.decode(new byte[]{}, 150)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams containerParams = this.containerLayout.getLayoutParams();
                    // Integer maths: with a screen width of 1080, the width becomes 810 and the
                    // height 810*3/4 = 607. This applies only in landscape and only when the extra
                    // text holds the given marker.
                    containerParams.width = pair.getFirst() * 3 / 4;
                    containerParams.height = (containerParams.width * 3) / 4;
                    this.containerLayout.setLayoutParams(containerParams);
                }
                if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 24)) || TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 105)) || TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 22))) {
                    this.containerLayout.setPadding(padding, padding, padding, padding);
                    this.containerLayout.setBackgroundResource(2131231212);
                    // A close style of 0 shows the badge view. Any other value shows the view
                    // found by that id together with the close image.
                    if (AdSettings.getInstance().getCloseStyle() == 0) {
                        this.badgeView.setVisibility(View.VISIBLE);
                    } else {
                        this.rootView.findViewById(2131296668).setVisibility(View.VISIBLE);
                        this.closeImage.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 204))) {
                    int closeSize = adWrapper.getIntParam(StringDecoder.decode(new byte[]{}, 28));
                    Logger2.infoTagged(this.logTag, StringDecoder2.decode(new byte[]{}, 236) + closeSize);
                    // A close size of 0 or less leaves the touch, icon and action views hidden.
                    if (closeSize > 0) {
                        this.touchView.setVisibility(View.VISIBLE);
                        this.iconView.setVisibility(View.VISIBLE);
                        this.actionView.setVisibility(View.VISIBLE);
                        this.setMiniCloseSize(closeSize >= 20 ? 20 : closeSize < 10 ? 10 : closeSize);
                    }
                }
            } else if (kind != 1) {
                adType = StringDecoder.decode(new byte[]{}, 127);
                // Example with a 1080 by 1920 screen: y=1700 and height=400 reach 2100, so the
                // height becomes 220 and x becomes (1080-600)/2 = 240 for a width of 600. A y of
                // 2000 is off screen, so an error is reported and the method returns false.
                if (y + height > pair.getSecond() && y <= pair.getSecond()) {
                    height = pair.getSecond() - y;
                    x = (pair.getFirst() - width) / 2;
                } else if (y > pair.getSecond()) {
                    adWrapper.reportError(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 66), "", "");
                    return false;
                }
                // For this style, a width below dp2px(240) makes the ad a square of that size;
                // e.g. if that is 720, a 600-wide ad becomes 720 by 720.
                if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 162)) && width < DisplayUtils.dp2px(AppContext.getInstance().getContext(), 240.0f)) {
                    height = DisplayUtils.dp2px(AppContext.getInstance().getContext(), 240.0f);
                    width = height;
                }
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = y;
                layoutParams.leftMargin = x;
                if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 96))) {
                    // The height becomes 90% of the width, truncated: 720 gives 648. The cast
                    // holds because initView added rootView with FrameLayout params.
                    int scaledHeight = (int) (width * 0.9);
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                    rootParams.height = scaledHeight;
                    layoutParams.height = scaledHeight;
                    this.rootView.setLayoutParams(rootParams);
                }
                // The final geometry is written back as decimal text. The height written is the
                // value before the 90% scaling above, since that scaling changes only the params.
                adWrapper.putParam(StringDecoder2.decode(new byte[]{}, 32), width + "");
                adWrapper.putParam(StringDecoder2.decode(new byte[]{}, 216), height + "");
                adWrapper.putParam(StringDecoder.decode(new byte[]{}, 101), x + "");
                adWrapper.putParam(StringDecoder.decode(new byte[]{}, 193), y + "");
                // These two styles get a thinner 5 dp frame and always show the badge, whatever
                // close style is set.
                if (TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 194)) || TextUtils.equals(lowerCase, StringDecoder2.decode(new byte[]{}, 244))) {
                    int padding = DisplayUtils.dp2px(getContext(), 5.0f);
                    this.containerLayout.setPadding(padding, padding, padding, padding);
                    this.containerLayout.setBackgroundResource(2131231212);
                    this.badgeView.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams videoParams = this.videoView.getLayoutParams();
                // Both orientations fill the width. Only outside portrait does the media keep a
                // 1.0 ratio and get orientation 0.
                if (!OrientationUtils.isPortrait(AppContext.getInstance().getActivity())) {
                    videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.videoView.setRatio(1.0f);
                    this.videoView.setScreenOrientation(0);
                } else {
                    videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                this.videoView.setLayoutParams(videoParams);
            } else {
                // Fresh params replace the platform choice: full width, natural height, centered.
                // The parsed size and position do not apply in this branch.
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            }
            // Applies the chosen params to this view itself; true tells the caller that binding
            // succeeded.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception during binding, including a parse or colour failure, is reported to
            // the wrapper and logged, and the method returns false.
            adWrapper.reportError(StringDecoder2.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 120), "", "");
            Logger2.debugWithThrowable(this.logTag, StringDecoder.decode(new byte[]{}, 169) + adWrapper.getId() + StringDecoder2.decode(new byte[]{}, 25), e);
            return false;
        }
    }
}
