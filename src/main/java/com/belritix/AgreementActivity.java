/*
 * Shows a consent screen whose body text has clickable spans that open the agreement and privacy
 * pages through AgreementManager, plus a policy page when a company name is configured. onCreate
 * picks the orientation, initializes the config and shows page titles by matching configured page
 * URLs. It then tags the close, positive and negative buttons 1, 2 and 3 and sends every click to
 * onClick. Those choices depend on getAgreementFlag, and some statuses put a modal cancel dialog
 * from createMyDialog in front of the exit. Accepting calls release and close on the
 * AgreementSession, while declining through closeDialog calls reset and stop; both end in finish.
 */
package com.belritix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import app.agreement.AgreementSession;
import app.agreement.widget.CustomDialog;
import app.core.base.common.agreement.AgreementManager;
import app.core.base.common.config.ConfigUtils;
import app.sdk.core.EventSender;
import app.asset.crypto.AppUtils;
import app.asset.crypto.Logger2;
import app.text.codec.strings.decode.StringDecoder;
import app.text.codec.strings.decode.StringDecoder2;

/**
 * Handles its own button clicks; the tag set on each button in onCreate decides the action, and
 * untagged views fall through to the age-tip check.
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener {
    private Button closeBtn, negativeBtn, positiveBtn;
    private View rootView = null;
    private ImageView ageAppropriateTips;
    private Dialog cancelDialog;
    /**
     * Age-rating flag read from the config in onCreate: 1 to 3 pick a tip image, any other value
     * hides it, and it is passed to getValue to look up the tip link.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate, defaulting to 0, and passed to each show call
     * when a link span is tapped; spans read the field at click time.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder2.decode(new byte[]{}, 244);

    /**
     * Maps the manager status -1 to 6, so an unknown status behaves like 6: the negative button is
     * shown, and both the close and negative buttons open the cancel dialog.
     */
    private int getAgreementFlag() {
        int status = AgreementManager.getInstance().getStatus();
        if (status == -1) {
            status = 6;
        }
        return status;
    }


    /**
     * Builds the linked text: type 1 is the cancel-dialog text and any other value the main screen
     * text. Spans use fixed character offsets into the string resources, so the resource wording
     * must keep its link words at exactly these positions. Otherwise the coloring lands on the
     * wrong words, or setSpan throws IndexOutOfBoundsException when an end is past the text.
     */
    private SpannableStringBuilder createSpannableString(final int type) {

        // Default offsets for the main text: links cover characters 7 to 13, 14 to 20 and 21 to 29
        // (end exclusive), for example start_1 7 plus length_1 6 gives end 13.
        int start_1 = 7;
        int length_1 = 6;

        int start_2 = 14;
        int length_2 = 6;

        int start_3 = 21;
        int length_3 = 8;

        String text = null;
        String companyName = ConfigUtils.getConfig().getCompanyName();
        if (TextUtils.isEmpty(companyName)) {
            text = getResources().getString(R.string.user_agreement_content);

        } else {
            text = getResources().getString(R.string.user_agreement_content_ex);
        }


        // Type 1 replaces both the text and all three offset pairs, giving ranges 2 to 6, 7 to 11
        // and 12 to 18 in the cancel-dialog string.
        if (type == 1) {
            if (TextUtils.isEmpty(companyName)) {
                text = getResources().getString(R.string.cancel_dialog_content);
            } else {
                text = getResources().getString(R.string.cancel_dialog_content_ex);
            }
            start_1 = 2;
            length_1 = 4;

            start_2 = 7;
            length_2 = 4;

            start_3 = 12;
            length_3 = 6;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        // With no company name only two ranges are colored, since the plain text variants carry
        // two links; the third range is colored and linked only for the company variants.
        if (TextUtils.isEmpty(companyName)) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 206))), start_1, start_1 + length_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 41))), start_2, start_2 + length_2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 125))), start_1, start_1 + length_1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 103))), start_2, start_2 + length_2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 111))), start_3, start_3 + length_3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // First link: sends an event and opens the agreement page for companyIndex;
        // updateDrawState sets its own color and removes the default link underline.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                EventSender.send(StringDecoder.decode(new byte[]{}, 236));
                AgreementManager.getInstance().showAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 5)));
                ds.setUnderlineText(false);
            }
        }, start_1, start_1 + length_1, 0);


        // Second link opens the privacy page; here the page is shown before the event is sent, the
        // reverse of the first link.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementManager.getInstance().showPrivacy(AgreementActivity.this, companyIndex);
                EventSender.send(StringDecoder.decode(new byte[]{}, 253));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 66)));
                ds.setUnderlineText(false);
            }
        }, start_2, start_2 + length_2, 0);


        // The third link is added only when a company name exists, matching the third colored
        // range above.
        if (!TextUtils.isEmpty(companyName)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AgreementManager.getInstance().showPolicy(AgreementActivity.this, companyIndex);
                    EventSender.send(StringDecoder.decode(new byte[]{}, 203));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 179)));
                    ds.setUnderlineText(false);
                }
            }, start_3, start_3 + length_3, 0);

        }

        return ssb;
    }

    /**
     * Builds the cancel dialog with the layout set both in the CustomDialog constructor and again
     * by setContentView, then looks up its views. The body is always the type 1 spannable text,
     * and a null listener leaves that button or icon without a click handler.
     */
    private Dialog createMyDialog(final Context context, String content, String positiveText, String negativeText, View.OnClickListener positiveClickListener,
                                  View.OnClickListener negativeClickListener, View.OnClickListener closeClickListener) {

        Dialog dialog = new CustomDialog(context, 330.0F, -2.0F, R.layout.dialog_layoutr, R.style.dialog);
        dialog.setContentView(R.layout.dialog_layoutr);
        TextView contentText = dialog.findViewById(R.id.dialog_content);
        Button positiveBtn = dialog.findViewById(R.id.dialog_positive_btn);
        Button negativeBtn = dialog.findViewById(R.id.negativeButton);
        AppCompatImageView close = dialog.findViewById(R.id.close_icon);

        // LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick; without
        // it the links render but do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        positiveBtn.setText(positiveText);
        negativeBtn.setText(negativeText);

        if (positiveClickListener != null) {
            positiveBtn.setOnClickListener(positiveClickListener);
        }
        if (negativeClickListener != null) {
            negativeBtn.setOnClickListener(negativeClickListener);
        }
        if (closeClickListener != null) {
            close.setOnClickListener(closeClickListener);
        }
        return dialog;
    }


    /**
     * Shows a modal dialog over a hidden main screen; every dialog button cancels the dialog
     * first, and the listeners then either end the activity or make the main screen visible again.
     */
    private void showCancelDialog(final int agreementFlag) {

        EventSender.send(StringDecoder.decode(new byte[]{}, 238));

        // The listeners read the cancelDialog field, which is assigned here before show, so it is
        // set by the time any button can be tapped.
        cancelDialog = createMyDialog(this, "", getString(R.string.cancel_dialog_positive), getString(R.string.cancel_dialog_negative),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positive button: the same release, close and finish sequence as the main
                        // positive button, so accepting from the dialog ends the flow the same
                        // way.
                        EventSender.send(StringDecoder.decode(new byte[]{}, 245));
                        cancelDialog.cancel();
                        AgreementSession.key(AgreementActivity.this).release();
                        if (AgreementSession.key(AgreementActivity.this).session != null) {
                            AgreementSession.key(AgreementActivity.this).session.close();
                        }

                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventSender.send(StringDecoder2.decode(new byte[]{}, 64));
                        // For statuses 3 and 6 the dialog's negative button ends the flow through
                        // closeDialog. For 2 and 5 it returns to the main screen; for example
                        // status 5 from the negative button comes back to the hidden consent view.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            cancelDialog.cancel();
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon always returns to the main screen without changing the
                        // session.
                        EventSender.send(StringDecoder2.decode(new byte[]{}, 20));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Neither back nor an outside tap can dismiss the dialog, so the rootView restore in the
        // listeners is the only way the main screen reappears.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main screen is hidden only after show; each listener either restores it or finishes
        // the activity.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Decline path: resets the session, stops its session object when present, then finishes; no
     * event is sent here because the callers send their own.
     */
    private void closeDialog() {
        AgreementSession.key(this).reset();
        if (AgreementSession.key(this).session != null) {
            AgreementSession.key(this).session.stop();
        }

        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons carry tags, set in onCreate; the unboxing cast assumes an Integer
        // tag.
        if (v.getTag() != null) {
            int buttonTag = (int) v.getTag();
            switch (buttonTag) {
                // Close button: statuses 2, 3, 5 and 6 ask first through the cancel dialog, while
                // any other status (for example 4) declines right away through closeDialog.
                case 1: {
                    EventSender.send(StringDecoder2.decode(new byte[]{}, 175));
                    int agreementFlag = getAgreementFlag();

                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                // Positive button accepts: releases the session, closes its session object when
                // present, and finishes.
                case 2: {
                    EventSender.send(StringDecoder.decode(new byte[]{}, 252));
                    AgreementSession.key(AgreementActivity.this).release();
                    if (AgreementSession.key(AgreementActivity.this).session != null) {
                        AgreementSession.key(AgreementActivity.this).session.close();
                    }
                    finish();
                    break;
                }
                // Negative button is visible only for statuses 4, 5 and 6 (see onCreate). 5 and 6
                // open the cancel dialog and 4 declines at once.
                case 3: {
                    EventSender.send(StringDecoder.decode(new byte[]{}, 237));
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                        break;
                    }
                    closeDialog();
                    break;
                }
            }
        } else {

            // Untagged views: only the age-tip image is handled; it opens the link looked up for
            // flag, and nothing happens when that link is empty.
            int id = v.getId();
            if (id == R.id.age_appropriate_tips) {
                String link = ConfigUtils.getConfig().getValue(this, flag);
                if (!TextUtils.isEmpty(link)) {
                    ConfigUtils.getConfig().open(this, link);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No orientation is requested on Android 8.x when targeting API 28 or higher
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) {
            // The else branches apply the configured orientation before super.onCreate, on every
            // other SDK level and for older target SDKs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

                Logger2.debug(StringDecoder.decode(new byte[]{}, 235),
                        StringDecoder2.decode(new byte[]{}, 170));
            } else {
                setRequestedOrientation(ConfigUtils.getConfig().getOrientation());
            }
        } else {
            setRequestedOrientation(ConfigUtils.getConfig().getOrientation());
        }

        // The config is initialized here, before super.onCreate and before any later getConfig
        // reads in this method.
        ConfigUtils.getConfig().init(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.agrement_dialog);
        rootView = findViewById(R.id.rootview);
        // Sizes the window to full width and content height, centered, so the activity shows as a
        // dialog-style panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView agreementTitle = findViewById(R.id.app_version);
        TextView privacyTitle = findViewById(R.id.privacy_version);
        TextView infoCollectionTitle = findViewById(R.id.company_name);

        // All three titles start hidden; each is shown only if some configured page URL contains
        // its matching substring, and one URL may reveal more than one title.
        agreementTitle.setVisibility(View.GONE);
        privacyTitle.setVisibility(View.GONE);
        infoCollectionTitle.setVisibility(View.GONE);

        String[] pages = ConfigUtils.getConfig().getPages();
        if (pages != null && pages.length > 0) {
            for (int i = 0; i < ConfigUtils.getConfig().getPages().length; i++) {
                String url = ConfigUtils.getConfig().getPages()[i];
                if (url.contains(StringDecoder2.decode(new byte[]{}, 128))) {
                    privacyTitle.setVisibility(View.VISIBLE);
                    privacyTitle.setText(getResources().getString(R.string.privacy_policy) + getResources().getString(R.string.privacy_policy_ex));
                }
                if (url.contains(StringDecoder.decode(new byte[]{}, 98))) {
                    agreementTitle.setVisibility(View.VISIBLE);
                    agreementTitle.setText(getResources().getString(R.string.user_agreement) + getResources().getString(R.string.user_agreement_ex));
                }
                if (url.contains(StringDecoder2.decode(new byte[]{}, 122))) {
                    infoCollectionTitle.setVisibility(View.VISIBLE);
                    infoCollectionTitle.setText(getResources().getString(R.string.personal_info_collection) + getResources().getString(R.string.personal_info_collection_ex));
                }
            }
        } else {

            // With no configured pages, only the privacy title is shown.
            privacyTitle.setVisibility(View.VISIBLE);
            privacyTitle.setText(getResources().getString(R.string.privacy_policy) + getResources().getString(R.string.privacy_policy_ex));
        }
        // Set before the spans are built; the spans also read the field when tapped.
        companyIndex = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 187), 0);
        TextView contentText = findViewById(R.id.content);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.closeBtn);
        // These tags drive the switch in onClick: 1 close, 3 negative, 2 positive.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.nagativeBtn);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.positiveBtn);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.age_appropriate_tips);

        Logger2.debug(StringDecoder2.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 156)
                + ConfigUtils.getConfig().getFlag());
        flag = ConfigUtils.getConfig().getFlag();
        // Flags 1, 2 and 3 choose the 8, 12 and 18 tip images; other values hide the tip, so its
        // click handler cannot fire.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.tip_8));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.tip_12));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.tip_18));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(AgreementActivity.this);
        negativeBtn.setOnClickListener(AgreementActivity.this);
        positiveBtn.setOnClickListener(AgreementActivity.this);
        ageAppropriateTips.setOnClickListener(AgreementActivity.this);
        int agreementFlag = getAgreementFlag();

        // The negative button appears only for statuses 4, 5 and 6, including -1 mapped to 6.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        AppUtils.setImmersiveMode(AgreementActivity.this);
        EventSender.send(StringDecoder.decode(new byte[]{}, 1));

    }

    /**
     * Consumes the back key so the screen can only be left through its buttons; other keys get
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false without calling super, so the base Activity handling, which can finish the
     * activity on a touch outside its window, never runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
