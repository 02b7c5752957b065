/*
 * Offers a payment channel that does not charge by itself but lets the user choose between two
 * other registered channels, pay types 11 and 10, and passes the order to the one chosen. init
 * loads fee info and registers this channel with SdkManager. pay builds the dialog with
 * createPayDialog, then bindAltPayDialog and bindPayDialog attach its positive and negative
 * buttons, each only if its target channel is found and initialised. Depending on how many binds
 * succeed, pay shows the dialog, hands the order to PayBridge as JSON from toJson, or ends the
 * order with result code -2. Showing the dialog, pressing a button or closing it can also send an
 * analytics event built from device identifiers and the order info cached in PayOrderManager.
 */
package com.u.payments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixredor.track.AnalyticsManager;
import com.device.storage.DeviceInfo;
import com.vng.m.BasePay;
import com.pay.bridge.PayBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.order.CustomDialog;
import app.pay.sdk.order.PageRecord;
import app.pay.order.PayOrderManager;
import app.pay.order.SdkManager;
import app.asset.crypto.LogUtil;
import app.asset.crypto.Logger2;
import app.sdk.core.AppContext;
import app.shared.res.text.decoder.StringDecoder;
import app.shared.res.text.decoder.StringDecoder2;

public class PayDialogChannel extends BasePay {
    /**
     * Value returned by getPayAttribute; its meaning is defined by BasePay and its callers.
     */
    public static final int PAY_ATTRIBUTE = 2;
    public static final String DEFAULT_KEY = null;
    /**
     * Pay type of this channel, distinct from the types 10 and 11 that it dispatches to.
     */
    public static final int PAY_TYPE = 13;
    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public String getFeeInfoFileName() {
        // The name is produced at runtime by StringDecoder.downloader from an index and is handed
        // back to BasePay.
        return StringDecoder.downloader(new byte[]{}, 193);
    }

