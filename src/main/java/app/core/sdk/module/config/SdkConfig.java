/*
 * Loads the app's SDK settings once from an XML config into a string map and typed fields, then
 * builds the splash screen, the notice dialog and the window flags from them. init finds the text,
 * which is a config file named through ShareBridge and read by ConfigLoader, or else an asset
 * file, usually wrapped in two layers of Base64; it copies each child element of the root into
 * configMap and sets every field through its setter with a typed parse and a default.
 * createSplashView, applyFullScreen and showNoticeDialog read those fields through getInstance, so
 * init must run first or they see the field defaults. The single instance is created lazily on the
 * first getInstance call.
 */
package app.core.sdk.module.config;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.device.storage.DeviceInfo;
import com.host.HostConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.asset.crypto.AppUtils;
import app.asset.config.store.crypto.ConfigLoader;
import app.asset.crypto.Base64Codec;
import app.asset.crypto.Logger2;
import app.core.sdk.common.display.DisplayUtil;
import app.core.sdk.module.notice.NoticeConfig;
import app.core.sdk.module.state.RuntimeState;
import app.debug.tools.DebugPanel;
import app.share.bridge.ShareBridge;
import app.ui.autosize.AutoSizeTextView;
import app.text.codec.strings.table.StringCodec;
import app.text.codec.strings.table.StringCodec2;

public class SdkConfig {

    /**
     * Public and assignable, so other code can replace the instance that getInstance hands out.
     */
    public static SdkConfig instance;
    public String infoLineOneStart;
    public int displayMode;
    public String infoLineOneEnd;
    public int textColor;
    public String infoLineTwoStart;
    public String splashImagePath;
    public int splashDuration;
    public boolean loginRequired;
    public int screenOrientation;
    public int releaseState;
    /**
     * Also pushed to Logger2 whenever it is set.
     */
    public List<String> filterList;
    public String infoLineTwoEnd;
    public String infoLineFour;
    public String infoLineThree;
    /**
     * In pixels; -1 means the splash uses its 30 dp default bottom margin.
     */
    public int textBottomMargin;
    public String versionLabel;
    public String[] blockedItems;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> configMap = new ArrayMap<>();
    public boolean logEnabled = false;
    public boolean privacyEnabled = true;
    public boolean agreementEnabled = true;
    public boolean statsEnabled = true;
    public boolean skipSplashView = false;
    public boolean offlineMode = false;
    public boolean cutoutEnabled = true;
    public boolean testDevice = false;
    public boolean fullScreen = true;
    /**
     * Used as the fallback when the config gives no delay or a non-numeric one.
     */
    public int splashDelay = 1000;
    public boolean showNotice = false;
    public boolean showTitleLines = true;
    /**
     * Set before any loading, so init runs at most once per instance even when the load fails.
     */
    public boolean initialized = false;
    public boolean silentMode = false;
    public String channelName = "";
    public String gameCode = "";
    public boolean exitConfirm = false;
    public boolean muteAudio = false;
    public boolean strictMode = false;
    public String extraParam = "";
    /**
     * Only changed through setSplashShowing; nothing in this class reads it except
     * isSplashShowing.
     */
    public boolean splashShowing = false;

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public void setInfoLineTwoStart(String value) {
        infoLineTwoStart = value;
    }

    public void setOfflineMode(boolean flag) {
        offlineMode = flag;
    }

