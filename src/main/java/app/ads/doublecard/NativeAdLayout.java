/*
 * Builds an ad view from a root frame holding three stacked children: a content frame for the ad
 * image or video, a background view and a title view. initViews creates these views, gives them
 * ids and installs a view binder. applyJsonLayout reads a layout JSON from dataSource and places
 * the children from one or two rectangles in an array plus one content rectangle in an object. It
 * then adds a logo row to the content frame and registers the views in views. The media setters
 * add into contentFrame, so they need initViews to have run first.
 */
package app.ads.doublecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.view.player.NativeAdData;
import app.ad.view.player.ViewHolder;
import ads.view.nativead.BaseAdView;
import app.asset.crypto.Logger2;
import app.protect.strings.codec.impl.StringDecoder;
import app.protect.strings.codec.impl.StringDecoder2;

public class NativeAdLayout extends BaseAdView {
    /**
     * Holds the media and, after applyJsonLayout, the logo row; it is added to rootLayout first,
     * so it draws beneath backgroundView and titleView.
     */
    public FrameLayout contentFrame;
    public View backgroundView;
    public TextView titleView;
    public FrameLayout rootLayout;
    /**
     * Never a direct child of rootLayout; applyJsonLayout attaches it to contentFrame.
     */
    public LinearLayout logoContainer;