    @Override
    public boolean init(final Context context) {
        // Once isInited reports true, later calls return at once, without loading fee info again
        // or registering with SdkManager again.
        if (isInited()) {
            return true;
        }
        // Registration and onInitFinish follow only a successful fee-info load; on failure the
        // channel stays unregistered and init returns false.
        boolean res = initFeeInfo(context);
        if (res) {
            SdkManager.getInstance().registerChannel(this);
            onInitFinish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void pay(final Activity activity, final PageRecord record) {
        // Paying before init has finished ends the order at once with result code -2, the same
        // code used when neither target channel is ready.
        if (!isInited()) {
            record.setResultCode(-2);
            onPayFinish(record);
            return;
        }
        // The dialog is built first so both bind methods can attach handlers to it; a bind that
        // returns false sets no listener or button on the dialog.
        final CustomDialog customDialog = createPayDialog(record);
        // Binds channel 11 to the positive button.
        boolean bandResult = bindAltPayDialog(customDialog, record);
        // Binds channel 10 to the negative button; both binds run, so each channel's finish
        // listener is set whenever that channel is available.
        boolean bandResult1 = bindPayDialog(customDialog, record);
        // Pay type handed over when only channel 11 could be bound.
        int backPayUrl = 11;

        // With both channels available the user chooses; no result is reported here, because the
        // chosen channel's finish listener dismisses the dialog later.
        if (bandResult && bandResult1) {
            customDialog.show();

            // report the dialog display together with the cached order info
            HashMap<String,String> map = PayOrderManager.getInstance().getOrderTempInfo();
            // The dialog is shown even when the cached order info is null or empty; only the event
            // is skipped.
            if(map != null && !map.isEmpty()){
                HashMap<String,Object> dataMap = new HashMap<String,Object>();
                // Device identifiers are added next to order fields copied from the cache, each
                // read under one key and stored in the event under another.
                String platform = DeviceInfo.getAppIdentifier();
                dataMap.put(StringDecoder.downloader(new byte[]{}, 168), platform );
                String device = DeviceInfo.getStoredIdentity();
                dataMap.put(StringDecoder.downloader(new byte[]{}, 213), device);

                Object osType = map.get(StringDecoder2.decode(new byte[]{}, 95));
                dataMap.put(StringDecoder2.decode(new byte[]{}, 59), osType);

                Object productArea = map.get(StringDecoder.downloader(new byte[]{}, 113));
                dataMap.put(StringDecoder.downloader(new byte[]{}, 146), productArea);
                Object product_code = map.get(StringDecoder.downloader(new byte[]{}, 109));
                dataMap.put(StringDecoder2.decode(new byte[]{}, 107), product_code);
                Object custId = map.get(StringDecoder2.decode(new byte[]{}, 193));
                dataMap.put(StringDecoder2.decode(new byte[]{},39), custId);
                Object shorts = map.get(StringDecoder.downloader(new byte[]{},58));
                dataMap.put(StringDecoder2.decode(new byte[]{},192), shorts);

                // The properties string is expanded by LogUtil.toMap into extra event entries; if
                // parsing throws, the error is logged, none of its entries are added, and the
                // event is still sent.
                String properties = map.get(StringDecoder2.decode(new byte[]{},25));
                if(properties!=null && properties.length()>0) {
                    try {
                        Map<String, String> propertiesMap = LogUtil.toMap(properties);
                        dataMap.putAll(propertiesMap);

                    } catch (Exception e) {
                        String msg = StringDecoder2.decode(new byte[]{},139) + e.toString();
                        Logger2.debugPlain(StringDecoder2.decode(new byte[]{},11), msg);
                    }
                }
                // The event uses the application context from AppContext rather than the activity
                // passed to pay.
                AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.downloader(new byte[]{},33), dataMap);
            }
        } else if (bandResult || bandResult1) {
            // only one channel is available: hand the order over with its pay type
            String data = toJson(record, bandResult ? backPayUrl : 10);
            PayBridge.requestPay(data);
        } else {
            // neither channel can take the order: end it as not ready
            record.setResultCode(-2);
            onPayFinish(record);
        }
    }
    /**
     * Returns true only when channel 10 exists and is initialised. In that case it makes that
     * channel dismiss this dialog when it finishes a payment, prepares an order copy set to
     * channel 2 and pay type 10, and makes the negative button place that order through
     * PayOrderManager.
     */
    public final boolean bindPayDialog(final CustomDialog customDialog, PageRecord record) {
        BasePay channel = SdkManager.getInstance().findChannel(10);
        if (channel == null || !channel.isInited()) {
            return false;
        }

        // The dialog is dismissed when channel 10 reports a finished payment, not when the button
        // is pressed, so it stays open while the order is processed.
        channel.setOnBasePayFinish(new BasePay.OnBasePayFinishListener() {
            @Override
            public void onPayFinish(PageRecord record) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });

        // A new PageRecord is built from the parameter map, so channel and pay type are set on
        // that new object and the setters are not called on the record passed in.
        final HashMap<String, String> paramMap = PageRecord.toParamMap(record);
        final PageRecord orderRecord = new PageRecord(paramMap);
        orderRecord.setChannel(2);
        orderRecord.setPayType(10);

        customDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most fields come from orderRecord, but the order tag is read from the record
                // parameter of bindPayDialog.
                Map<String, Object> map = new HashMap<String, Object>();
                Integer productId = orderRecord.getProductId();
                map.put(StringDecoder2.decode(new byte[]{},64), productId);
                Integer amount = orderRecord.getAmount();
                map.put(StringDecoder.downloader(new byte[]{},174), amount);
                String orderType = record.getOrderTag();
                map.put(StringDecoder2.decode(new byte[]{},72), orderType);
                Integer payMode = orderRecord.getPayMode();
                map.put(StringDecoder2.decode(new byte[]{},23), payMode);
                String currency = orderRecord.getCurrency();
                map.put(StringDecoder.downloader(new byte[]{},252), currency);
                String order_tag = orderRecord.getSubject();
                map.put(StringDecoder.downloader(new byte[]{},245), order_tag);

                // Extras are added after the fixed fields, so an extra whose key equals a fixed
                // field's key replaces that value in the request map.
                HashMap<String, String> extras = orderRecord.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    Iterator<String> iterator = extras.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, extras.get(key));
                    }
                }

                // The order is placed before the analytics event is built, so a failure while
                // building the event comes after the order request has been made.
                PayOrderManager.getInstance().orderPay(map);

                // report the chosen channel together with the cached order info
                HashMap<String,String> map2 = PayOrderManager.getInstance().getOrderTempInfo();
                if(map2 != null && !map2.isEmpty()){
                    HashMap<String,Object> dataMap = new HashMap<String,Object>();
                    String platform = DeviceInfo.getAppIdentifier();
                    dataMap.put(StringDecoder2.decode(new byte[]{},145), platform );
                    String device = DeviceInfo.getStoredIdentity();
                    dataMap.put(StringDecoder.downloader(new byte[]{},132), device);

                    Object osType = map2.get(StringDecoder.downloader(new byte[]{},52));
                    dataMap.put(StringDecoder.downloader(new byte[]{},176), osType);

                    Object productArea = map2.get(StringDecoder.downloader(new byte[]{},181));
                    dataMap.put(StringDecoder.downloader(new byte[]{},107), productArea);
                    Object product_code = map2.get(StringDecoder2.decode(new byte[]{},222));
                    dataMap.put(StringDecoder.downloader(new byte[]{},121), product_code);
                    Object custId = map2.get(StringDecoder.downloader(new byte[]{},82));
                    dataMap.put(StringDecoder2.decode(new byte[]{},212), custId);
                    Object shorts = map2.get(StringDecoder2.decode(new byte[]{},129));
                    dataMap.put(StringDecoder.downloader(new byte[]{},228), shorts);
                    // Unlike the display event, this event carries the chosen pay type, stored as
                    // the string form of 10.
                    String type = String.valueOf(10);
                    dataMap.put(StringDecoder2.decode(new byte[]{},246), type);

                    // Same parsing rule as in pay: entries parsed from properties are added, or
                    // the error is logged and the event goes out without them.
                    String properties = map2.get(StringDecoder.downloader(new byte[]{},148));
                    if(properties!=null && properties.length()>0) {
                        try {
                            Map<String, String> propertiesMap = LogUtil.toMap(properties);
                            dataMap.putAll(propertiesMap);

                        } catch (Exception e) {
                            String msg = StringDecoder2.decode(new byte[]{},2) + e.toString();
                            Logger2.debugPlain(StringDecoder2.decode(new byte[]{},127), msg);
                        }
                    }
                    AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder2.decode(new byte[]{},38), dataMap);
                }
            }
        });

        return true;
    }
    /**
     * Builds the payload for PayBridge from the record's product id, amount, order tag, timestamp,
     * currency and subject, plus the given type. Example: type 11 is stored as the number 11 under
     * its key. If a put throws JSONException, the stack trace is printed, entries already put
     * remain, and the partial object is still returned as a string.
     */
    public final String toJson(PageRecord record, int type) {
        String data = "";
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(StringDecoder2.decode(new byte[]{},208), record.getProductId());
            jsonObj.put(StringDecoder2.decode(new byte[]{},90), record.getAmount());
            jsonObj.put(StringDecoder2.decode(new byte[]{},37), record.getOrderTag());
            jsonObj.put(StringDecoder.downloader(new byte[]{},225), type);
            jsonObj.put(StringDecoder2.decode(new byte[]{},151), record.getTimestamp());
            jsonObj.put(StringDecoder.downloader(new byte[]{},49), record.getCurrency());
            jsonObj.put(StringDecoder.downloader(new byte[]{},133), record.getSubject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data = jsonObj.toString();
        return data;
    }
    /**
     * Builds the choice dialog with the record's amount and order tag and wires a close control
     * that reports the cancellation, ends the order with result code 2 and dismisses the dialog.
     * Returns null, with nothing attached, when the dialog has no window.
     */
    public final CustomDialog createPayDialog(final PageRecord record) {
        final CustomDialog customDialog = new CustomDialog(AppContext.getInstance()
                .getContext(), record.getAmount(), record.getOrderTag());
        // As a non-cancelable Android dialog it ignores the back key and outside taps, so it
        // closes only through the close control or a target channel's finish listener.
        customDialog.setCancelable(false);
        customDialog.setTitle(StringDecoder2.decode(new byte[]{},24));

        // findViewById needs the dialog's window, so without one the method returns before any
        // listener is attached.
        if (customDialog.getWindow() == null) {
            return null;
        }
        Window window = customDialog.getWindow();
        Resources res = AppContext.getInstance().getContext().getResources();
        String packageName = DeviceInfo.getAppPackageName();
        // getIdentifier resolves the view id at runtime from a name, a resource type and the app
        // package; if nothing matches it gives 0, findViewById finds no view, and the else branch
        // runs.
        int id = res.getIdentifier(StringDecoder2.decode(new byte[]{},170),
                StringDecoder.downloader(new byte[]{},64), packageName);
        // The found view must be an ImageButton for this cast to succeed.
        ImageButton close = (ImageButton) window.findViewById(id);

        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // report the cancellation together with the cached order info
                    HashMap<String,String> map = PayOrderManager.getInstance().getOrderTempInfo();
                    if(map != null && !map.isEmpty()){
                        HashMap<String,Object> dataMap = new HashMap<String,Object>();
                        String platform = DeviceInfo.getAppIdentifier();
                        dataMap.put(StringDecoder2.decode(new byte[]{},223), platform );
                        String device = DeviceInfo.getStoredIdentity();
                        dataMap.put(StringDecoder2.decode(new byte[]{},159), device);
                        Object osType = map.get(StringDecoder.downloader(new byte[]{},247));
                        dataMap.put(StringDecoder2.decode(new byte[]{},124), osType);
                        Object productArea = map.get(StringDecoder2.decode(new byte[]{},35));
                        dataMap.put(StringDecoder2.decode(new byte[]{},166), productArea);

                        Object product_code = map.get(StringDecoder.downloader(new byte[]{},188));
                        dataMap.put(StringDecoder.downloader(new byte[]{},128), product_code);
                        Object custId = map.get(StringDecoder2.decode(new byte[]{},146));
                        dataMap.put(StringDecoder.downloader(new byte[]{},9), custId);
                        Object shorts = map.get(StringDecoder2.decode(new byte[]{},57));
                        dataMap.put(StringDecoder.downloader(new byte[]{},37), shorts);
                        Object type = map.get(StringDecoder2.decode(new byte[]{},205));
                        dataMap.put(StringDecoder2.decode(new byte[]{},215), type);

                        String properties = map.get(StringDecoder2.decode(new byte[]{},229));
                        if(properties!=null && properties.length()>0) {
                            try {
                                Map<String, String> propertiesMap = LogUtil.toMap(properties);
                                dataMap.putAll(propertiesMap);

                            } catch (Exception e) {
                                String msg = StringDecoder.downloader(new byte[]{},114) + e.toString();
                                Logger2.debugPlain(StringDecoder2.decode(new byte[]{},55), msg);
                            }
                        }
                        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.downloader(new byte[]{},21), dataMap);
                    }
                    // Result code 2 is set after the report and before onPayFinish, and the dialog
                    // is dismissed last.
                    record.setResultCode(2);
                    onPayFinish(record);
                    customDialog.dismiss();
                }
            });
        } else {
            // Fallback: another resource name is looked up and the view is treated as an
            // ImageView. If that view is absent too, the dialog gets no close handler.
            Window windowcancel = customDialog.getWindow();
            Resources resources = AppContext.getInstance().getContext().getResources();
            String pkgName = DeviceInfo.getAppPackageName();
            int idcancel = resources.getIdentifier(StringDecoder2.decode(new byte[]{},47),
                    StringDecoder2.decode(new byte[]{},245), pkgName);
            ImageView closecancel = (ImageView) windowcancel.findViewById(idcancel);
            // Logged whenever the first close control is not found, before checking the fallback
            // view.
            Logger2.debug(StringDecoder2.decode(new byte[]{},219), StringDecoder2.decode(new byte[]{},240));
            if (closecancel != null) {
                closecancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged on every fallback close tap, before the report and before the
                        // order is ended.
                        Logger2.debug(StringDecoder2.decode(new byte[]{},153), StringDecoder2.decode(new byte[]{},246));
                        HashMap<String,String> map = PayOrderManager.getInstance().getOrderTempInfo();
                        if(map != null && !map.isEmpty()){
                            HashMap<String,Object> dataMap = new HashMap<String,Object>();
                            String platform = DeviceInfo.getAppIdentifier();
                            dataMap.put(StringDecoder.downloader(new byte[]{},53), platform );
                            String device = DeviceInfo.getStoredIdentity();
                            dataMap.put(StringDecoder2.decode(new byte[]{},145), device);
                            Object osType = map.get(StringDecoder2.decode(new byte[]{},255));
                            dataMap.put(StringDecoder2.decode(new byte[]{},249), osType);

                            Object productArea = map.get(StringDecoder2.decode(new byte[]{},178));
                            dataMap.put(StringDecoder2.decode(new byte[]{},255), productArea);
                            Object product_code = map.get(StringDecoder.downloader(new byte[]{},128));
                            dataMap.put(StringDecoder.downloader(new byte[]{},158), product_code);
                            Object custId = map.get(StringDecoder.downloader(new byte[]{},121));
                            dataMap.put(StringDecoder.downloader(new byte[]{},128), custId);
                            Object shorts = map.get(StringDecoder.downloader(new byte[]{},214));
                            dataMap.put(StringDecoder2.decode(new byte[]{},170), shorts);
                            Object type = map.get(StringDecoder.downloader(new byte[]{},133));
                            dataMap.put(StringDecoder.downloader(new byte[]{},133), type);

                            String properties = map.get(StringDecoder2.decode(new byte[]{},164));
                            if(properties!=null && properties.length()>0) {
                                try {
                                    Map<String, String> propertiesMap = LogUtil.toMap(properties);
                                    dataMap.putAll(propertiesMap);

                                } catch (Exception e) {
                                    String msg = StringDecoder.downloader(new byte[]{},44) + e.toString();
                                    Logger2.debugPlain(StringDecoder.downloader(new byte[]{},87), msg);
                                }
                            }
                            AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.downloader(new byte[]{},150), dataMap);
                        }

                        // Ends the order exactly as the first close control does: result code 2,
                        // onPayFinish, then dismiss.
                        record.setResultCode(2);
                        onPayFinish(record);
                        customDialog.dismiss();
                    }
                });
            }
        }

        // Progress from the record is applied after either close branch, so both paths give the
        // dialog the same progress value.
        customDialog.setProgress(record.getProgress());
        return customDialog;
    }
    /**
     * Counterpart of bindPayDialog for channel 11: returns false if that channel is missing or not
     * initialised. Otherwise it sets a finish listener that dismisses the dialog and prepares an
     * order copy with channel 2 and pay type 11, placed through PayOrderManager when the positive
     * button is pressed.
     */
    public final boolean bindAltPayDialog(final CustomDialog customDialog, PageRecord record) {
        BasePay channel1 = SdkManager.getInstance().findChannel(11);
        if (channel1 == null || !channel1.isInited()) {
            return false;
        }

        // Dismissal again follows channel 11's finish callback, not the button press.
        channel1.setOnBasePayFinish(new BasePay.OnBasePayFinishListener() {
            @Override
            public void onPayFinish(PageRecord record) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });

        // The order copy is separate from the record passed in, like the one made in
        // bindPayDialog, so pay type 11 is set only on the new object.
        final HashMap<String, String> paramMap = PageRecord.toParamMap(record);
        final PageRecord orderRecord = new PageRecord(paramMap);
        orderRecord.setChannel(2);
        orderRecord.setPayType(11);

        customDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request map is built like the one for the negative button: fields from
                // orderRecord, the order tag from the record parameter, and extras added last so
                // they overwrite entries with the same key.
                Map<String, Object> map = new HashMap<String, Object>();
                Integer productId = orderRecord.getProductId();
                map.put(StringDecoder2.decode(new byte[]{},4), productId);
                Integer amount = orderRecord.getAmount();
                map.put(StringDecoder.downloader(new byte[]{},240), amount);
                String orderType = record.getOrderTag();
                map.put(StringDecoder.downloader(new byte[]{},15), orderType);
                Integer payMode = orderRecord.getPayMode();
                map.put(StringDecoder2.decode(new byte[]{},35), payMode);
                String currency = orderRecord.getCurrency();
                map.put(StringDecoder2.decode(new byte[]{},118), currency);
                String order_tag = orderRecord.getSubject();
                map.put(StringDecoder.downloader(new byte[]{},15), order_tag);

                HashMap<String, String> extras = orderRecord.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    Iterator<String> iterator = extras.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, extras.get(key));
                    }
                }

                // The order request is made before the event is built.
                PayOrderManager.getInstance().orderPay(map);

                // report the chosen channel together with the cached order info
                HashMap<String,String> map3 = PayOrderManager.getInstance().getOrderTempInfo();
                if(map3 != null && !map3.isEmpty()){
                    HashMap<String,Object> dataMap = new HashMap<String,Object>();
                    String platform = DeviceInfo.getAppIdentifier();
                    dataMap.put(StringDecoder2.decode(new byte[]{},62), platform );
                    String device = DeviceInfo.getStoredIdentity();
                    dataMap.put(StringDecoder2.decode(new byte[]{},208), device);

                    Object osType = map3.get(StringDecoder2.decode(new byte[]{},63));
                    dataMap.put(StringDecoder2.decode(new byte[]{},239), osType);
                    Object productArea = map3.get(StringDecoder.downloader(new byte[]{},246));
                    dataMap.put(StringDecoder.downloader(new byte[]{},2), productArea);
                    Object product_code = map3.get(StringDecoder2.decode(new byte[]{},38));
                    dataMap.put(StringDecoder.downloader(new byte[]{},57), product_code);
                    Object custId = map3.get(StringDecoder2.decode(new byte[]{},227));
                    dataMap.put(StringDecoder.downloader(new byte[]{},117), custId);
                    Object shorts = map3.get(StringDecoder2.decode(new byte[]{},230));
                    dataMap.put(StringDecoder.downloader(new byte[]{},187), shorts);
                    // Pay type 11 is stored as a string, telling this event apart from the one
                    // sent for channel 10.
                    String type = String.valueOf(11);
                    dataMap.put(StringDecoder.downloader(new byte[]{},127), type);

                    // Same properties handling as the other events: parsed entries are added, or
                    // the error is logged and the event is sent without them.
                    String properties = map3.get(StringDecoder2.decode(new byte[]{},188));
                    if(properties!=null && properties.length()>0) {
                        try {
                            Map<String, String> propertiesMap = LogUtil.toMap(properties);
                            dataMap.putAll(propertiesMap);

                        } catch (Exception e) {
                            String msg = StringDecoder2.decode(new byte[]{},150) + e.toString();
                            Logger2.debugPlain(StringDecoder2.decode(new byte[]{},148), msg);
                        }
                    }
                    // Sent only when cached order info exists; the order has already been placed
                    // either way.
                    AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.downloader(new byte[]{},100), dataMap);
                }
            }
        });
        return true;
    }

}