    public String getInfoLineThree() {
        return infoLineThree;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        InputStream stream;
        try {
            // The path from ShareBridge.prepare decides both the ConfigLoader read and the asset
            // branches below.
            String configPath = ShareBridge.sharedInstance().prepare(StringCodec.decode(new byte[]{}, 255));
            String xml = ConfigLoader.readConfig(context, configPath);
            // Text found by ConfigLoader is treated as Base64 of Base64 of the XML; if decoding
            // throws, the raw text is parsed as XML directly.
            if (!TextUtils.isEmpty(xml)) {
                try {
                    // The inner decode gives bytes whose string form is decoded a second time, and
                    // those bytes as a string are the XML; new String uses the default charset
                    // each time.
                    String decoded = new String(Base64Codec.decodeBytes(new String(Base64Codec.decodeBytes(xml))));
                    // The XML is turned back into bytes with a charset named by StringCodec before
                    // it reaches the parser.
                    stream = new ByteArrayInputStream(decoded.getBytes(StringCodec.decode(new byte[]{}, 140)));
                } catch (Throwable e) {
                    stream = new ByteArrayInputStream(xml.getBytes(StringCodec.decode(new byte[]{}, 225)));
                }
            } else if (TextUtils.isEmpty(configPath) || configPath.equals(StringCodec.decode(new byte[]{}, 32))) {
                // bundled default config
                stream = context.getAssets().open(StringCodec2.decode(new byte[]{}, 248));
            } else {
                // Any other path names an asset whose lines are joined without line breaks and
                // then decoded as two layers of Base64; a decode failure here is not caught
                // locally and ends init through the outer catch.
                InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(configPath));
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                String decoded = new String(Base64Codec.decodeBytes(new String(Base64Codec.decodeBytes(sb.toString()))));
                // Passes the fully decoded XML text to Logger2.debugTagged.
                Logger2.debugTagged(StringCodec2.decode(new byte[]{}, 141), StringCodec.decode(new byte[]{}, 134) + decoded);
                stream = new ByteArrayInputStream(decoded.getBytes(StringCodec.decode(new byte[]{}, 39)));
            }
        } catch (Exception e) {
            // A missing asset or any read failure leaves every field at its default, and since
            // initialized is already true no later call retries.
            return;
        }

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Reject DOCTYPE declarations so the config cannot pull in external entities.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Parser without this feature; it is used as is.
            }
            // The whole document is parsed in memory, but only the direct children of the root are
            // read.
            Element root = factory.newDocumentBuilder().parse(stream).getDocumentElement();
            if (root != null) {
                NodeList childNodes = root.getChildNodes();
                if (childNodes != null) {
                    for (int i = 0; i < childNodes.getLength(); i++) {
                        if (childNodes.item(i).getNodeType() == 1) {
                            // getTextContent joins all text inside the element, nested tags
                            // included: <a>x<b>y</b></a> stores xy under a, and a repeated name
                            // keeps the later value.
                            getConfigMap().put(childNodes.item(i).getNodeName(), childNodes.item(i).getTextContent());
                        }
                    }
                }
                // Test mode is turned on when this device id matches an encoded id, ignoring case;
                // the config's own test flag below uses the current value as its default, so a
                // missing flag keeps this result.
                if (DeviceInfo.getDeviceId().equalsIgnoreCase(StringCodec2.decode(new byte[]{}, 78))) {
                    testDevice = true;
                }
                // releaseState becomes 0 when the config value equals an encoded string ignoring
                // case, and 1 otherwise.
                setReleaseState(!getConfigValue(StringCodec2.decode(new byte[]{}, 54), "")
                        .equalsIgnoreCase(StringCodec.decode(new byte[]{}, 143)) ? 1 : 0);
                // Boolean settings pass their current field as default, so a missing or empty
                // value keeps what is already held, while any present value other than true, in
                // any case, turns the setting off.
                setLogEnabled(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 199), ""), logEnabled));
                setVersionLabel(getConfigValue(StringCodec2.decode(new byte[]{}, 118), ""));
                setSplashImagePath(getConfigValue(StringCodec.decode(new byte[]{}, 143), ""));
                setServerTag(getConfigValue(StringCodec.decode(new byte[]{}, 191), ""));
                setPrivacyEnabled(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 75), ""), privacyEnabled));
                setAgreementEnabled(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 110), ""), agreementEnabled));
                setStatsEnabled(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 203), ""), statsEnabled));
                setSkipSplashView(parseBoolean(getConfigValue(StringCodec.decode(new byte[]{}, 39), ""), skipSplashView));
                setOfflineMode(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 100), ""), offlineMode));
                setCutoutEnabled(parseBoolean(getConfigValue(StringCodec.decode(new byte[]{}, 5), ""), cutoutEnabled));
                setTestDevice(parseBoolean(getConfigValue(StringCodec.decode(new byte[]{}, 108), ""), testDevice));
                setFullScreen(parseBoolean(getConfigValue(StringCodec.decode(new byte[]{}, 9), ""), fullScreen));
                // The splash duration falls back to 3000 when absent or not an integer, so 3s
                // gives 3000, while the delay keeps its current value, 1000 unless set earlier.
                setSplashDuration(parseInt(getConfigValue(StringCodec.decode(new byte[]{}, 106), ""), 3000));
                setSplashDelay(parseInt(getConfigValue(StringCodec.decode(new byte[]{}, 11), ""), getInstance().getSplashDelay()));
                setPreloadCount(parseInt(getConfigValue(StringCodec2.decode(new byte[]{}, 64), ""), 0));
                setDisplayMode(parseInt(getConfigValue(StringCodec2.decode(new byte[]{}, 110), ""), 0));
                // -1 is kept as the orientation when the key is absent or not a whole number.
                setScreenOrientation(parseInt(getConfigValue(StringCodec.decode(new byte[]{}, 30), ""), -1));
                // This default is false rather than the current field, so a missing key always
                // clears the login requirement.
                setLoginRequired(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 223), ""), false));
                setShowNotice(parseBoolean(getConfigValue(StringCodec.decode(new byte[]{}, 202), ""), showNotice));
                setShowTitleLines(parseBoolean(getConfigValue(StringCodec.decode(new byte[]{}, 98), ""), showTitleLines));
                setInfoLineOneStart(getConfigValue(StringCodec2.decode(new byte[]{}, 226), ""));
                setInfoLineOneEnd(getConfigValue(StringCodec2.decode(new byte[]{}, 67), ""));
                setInfoLineTwoStart(getConfigValue(StringCodec.decode(new byte[]{}, 185), ""));
                setInfoLineTwoEnd(getConfigValue(StringCodec.decode(new byte[]{}, 35), ""));
                setInfoLineThree(getConfigValue(StringCodec2.decode(new byte[]{}, 123), ""));
                // This value fills infoLineFour through applyInfoLineTwoEnd, and createSplashView
                // shows it as the fourth info line.
                applyInfoLineTwoEnd(getConfigValue(StringCodec.decode(new byte[]{}, 222), ""));
                // The colour is read as hexadecimal, so eight digits with alpha work: ff336699
                // becomes the int with those 32 bits; a bad value gives the default.
                setTextColor(parseHex(getConfigValue(StringCodec.decode(new byte[]{}, 40), ""), -16777216));
                // -1 marks no custom margin, which createSplashView reads as use 30 dp.
                setTextBottomMargin(parseInt(getConfigValue(StringCodec.decode(new byte[]{}, 121), ""), -1));
                setSilentMode(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 25), ""), silentMode));
                setExitConfirm(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 209), ""), exitConfirm));
                setMuteAudio(parseBoolean(getConfigValue(StringCodec2.decode(new byte[]{}, 207), ""), muteAudio));
                setStrictMode(parseBoolean(getConfigValue(StringCodec.decode(new byte[]{}, 65), ""), strictMode));
                setChannelName(getConfigValue(StringCodec2.decode(new byte[]{}, 142), ""));
                setGameCode(getConfigValue(StringCodec.decode(new byte[]{}, 27), ""));
                setRetryTimes(parseInt(getConfigValue(StringCodec.decode(new byte[]{}, 196), ""), 0));
                setChannelTag(getConfigValue(StringCodec2.decode(new byte[]{}, 11), ""));
                setExtraParam(getConfigValue(StringCodec.decode(new byte[]{}, 35), ""));
                // The default is an empty string, not null, so this test passes on every load and
                // setFilterList is called with whatever the split yields.
                if (getConfigValue(StringCodec.decode(new byte[]{}, 166), "") != null) {
                    String[] parts = getConfigValue(StringCodec.decode(new byte[]{}, 188), "")
                            .split(StringCodec.decode(new byte[]{}, 122));
                    if (parts != null && parts.length > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < parts.length; i++) {
                            list.add(parts[i]);
                        }
                        setFilterList(list);
                    }
                }
                // Here the default is null, so the list is read only when the key exists; with the
                // key present but its list value empty, blockedItems keeps its previous value, and
                // without the key it becomes an empty array.
                if (getConfigValue(StringCodec.decode(new byte[]{}, 3), null) != null) {
                    String items = getConfigValue(StringCodec2.decode(new byte[]{}, 171), "");
                    if (!TextUtils.isEmpty(items)) {
                        setBlockedItems(items.split(StringCodec2.decode(new byte[]{}, 151)));
                    }
                } else {
                    setBlockedItems(new String[]{});
                }
            }
        } catch (Exception e) {
            // a broken config leaves the defaults in place
        }
    }

    public void setSkipSplashView(boolean flag) {
        skipSplashView = flag;
    }

    public boolean isSkipSplashView() {
        return skipSplashView;
    }

    /**
     * Picks the notice dialog text: for levels other than 2, or when the requested level equals
     * the current notice level, the host value wins, then NoticeConfig's text; only for level 2
     * does an empty result fall through to the bundled string. Level 2 with a current level of 3
     * goes straight to the bundled string.
     */
    public String getNoticeText(Context context, int level) {
        String levelLog = StringCodec.decode(new byte[]{}, 130) + level;
        Logger2.infoTagged(StringCodec.decode(new byte[]{}, 88), levelLog);
        // Read again on each call, so the answer follows host changes made since the splash was
        // built.
        int currentLevel = getInstance().getNoticeLevel();
        String text;
        if (level != 2 || currentLevel == level) {
            text = HostConfig.getValue(StringCodec.decode(new byte[]{}, 217));
            if (TextUtils.isEmpty(text)) {
                text = getInstance().getDefaultNoticeText();
            }
            String textLog = StringCodec.decode(new byte[]{}, 168) + text;
            Logger2.infoTagged(StringCodec2.decode(new byte[]{}, 92), textLog);
            // For levels other than 2 the text is returned even when empty, which the icon click
            // handler then ignores.
            if (level != 2 || !TextUtils.isEmpty(text)) {
                return text;
            }
        }
        text = context.getResources().getString(R.string.notice_default_text);
        return text;
    }

    public int getTextBottomMargin() {
        return textBottomMargin;
    }

    public void setSilentMode(boolean flag) {
        silentMode = flag;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setFilterList(List<String> list) {
        filterList = list;
        // The list also goes to Logger2.setFilter, so the new filter takes effect there at once.
        Logger2.setFilter(list);
    }

    public final String getConfigValue(String key, String defaultValue) {
        // Below API 19, or when the key is missing or maps to null, the default is returned; an
        // empty element gives an empty string, not the default.
        if (Build.VERSION.SDK_INT >= 19 && getConfigMap().containsKey(key) && getConfigMap().get(key) != null) {
            return getConfigMap().get(key);
        }
        return defaultValue;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setInfoLineTwoEnd(String value) {
        infoLineTwoEnd = value;
    }

    public String getVersionLabel() {
        return versionLabel;
    }

    public void setCutoutEnabled(boolean flag) {
        cutoutEnabled = flag;
    }

    // Value is read from the config but not used.
    public void setPreloadCount(int count) {}

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Builds one of three results: a plain full-screen ImageView when blank, null when
     * skipSplashView is on, or the splash layout. A layout the app ships under a known name
     * replaces the bundled one and is returned without any image or notice set-up. The bundled
     * layout gets its image from the configured asset or else a drawable chosen by screen ratio,
     * then a notice block built from the info lines and the splash notice from DeviceInfo. Every
     * non-null result gets the corner-tap touch listener.
     */
    public View createSplashView(final Context context, boolean blank, boolean showLevelIcon) {
        Logger2.debugTagged(StringCodec.decode(new byte[]{}, 196), StringCodec2.decode(new byte[]{}, 4));
        View view = null;
        if (blank) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(-16777216);
            view = imageView;
        } else if (!getInstance().isSkipSplashView()) {
            // The scale type comes from a manifest meta-data value; a name matching none of the
            // three encoded names keeps FIT_XY.
            String scaleName = AppUtils.getMetaDataString(context, StringCodec.decode(new byte[]{}, 106));
            ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
            if (scaleName.equals(StringCodec2.decode(new byte[]{}, 189))) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleName.equals(StringCodec2.decode(new byte[]{}, 218))) {
                type = ImageView.ScaleType.FIT_XY;
            } else if (scaleName.equals(StringCodec.decode(new byte[]{}, 182))) {
                type = ImageView.ScaleType.CENTER_CROP;
            }
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when the app package has no such resource, which selects the
            // bundled layout.
            int identifier = resources.getIdentifier(StringCodec.decode(new byte[]{}, 69),
                    StringCodec.decode(new byte[]{}, 209), packageName);
            if (identifier > 0) {
                // the app ships its own splash layout
                view = View.inflate(context, identifier, null);
            } else {
                view = View.inflate(context, R.layout.splash, null);
                ImageView imageView = view.findViewById(R.id.splash_image);
                imageView.setScaleType(type);
                // Only FIT_XY also replaces the image's layout params with ones that fill the
                // frame; other scale types keep those from the layout file.
                if (type == ImageView.ScaleType.FIT_XY) {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
                if (!TextUtils.isEmpty(getInstance().getSplashImagePath())) {
                    try {
                        // A missing or unreadable asset is printed and leaves the image as the
                        // layout file sets it.
                        InputStream stream = context.getAssets().open(getInstance().getSplashImagePath());
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                        imageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                    String sizeLog = StringCodec.decode(new byte[]{}, 14) + widthPixels
                            + StringCodec2.decode(new byte[]{}, 33) + heightPixels;
                    Logger2.debugTagged(StringCodec2.decode(new byte[]{}, 33), sizeLog);
                    // The ratio is the short side over the long side, computed by
                    // AppUtils.divide2, so rotation does not matter: 1080 by 2400 is about 0.45
                    // and takes the tall image, while 1200 by 1300 is about 0.9 and takes the wide
                    // one.
                    double ratio;
                    if (widthPixels < heightPixels) {
                        ratio = AppUtils.divide2(widthPixels, heightPixels, 1);
                    } else {
                        ratio = AppUtils.divide2(heightPixels, widthPixels, 1);
                    }
                    String ratioLog = StringCodec2.decode(new byte[]{}, 35) + ratio;
                    Logger2.debugTagged(StringCodec.decode(new byte[]{}, 201), ratioLog);
                    int imageRes;
                    if (ratio < 0.8) {
                        imageRes = R.drawable.splash_tall;
                    } else {
                        imageRes = R.drawable.splash_wide;
                    }
                    if (imageRes > 0) {
                        imageView.setImageResource(imageRes);
                    }
                }
                LinearLayout layout = view.findViewById(R.id.splash_notice_block);
                // Side and bottom margins are 6 and 30 dp converted to pixels; a configured bottom
                // margin is used as given, in pixels, in place of the 30 dp.
                int sideMargin = DisplayUtil.dpToPx(context, 6.0F);
                int bottomMargin = DisplayUtil.dpToPx(context, 30.0F);
                // The notice text size is 14 when the configuration orientation is 2 and 12 for
                // any other value.
                int textSize = 12;
                int orientation = context.getResources().getConfiguration().orientation;
                if (orientation == 2) {
                    textSize = 14;
                } else if (orientation == 1) {
                    textSize = 12;
                }
                // The block is built only when showNotice is on; otherwise it keeps whatever the
                // layout file puts in it.
                if (getInstance().isShowNotice()) {
                    if (getInstance().getTextBottomMargin() != -1) {
                        // The cast assumes the block's parent in the splash layout is a
                        // FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        layoutParams.setMargins(sideMargin, 0, sideMargin, getInstance().getTextBottomMargin());
                        layout.setLayoutParams(layoutParams);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        layoutParams.setMargins(sideMargin, 0, sideMargin, bottomMargin);
                        layout.setLayoutParams(layoutParams);
                    }
                    // The title's text comes from a bundled string and its colour is replaced
                    // below by the configured one.
                    TextView titleView = new TextView(context);
                    titleView.setMaxLines(1);
                    titleView.setGravity(17);
                    titleView.setTypeface(Typeface.defaultFromStyle(1));
                    titleView.setTextColor(context.getResources().getColor(android.R.color.black));
                    titleView.setText(context.getResources().getString(R.string.splash_title));
                    titleView.setTextSize(2, 16.0F);

                    // Each text line is a one-line AutoSizeTextView whose size can shrink from 14
                    // dp down to 8 dp, converted to pixels.
                    final AutoSizeTextView noticeLineOne = new AutoSizeTextView(context);
                    noticeLineOne.setMaxLines(1);
                    noticeLineOne.setGravity(17);
                    noticeLineOne.setTextColor(context.getResources().getColor(android.R.color.black));
                    noticeLineOne.setMaxTextSize(DisplayUtil.dpToPx(context, 14.0F));
                    noticeLineOne.setMinTextSize(DisplayUtil.dpToPx(context, 8.0F));
                    noticeLineOne.setMargin(DisplayUtil.dpToPx(context, 6.0F));
                    noticeLineOne.setVisibility(8);
                    float size = textSize;
                    noticeLineOne.setTextSize(2, size);
                    // 100 ms after posting, each notice line copies the title's visibility, which
                    // is set below from notice line one's text and showTitleLines.
                    noticeLineOne.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noticeLineOne.setVisibility(titleView.getVisibility());
                        }
                    }, 100L);

                    final AutoSizeTextView noticeLineTwo = new AutoSizeTextView(context);
                    noticeLineTwo.setMaxLines(1);
                    noticeLineTwo.setGravity(17);
                    noticeLineTwo.setTextColor(context.getResources().getColor(android.R.color.black));
                    noticeLineTwo.setMaxTextSize(DisplayUtil.dpToPx(context, 14.0F));
                    noticeLineTwo.setMinTextSize(DisplayUtil.dpToPx(context, 8.0F));
                    noticeLineTwo.setMargin(DisplayUtil.dpToPx(context, 6.0F));
                    noticeLineTwo.setVisibility(8);
                    noticeLineTwo.setTextSize(2, size);
                    noticeLineTwo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noticeLineTwo.setVisibility(titleView.getVisibility());
                        }
                    }, 100L);

                    final AutoSizeTextView infoLineOneView = new AutoSizeTextView(context);
                    infoLineOneView.setMaxLines(1);
                    infoLineOneView.setGravity(17);
                    infoLineOneView.setTextColor(context.getResources().getColor(android.R.color.black));
                    infoLineOneView.setMaxTextSize(DisplayUtil.dpToPx(context, 14.0F));
                    infoLineOneView.setMinTextSize(DisplayUtil.dpToPx(context, 8.0F));
                    infoLineOneView.setMargin(DisplayUtil.dpToPx(context, 6.0F));
                    infoLineOneView.setTextSize(2, size);
                    // Info lines are made visible 100 ms after posting; lines left out of the
                    // block below are never added to it, so this does not show them.
                    infoLineOneView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoLineOneView.setVisibility(0);
                        }
                    }, 100L);

                    final AutoSizeTextView infoLineTwoView = new AutoSizeTextView(context);
                    infoLineTwoView.setMaxLines(1);
                    infoLineTwoView.setGravity(17);
                    infoLineTwoView.setTextColor(context.getResources().getColor(android.R.color.black));
                    infoLineTwoView.setMaxTextSize(DisplayUtil.dpToPx(context, 14.0F));
                    infoLineTwoView.setMinTextSize(DisplayUtil.dpToPx(context, 8.0F));
                    infoLineTwoView.setMargin(DisplayUtil.dpToPx(context, 6.0F));
                    infoLineTwoView.setTextSize(2, size);
                    infoLineTwoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoLineTwoView.setVisibility(0);
                        }
                    }, 100L);

                    final AutoSizeTextView infoLineThreeView = new AutoSizeTextView(context);
                    infoLineThreeView.setMaxLines(1);
                    infoLineThreeView.setGravity(17);
                    infoLineThreeView.setTextColor(context.getResources().getColor(android.R.color.black));
                    infoLineThreeView.setMaxTextSize(DisplayUtil.dpToPx(context, 14.0F));
                    infoLineThreeView.setMinTextSize(DisplayUtil.dpToPx(context, 8.0F));
                    infoLineThreeView.setMargin(DisplayUtil.dpToPx(context, 6.0F));
                    infoLineThreeView.setTextSize(2, size);
                    infoLineThreeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoLineThreeView.setVisibility(0);
                        }
                    }, 100L);

                    final AutoSizeTextView infoLineFourView = new AutoSizeTextView(context);
                    infoLineFourView.setMaxLines(1);
                    infoLineFourView.setGravity(17);
                    infoLineFourView.setTextColor(context.getResources().getColor(android.R.color.black));
                    infoLineFourView.setMaxTextSize(DisplayUtil.dpToPx(context, 14.0F));
                    infoLineFourView.setMinTextSize(DisplayUtil.dpToPx(context, 8.0F));
                    infoLineFourView.setMargin(DisplayUtil.dpToPx(context, 6.0F));
                    infoLineFourView.setTextSize(2, size);
                    infoLineFourView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoLineFourView.setVisibility(0);
                        }
                    }, 100L);

                    // The length of notice line one's text is the width that the info lines are
                    // padded to match.
                    String noticeText = context.getResources().getString(R.string.splash_notice_line1);
                    noticeLineOne.setText(noticeText);
                    noticeLineTwo.setText(R.string.splash_notice_line2);

                    // Info lines are padded on both sides so they line up with the notice text width;
                    // letters and digits count as half a character.
                    String lineOne = getInstance().getInfoLineOneStart()
                            + StringCodec2.decode(new byte[]{}, 249) + getInstance().getInfoLineOneEnd();
                    if (!TextUtils.isEmpty(lineOne)) {
                        // With a 20-character notice, AB12 Ltd. weighs 5.5 (six letters and digits
                        // at 0.5, a space and a dot at 1), so the pad is (int)((20 - 5.5) / 2 + 1)
                        // = 8 units on each side.
                        float width = 0.0F;
                        for (int i = lineOne.length() - 1; i >= 0; i--) {
                            char charAt = lineOne.charAt(i);
                            if (!Character.isDigit(charAt)
                                    && ((charAt < 'A' || charAt > 'Z') && (charAt < 'a' || charAt > 'z'))) {
                                width += 1.0F;
                                continue;
                            }
                            width += 0.5F;
                        }
                        if (noticeText.length() > width) {
                            // Adding 1 before the cast means that whenever the notice is longer,
                            // the pad is at least 1.
                            int pad = (int) ((noticeText.length() - width) / 2.0F + 1.0F);
                            if (pad > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int j = 0; j < pad; j++) {
                                    // The pad unit is an encoded string, repeated pad times on
                                    // each side of the line.
                                    buffer.append(StringCodec.decode(new byte[]{}, 55));
                                }
                                lineOne = buffer.toString() + lineOne + buffer.toString();
                            }
                        }
                        infoLineOneView.setText(lineOne);
                    }
                    String lineTwo = getInstance().getInfoLineTwoStart()
                            + StringCodec2.decode(new byte[]{}, 223) + getInstance().getInfoLineTwoEnd();
                    // Line two is weighed and padded by the same rule, with its own encoded
                    // separator and pad unit.
                    if (!TextUtils.isEmpty(lineTwo)) {
                        float width = 0.0F;
                        for (int i = lineTwo.length() - 1; i >= 0; i--) {
                            char charAt = lineTwo.charAt(i);
                            if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                    && (charAt < 'a' || charAt > 'z')) {
                                width += 1.0F;
                                continue;
                            }
                            width += 0.5F;
                        }
                        if (noticeText.length() > width) {
                            int pad = (int) ((noticeText.length() - width) / 2.0F + 1.0F);
                            if (pad > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int j = 0; j < pad; j++) {
                                    buffer.append(StringCodec2.decode(new byte[]{}, 106));
                                }
                                lineTwo = buffer.toString() + lineTwo + buffer.toString();
                            }
                        }
                        infoLineTwoView.setText(lineTwo);
                    }
                    // Line three has no separator; it logs the pad it works out and is set
                    // unpadded when the notice is not longer.
                    String lineThree = getInstance().getInfoLineThree();
                    if (!TextUtils.isEmpty(lineThree)) {
                        float width = 0.0F;
                        for (int i = lineThree.length() - 1; i >= 0; i--) {
                            char charAt = lineThree.charAt(i);
                            if (!Character.isDigit(charAt) && (charAt < 'A' || charAt > 'Z')
                                    && (charAt < 'a' || charAt > 'z')) {
                                width += 1.0F;
                                continue;
                            }
                            width += 0.5F;
                        }
                        if (noticeText.length() > width) {
                            int pad = (int) ((noticeText.length() - width) / 2.0F + 1.0F);
                            String padLog = StringCodec2.decode(new byte[]{}, 2) + pad;
                            Logger2.infoTagged(StringCodec2.decode(new byte[]{}, 239), padLog);
                            if (pad > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int j = 0; j < pad; j++) {
                                    buffer.append(StringCodec.decode(new byte[]{}, 212));
                                }
                                infoLineThreeView.setText(buffer.toString() + lineThree + buffer.toString());
                            } else {
                                infoLineThreeView.setText(lineThree);
                            }
                        } else {
                            infoLineThreeView.setText(lineThree);
                        }
                    }
                    // The configured colour replaces the black set on every view above, the title
                    // included.
                    titleView.setTextColor(getInstance().getTextColor());
                    noticeLineOne.setTextColor(getInstance().getTextColor());
                    noticeLineTwo.setTextColor(getInstance().getTextColor());
                    infoLineOneView.setTextColor(getInstance().getTextColor());
                    infoLineTwoView.setTextColor(getInstance().getTextColor());
                    infoLineThreeView.setTextColor(getInstance().getTextColor());
                    infoLineFourView.setTextColor(getInstance().getTextColor());
                    int titleVisibility;
                    // The title and both notice lines show only when notice line one's bundled
                    // text is non-empty and showTitleLines is on; otherwise all three get
                    // visibility 8.
                    if (noticeLineOne.getText().length() > 0 && getInstance().isShowTitleLines()) {
                        titleVisibility = 0;
                    } else {
                        titleVisibility = 8;
                    }
                    titleView.setVisibility(titleVisibility);
                    noticeLineOne.setVisibility(titleVisibility);
                    noticeLineTwo.setVisibility(titleVisibility);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    // Views the layout file put inside the block are removed before the generated
                    // ones go in, in a fixed order: icon, title, the two notice lines, then each
                    // info line that has content.
                    layout.removeAllViews();
                    // The level is read once here and captured by the click handler, so a later
                    // level change does not affect this view.
                    final int level = getInstance().getNoticeLevel();
                    ImageView levelIcon = new ImageView(context);
                    Drawable drawable;
                    // Levels 1 to 3 each pick an age icon; any other level, or showLevelIcon
                    // false, hides it.
                    if (level == 1) {
                        levelIcon.setVisibility(0);
                        drawable = context.getResources().getDrawable(R.drawable.age_level_1);
                        levelIcon.setImageDrawable(drawable);
                    } else if (level == 2) {
                        levelIcon.setVisibility(0);
                        drawable = context.getResources().getDrawable(R.drawable.age_level_2);
                        levelIcon.setImageDrawable(drawable);
                    } else if (level == 3) {
                        levelIcon.setVisibility(0);
                        drawable = context.getResources().getDrawable(R.drawable.age_level_3);
                        levelIcon.setImageDrawable(drawable);
                    } else {
                        levelIcon.setVisibility(8);
                    }
                    if (!showLevelIcon) {
                        levelIcon.setVisibility(8);
                    }
                    levelIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            // Tapping the icon fetches the notice text for the captured level and
                            // opens the dialog only when it is non-empty.
                            String text = SdkConfig.this.getNoticeText(context, level);
                            if (!TextUtils.isEmpty(text)) {
                                SdkConfig.this.showNoticeDialog(context, text);
                            }
                        }
                    });
                    // The icon is 40 by 50 dp in pixels with a 20 dp gap below it and gravity 1
                    // inside the block.
                    int iconWidth = DisplayUtil.dpToPx(context, 40.0F);
                    int iconHeight = DisplayUtil.dpToPx(context, 50.0F);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    iconParams.bottomMargin = DisplayUtil.dpToPx(context, 20.0F);
                    iconParams.gravity = 1;
                    layout.addView(levelIcon, iconParams);
                    layout.addView(titleView, params);
                    layout.addView(noticeLineOne, params);
                    layout.addView(noticeLineTwo, params);
                    // An info line joins the block when either of its halves is set; lines three
                    // and four need their own value.
                    if (TextUtils.isEmpty(getInstance().getInfoLineOneStart())
                            && TextUtils.isEmpty(getInstance().getInfoLineOneEnd())) {
                        infoLineOneView.setVisibility(8);
                    } else {
                        Logger2.infoTagged(StringCodec2.decode(new byte[]{}, 26),
                                StringCodec.decode(new byte[]{}, 165));
                        layout.addView(infoLineOneView, params);
                    }
                    if (TextUtils.isEmpty(getInstance().getInfoLineTwoStart())
                            && TextUtils.isEmpty(getInstance().getInfoLineTwoEnd())) {
                        infoLineTwoView.setVisibility(8);
                    } else {
                        layout.addView(infoLineTwoView, params);
                    }
                    if (!TextUtils.isEmpty(getInstance().getInfoLineThree())) {
                        layout.addView(infoLineThreeView, params);
                    } else {
                        infoLineThreeView.setVisibility(8);
                    }
                    String lineFour = getInstance().getInfoLineFour();
                    if (!TextUtils.isEmpty(lineFour)) {
                        // Line four is trimmed and prefixed with an encoded string; no padding
                        // applies to it.
                        infoLineFourView.setText(StringCodec2.decode(new byte[]{}, 6) + lineFour.trim());
                        layout.addView(infoLineFourView, params);
                    } else {
                        infoLineFourView.setVisibility(8);
                    }
                }
                // Runs for the bundled layout whether or not the notice block was built, showing
                // DeviceInfo's splash notice only when it has text.
                String splashNotice = DeviceInfo.getSplashNotice();
                TextView splashNoticeView = view.findViewById(R.id.splash_notice);
                if (!TextUtils.isEmpty(splashNotice)) {
                    splashNoticeView.setText(splashNotice);
                    splashNoticeView.setVisibility(0);
                } else {
                    splashNoticeView.setVisibility(8);
                }
            }
        }
        if (view != null) {
            // Returning true takes every touch that no child view handles, so nothing behind the
            // splash receives it, while the level icon's click still works.
            view.setOnTouchListener(new View.OnTouchListener() {
                public int tapCount = 0;

                @Override
                public boolean onTouch(View touched, MotionEvent event) {
                    if (event.getAction() == 0) {
                        float x = event.getX();
                        float y = event.getY();
                        String countLog = StringCodec.decode(new byte[]{}, 103) + this.tapCount;
                        Logger2.debugTagged(StringCodec.decode(new byte[]{}, 255), countLog);
                        // three taps in the top-left corner open the debug panel once
                        if (x < 200.0F && y < 200.0F && ++this.tapCount >= 3) {
                            // Dropping the count to -1000 means it would take 1003 more corner
                            // presses to open the panel again from this view.
                            this.tapCount = -1000;
                            try {
                                // A failure in the panel is printed and the debug info is still
                                // logged.
                                DebugPanel.show(RuntimeState.getInstance().getSummary());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String debugLog = StringCodec.decode(new byte[]{}, 222) + DeviceInfo.getDebugInfo();
                            Logger2.debugTagged(StringCodec.decode(new byte[]{}, 39), debugLog);
                        }
                    }
                    return true;
                }
            });
        }
        return view;
    }

    public void setShowNotice(boolean flag) {
        showNotice = flag;
    }

    public void setSplashImagePath(String path) {
        splashImagePath = path;
    }

    public void setReleaseState(int state) {
        releaseState = state;
    }

    /**
     * Does nothing unless fullScreen is on; the window flags go first, the cutout step only when
     * cutoutEnabled is also on, and the system UI step last.
     */
    public void applyFullScreen(Activity activity) {
        if (getInstance().isFullScreen()) {
            activity.getWindow().setFlags(1024, 1024);
            if (getInstance().isCutoutEnabled()) {
                applyCutoutMode(activity);
            }
            hideSystemUi(activity);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isSplashShowing() {
        return splashShowing;
    }

    public String getDefaultNoticeText() {
        return NoticeConfig.getInstance().getNoticeText();
    }

    /**
     * Below API 28 nothing changes; from 28 on, only screens whose short side over long side is
     * under 0.8, such as 1080 by 2400, get cutout mode 1 written to the window attributes.
     */
    public void applyCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
            String sizeLog = StringCodec.decode(new byte[]{}, 228) + widthPixels
                    + StringCodec2.decode(new byte[]{}, 181) + heightPixels;
            Logger2.debugTagged(StringCodec2.decode(new byte[]{}, 81), sizeLog);
            double shortSide;
            double longSide;
            if (widthPixels < heightPixels) {
                shortSide = widthPixels;
                longSide = heightPixels;
            } else {
                shortSide = heightPixels;
                longSide = widthPixels;
            }
            double ratio = AppUtils.divide2(shortSide, longSide, 1);
            String ratioLog = StringCodec.decode(new byte[]{}, 65) + ratio;
            Logger2.debugTagged(StringCodec2.decode(new byte[]{}, 159), ratioLog);
            if (ratio < 0.8) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = 1;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    public String getInfoLineFour() {
        return infoLineFour;
    }

    /**
     * Empty or non-numeric text gives the default: 12 gives 12, while 12.5 and a leading space
     * both give the default.
     */
    public final int parseInt(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void setChannelName(String name) {
        channelName = name;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getInfoLineOneEnd() {
        return infoLineOneEnd;
    }

    public boolean isCutoutEnabled() {
        return cutoutEnabled;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getInfoLineOneStart() {
        return infoLineOneStart;
    }

    /**
     * Gives the live map itself, so changes made through it show up in every later getConfigValue
     * call.
     */
    public ArrayMap<String, String> getConfigMap() {
        return configMap;
    }

    // Value is read from the config but not used.
    public void setServerTag(String tag) {}

    /**
     * A 0x prefix or a value past the long range gives the default, and longer valid values keep
     * only their low 32 bits.
     */
    public final int parseHex(String value, int defaultValue) {
        try {
            return !TextUtils.isEmpty(value) ? (int) Long.parseLong(value, 16) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Does nothing below API 19.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public void setExitConfirm(boolean flag) {
        exitConfirm = flag;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public boolean isAgreementEnabled() {
        return agreementEnabled;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    public boolean isShowTitleLines() {
        return showTitleLines;
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }

    /**
     * Shows a dialog that only its close button dismisses: the text scrolls inside a box at most
     * half the screen tall, and the window width is set to 80 percent of the screen after show.
     */
    public void showNoticeDialog(Context context, String text) {
        final Dialog dialog = new Dialog(context, R.style.notice_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.notice_dialog, null);
        ((TextView) view.findViewById(R.id.notice_title)).setText(context.getResources().getString(R.string.notice_dialog_title));
        TextView contentView = view.findViewById(R.id.notice_content);
        contentView.setScrollbarFadingEnabled(false);
        // On a 2400 px tall screen the text stops growing at 1200 px and scrolls beyond that.
        contentView.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(text);
        ((TextView) view.findViewById(R.id.notice_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ObjectAnimator.ofFloat(clicked, View.ALPHA, new float[]{0.0F, 1.0F, 300.0F}).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Neither back nor a touch outside closes the dialog, so the close button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A 1080 px wide screen gives an 864 px wide dialog.
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    public String getSplashImagePath() {
        return splashImagePath;
    }

    public void setSplashShowing(boolean flag) {
        splashShowing = flag;
    }

    public void setBlockedItems(String[] items) {
        blockedItems = items;
    }

    public void setInfoLineOneEnd(String value) {
        infoLineOneEnd = value;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setStatsEnabled(boolean flag) {
        statsEnabled = flag;
    }

    public void setVersionLabel(String label) {
        versionLabel = label;
    }

    public int getSplashDelay() {
        return splashDelay;
    }

    public boolean isPrivacyEnabled() {
        return privacyEnabled;
    }

    public void setAgreementEnabled(boolean flag) {
        agreementEnabled = flag;
    }

    public void setShowTitleLines(boolean flag) {
        showTitleLines = flag;
    }

    public void setMuteAudio(boolean flag) {
        muteAudio = flag;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setInfoLineOneStart(String value) {
        infoLineOneStart = value;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public String getGameCode() {
        return gameCode;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public String[] getBlockedItems() {
        return blockedItems;
    }

    public View createSplashView(Context context, boolean blank) {
        // The two-argument form always allows the level icon when the level has one.
        return createSplashView(context, blank, true);
    }

    public void setExtraParam(String value) {
        extraParam = value;
    }

    public void applyInfoLineTwoEnd(String value) {
        // Sets infoLineFour, the text of the fourth splash line.
        infoLineFour = value;
    }

    // Value is read from the config but not used.
    public void setRetryTimes(int times) {}

    /**
     * Unlike getConfigValue, no API check is made and a missing key gives an empty string, while a
     * key stored with null text returns null.
     */
    public String getMapValue(String key) {
        ArrayMap<String, String> map = configMap;
        if (map != null && map.containsKey(key)) {
            return configMap.get(key);
        }
        return "";
    }

    public void setLogEnabled(boolean flag) {
        logEnabled = flag;
    }

    public void setTextBottomMargin(int margin) {
        textBottomMargin = margin;
    }

    public String getInfoLineTwoStart() {
        return infoLineTwoStart;
    }

    public void setLoginRequired(boolean flag) {
        loginRequired = flag;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setTestDevice(boolean flag) {
        testDevice = flag;
    }

    public int getNoticeLevel() {
        // A non-empty host value is parsed as an integer and wins over NoticeConfig's level; text
        // that is not a number throws NumberFormatException to the caller.
        String value = HostConfig.getValue(StringCodec2.decode(new byte[]{}, 203));
        return TextUtils.isEmpty(value)
                ? NoticeConfig.getInstance().getLevel() : Integer.parseInt(value);
    }

    public final boolean parseBoolean(String value, boolean defaultValue) {
        // Only non-empty text is parsed, ignoring case: TRUE is true, while yes and 1 are false.
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public void setStrictMode(boolean flag) {
        strictMode = flag;
    }

    public boolean isExitConfirm() {
        return exitConfirm;
    }

    // Value is read from the config but not used.
    public void setChannelTag(String tag) {}

    public int getReleaseState() {
        return releaseState;
    }

    public void setGameCode(String code) {
        gameCode = code;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public String getInfoLineTwoEnd() {
        return infoLineTwoEnd;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setInfoLineThree(String value) {
        infoLineThree = value;
    }

    public void setPrivacyEnabled(boolean flag) {
        privacyEnabled = flag;
    }

    public void setFullScreen(boolean flag) {
        fullScreen = flag;
    }

    public void setSplashDuration(int duration) {
        splashDuration = duration;
    }

    public void setSplashDelay(int delay) {
        splashDelay = delay;
    }
}