    public NativeAdLayout(@NonNull Context context, NativeAdData ad) {
        super(context, ad);
        // Logs construction with the ad data appended to the message.
        Logger2.debug(StringDecoder.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 160) + ad);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call creates a new ImageView, so calling this twice stacks two images in
        // contentFrame; FIT_CENTER keeps the bitmap's aspect ratio inside the full-size frame.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.img_ads_image);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams paramsContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsContent.gravity = Gravity.CENTER;
        contentFrame.addView(imageView, paramsContent);
    }

    @Override
    public void setMediaViewParams(View videoView) {
        FrameLayout.LayoutParams paramsContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsContent.gravity = Gravity.CENTER;
        // The view is added as given; Android's addView throws IllegalStateException if it already
        // has a parent.
        contentFrame.addView(videoView, paramsContent);
    }

    @Override
    public String getTemplateName() {
        return StringDecoder2.decode(new byte[]{}, 130);
    }

    @Override
    public void initViews() {

        contentFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Add order sets drawing order: content at the bottom, then the background, with the title
        // on top.
        rootLayout.addView(contentFrame);
        rootLayout.addView(backgroundView);
        rootLayout.addView(titleView);
        // WRAP_CONTENT holds until applyJsonLayout gives this view itself (not rootLayout)
        // explicit size and margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootLayout, params);
        contentFrame.setId(R.id.content_ad_frame);
        backgroundView.setId(R.id.user_layout_bg);
        titleView.setId(R.id.ad_title_view);
        // Both overlays start transparent, so with no colour in the JSON the media beneath shows
        // through.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        logoContainer.setId(R.id.logo_container);
        // The binder is built over rootLayout, so lookups of these ids search that subtree;
        // logoContainer is only inside it once applyJsonLayout has added it to contentFrame.
        ViewHolder.ViewBinder binder = new ViewHolder.ViewBinder(rootLayout);
        binder.withPadding(R.id.ad_title_view);
        binder.withTextColor(R.id.content_ad_frame);
        binder.withMarginTop(R.id.logo_container);
        viewBinder = binder;
    }

    @Override
    public boolean applyJsonLayout() {
        try {
            String jsonString = dataSource.read(StringDecoder.decode(new byte[]{}, 76));
            JSONObject layoutJson = new JSONObject(jsonString);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 167) + jsonString);

            JSONObject viewsetJsonObject = layoutJson.optJSONObject(StringDecoder2.decode(new byte[]{}, 232));
            JSONArray viewArray = layoutJson.optJSONArray(StringDecoder.decode(new byte[]{}, 45));
            // The layout is applied only when the array is non-empty and the object is present;
            // otherwise every child keeps its default parameters, but the logo is still added and
            // true returned.
            if (viewArray != null && viewArray.length() > 0 && viewsetJsonObject != null) {
                JSONObject param0JsonObject = viewArray.optJSONObject(0);
                JSONObject param1JsonObject = null;
                int param0right;
                int param0left;
                int param0top;
                int param0width;
                int param0height;
                int param0bottom;
                int param1left;
                int param1top;
                int param1width;
                int param1height;
                int param1right;
                int param1bottom;
                // The second array element is optional and styles and places the title view.
                if (viewArray.length() > 1) {
                    param1JsonObject = viewArray.optJSONObject(1);
                    if (param1JsonObject != null) {
                        String bgcolor = param1JsonObject.optString(StringDecoder.decode(new byte[]{}, 181));
                        // A colour is applied only when the string is non-empty and contains the
                        // checked marker; otherwise the view stays transparent.
                        if (!TextUtils.isEmpty(bgcolor) && bgcolor.contains(StringDecoder2.decode(new byte[]{}, 204))) {
                            titleView.setBackgroundColor(Color.parseColor(bgcolor));
                        }
                    }
                }

                String param0color = param0JsonObject.optString(StringDecoder2.decode(new byte[]{}, 87));
                if (!TextUtils.isEmpty(param0color) && param0color.contains(StringDecoder2.decode(new byte[]{}, 246))) {
                    backgroundView.setBackgroundColor(Color.parseColor(param0color));
                }
                // optInt yields 0 for a missing or non-numeric key, so absent fields collapse a
                // rectangle towards the origin or to zero size.
                param0left = param0JsonObject.optInt(StringDecoder2.decode(new byte[]{}, 252));
                param0top = param0JsonObject.optInt(StringDecoder2.decode(new byte[]{}, 250));
                param0width = param0JsonObject.optInt(StringDecoder.decode(new byte[]{}, 205));
                param0height = param0JsonObject.optInt(StringDecoder2.decode(new byte[]{}, 45));
                param0right = param0left + param0width;
                param0bottom = param0top + param0height;
                if (param1JsonObject != null) {
                    param1left = param1JsonObject.optInt(StringDecoder2.decode(new byte[]{}, 163));
                    param1top = param1JsonObject.optInt(StringDecoder.decode(new byte[]{}, 138));
                    param1width = param1JsonObject.optInt(StringDecoder2.decode(new byte[]{}, 228));
                    param1height = param1JsonObject.optInt(StringDecoder.decode(new byte[]{}, 194));
                    param1right = param1left + param1width;
                    param1bottom = param1top + param1height;
                } else {
                    // With no second rectangle the title reuses the background's rectangle, so it
                    // adds nothing to the bounds computed below.
                    param1right = param0right;
                    param1bottom = param0bottom;
                    param1left = param0left;
                    param1top = param0top;
                    param1width = param0width;
                    param1height = param0height;
                }
                int contentLeft = viewsetJsonObject.optInt(StringDecoder.decode(new byte[]{}, 114));
                int contentTop = viewsetJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 215));
                int contentWidth = viewsetJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 17));
                int contentHeight = viewsetJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 81));
                // The root spans the union of the background, title and content rectangles
                int minX = Math.min(param0left, param1left);
                minX = Math.min(minX, contentLeft);
                int minY = Math.min(param0top, param1top);
                minY = Math.min(minY, contentTop);
                int maxX = Math.max(param0right, param1right);
                maxX = Math.max(maxX, contentWidth + contentLeft);
                // Example: background at (10,20) sized 100x50, no title, content at (0,0) sized
                // 200x40 gives minX 0, minY 0, maxX max(110,200)=200 and maxY max(70,40)=70, so
                // the root is 200x70.
                int width = maxX - minX;
                int maxY = Math.max(param0bottom, param1bottom);
                maxY = Math.max(maxY, contentHeight + contentTop);
                int height = maxY - minY;
                FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(width, height);
                paramsRoot.topMargin = minY;
                paramsRoot.leftMargin = minX;
                // The margins place this view at the union's top-left corner in its parent, so
                // every child below is offset by minX and minY.
                setLayoutParams(paramsRoot);
                FrameLayout.LayoutParams param0Layout = new FrameLayout.LayoutParams(param0width, param0height);
                // Child margins are relative to the root origin; in the example above the
                // background gets left margin 10 and top margin 20.
                param0Layout.topMargin = param0top - minY;
                param0Layout.leftMargin = param0left - minX;
                backgroundView.setLayoutParams(param0Layout);
                FrameLayout.LayoutParams param1Layout = new FrameLayout.LayoutParams(param1width, param1height);
                param1Layout.topMargin = param1top - minY;
                param1Layout.leftMargin = param1left - minX;
                titleView.setLayoutParams(param1Layout);
                FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(contentWidth, contentHeight);
                contentLayout.topMargin = contentTop - minY;
                contentLayout.leftMargin = contentLeft - minX;
                contentFrame.setLayoutParams(contentLayout);
            }
        } catch (JSONException e) {
            // On a JSON error the layout is left partly or wholly unchanged and execution carries
            // on to the logo step.
            e.printStackTrace();
        }
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The logo row sits at the bottom-right of the content frame whatever the JSON held; a
        // second call would add the same container again, and addView throws because it already
        // has a parent, so this method should run once.
        contentFrame.addView(logoContainer, logoLayoutParams);
        setGGLogo(logoContainer);
        // Views are registered in the order background, content, title, after their layout
        // parameters are final.
        views.add(backgroundView);
        views.add(contentFrame);
        views.add(titleView);
        // Returns true whenever the method completes, including when the JSON held no usable
        // layout.
        return true;
    }
}
