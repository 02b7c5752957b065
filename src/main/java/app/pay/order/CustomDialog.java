/*
 * Shows a progress dialog with a message, a percentage and optional positive, negative and close
 * controls. At construction it picks a full layout or a simpler fallback, depending on whether a
 * layout identifier is found in the app's resources. The constructor runs init once; init resolves
 * each view through getIdentifier lookups, fills in progress and message, wires click handlers and
 * sizes the window. Button handlers forward to listener fields that are read at click time, so
 * setPositiveButton and setNegativeButton work at any point after construction. setTitle and
 * setProgress write only to views that the fallback branch binds.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import app.asset.crypto.Logger2;
import app.cache.launch.config.PrefsUtil;
import ad.core.manager.base.ViewUtils;
import app.text.codec.decoder.impl.StringDecoder;
import app.text.codec.decoder.impl.StringDecoder2;

public class CustomDialog extends Dialog {

    /**
     * The views below are filled in by init from whichever layout it inflates; a field whose view
     * is not found, or that the chosen branch never assigns, stays null.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView percentView;
    public ImageView closeButton;
    public ImageView iconView;

    /**
     * Both are bound in both branches; their click handlers forward to the matching listener field
     * below.
     */
    public View positiveButton;
    public View negativeButton;
    /**
     * Null means a click on the button is ignored; the field is checked on every click rather than
     * captured when the handler is created.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    /**
     * Only the fallback branch assigns these, so setProgress changes nothing when the full layout
     * is in use.
     */
    public TextView percentText;
    public ImageView progressIcon;

    /**
     * Identifiers of the two blocks inside the full layout, kept so each block can be placed
     * relative to the other with RelativeLayout.BELOW.
     */
    public int messageLayoutId;
    public int percentLayoutId;
    /**
     * Read from preferences with a default of 0; 0 puts the percent block under the message block,
     * 1 does the reverse, and any other value keeps the inflated arrangement.
     */
    public int layoutMode;
    public LinearLayout messageLayout;
    public LinearLayout percentLayout;
    public LinearLayout contentLayout;

    /**
     * The whole view tree is built here through init, before any setter can run; progress is a
     * whole-number percentage and message must not be null because init calls its length.
     */
    public CustomDialog(Context context, int progress, String message) {
        super(context);
        init(context, progress, message);
    }
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * A non-null listener makes the button visible and a null one removes it with GONE; the
     * existing click handler picks up the new listener on the next tap.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        int visibility = listener != null ? View.VISIBLE : View.GONE;
        positiveButton.setVisibility(visibility);
        positiveListener = listener;
    }

    public void setNegativeButton(View.OnClickListener listener) {
        int visibility = listener != null ? View.VISIBLE : View.GONE;
        negativeButton.setVisibility(visibility);
        negativeListener = listener;
    }

    /**
     * Unlike init, this takes a fraction: 0.456 becomes (int)45.6 = 45 before the surrounding text
     * is added; zero or negative values return without hiding anything that is already shown.
     */
    public void setProgress(float progress) {
        if (progress > 0) {
            String percentStr = StringDecoder.decode(new byte[]{}, 40) + (int)(progress*100) + StringDecoder.decode(new byte[]{}, 104);
            if (percentText != null) {
                percentText.setText(percentStr);
                percentText.setVisibility(View.VISIBLE);
            }
            if (progressIcon != null) {
                progressIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once from the constructor, and every view lookup below depends on it. A layout
     * identifier above zero selects the full branch, while getIdentifier returns 0 for an unknown
     * name, which selects the fallback branch.
     */
    public void init(final Context context, final int progress, String message) {
        int layoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 6), getContext().getPackageName());
        // Loaded before the branch is chosen because it also appears in the debug log, though only
        // the full branch uses it for layout.
        layoutMode = PrefsUtil.getInt(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 131), 0);

        String logStr = StringDecoder.decode(new byte[]{}, 85) + layoutMode + StringDecoder.decode(new byte[]{}, 197) + progress;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 233), logStr);

        // Use the full layout when present, otherwise fall back to the simple loading layout
        if (layoutId > 0) {
            // Inflated with no parent, so setContentView near the end of this branch supplies the
            // root layout parameters.
            RelativeLayout layout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(layoutId, null);
            // Both identifiers are kept in locals because later rules place the icon ABOVE the
            // content block and the close button RIGHT_OF the icon.
            int contentLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 218), getContext().getPackageName());
            int iconViewId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 204), getContext().getPackageName());

            contentLayout = layout.findViewById(contentLayoutId);
            iconView = layout.findViewById(iconViewId);
            messageView = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 63), getContext().getPackageName()));
            percentView = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 206), getContext().getPackageName()));
            positiveButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 151), getContext().getPackageName()));
            negativeButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 220), getContext().getPackageName()));
            closeButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 224), getContext().getPackageName()));

            // These two identifiers become anchors for the BELOW rule, so they must name the same
            // blocks that are fetched on the next lines.
            messageLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 6), getContext().getPackageName());
            percentLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 114), getContext().getPackageName());
            messageLayout = layout.findViewById(messageLayoutId);
            percentLayout = layout.findViewById(percentLayoutId);

            // The layout mode decides which of the two blocks is placed below the other
            if (layoutMode == 0) {
                // Replacing the layout parameters drops whatever rules the inflated XML gave the
                // percent block; it now fills the width, wraps its height and sits 10dp below the
                // message block.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.BELOW, messageLayoutId);
                param.topMargin = ViewUtils.dpToPx(context, 10);
                percentLayout.setLayoutParams(param);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.BELOW, percentLayoutId);
                param.topMargin = ViewUtils.dpToPx(context, 10);
                messageLayout.setLayoutParams(param);
            }


            // Progress arrives as a whole percentage, so 45 is divided to 0.45 before the
            // DecimalFormat pattern formats it; zero or negative progress leaves the inflated text
            // alone.
            if (progress > 0) {
                DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 9));
                if (percentView != null) {
                    String percentStr = df.format(progress / 100.) + StringDecoder.decode(new byte[]{}, 202);
                    percentView.setText(percentStr);
                }
            }

            // An empty message keeps the layout's own text.
            if (message.length() > 0) {
                if (messageView != null) {
                    messageView.setText(message);
                    // Horizontal scrolling keeps the text on one line, and a repeat limit of -1
                    // repeats the marquee without end. A TextView marquee runs only while the view
                    // is focused or selected, which is why the view is made focusable, requests
                    // focus here and requests it again on every tap.
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageView.setClickable(true);
                            messageView.setFocusableInTouchMode(true);
                            messageView.requestFocus();
                        }
                    });
                }
            }

            // Here closeButton, positiveButton and negativeButton are used without a null check,
            // unlike messageView and percentView.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // The handler looks up positiveListener at click time, so a listener set later through
            // setPositiveButton is still called.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });


            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });

            // The screen size in pixels decides between the two sizing paths below.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight= dm.heightPixels;

            // At a density of 1, closeHeight is 60 px and boxHeight starts at 350 px.
            int closeHeight = ViewUtils.dpToPx(getContext(), 60);
            int boxHeight = ViewUtils.dpToPx(getContext(), 350);

            String logInfo = StringDecoder2.decode(new byte[]{}, 165) + boxHeight  + StringDecoder2.decode(new byte[]{}, 187) + screenWidth + StringDecoder.decode(new byte[]{}, 8) + screenHeight;
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 192), logInfo);

            // Landscape: the box is sized from the (clamped) screen height
            if (screenWidth > screenHeight) {
                // The box is clamped to the screen height: on a 300 px tall screen, 350 becomes
                // 300.
                if (boxHeight > screenHeight) {
                    boxHeight = screenHeight;
                }

                // The content block is roughly square, with sides of box height minus close height
                // and 10dp less in height. With 350 and 60 it is 290 wide and 280 tall; with a
                // clamped box of 300 it is 240 by 230.
                int contentDim = boxHeight - closeHeight;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(contentDim, contentDim - ViewUtils.dpToPx(getContext(), 10));
                // A negative bottom margin equal to closeHeight shifts the centred block, leaving
                // room above it for the icon strip.
                param.bottomMargin = - closeHeight;
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(param);

                logInfo = StringDecoder.decode(new byte[]{}, 4) + boxHeight;
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 139), logInfo);

                logInfo = StringDecoder2.decode(new byte[]{}, 249) + closeHeight;
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 236), logInfo);

                // The icon is the box height minus 70dp on each side, e.g. 350 − 140 = 210 px wide
                // and 60 px tall, placed above the content block.
                int closeLeftRight = ViewUtils.dpToPx(getContext(), 70);
                param = new RelativeLayout.LayoutParams(boxHeight - closeLeftRight*2, closeHeight);
                // A −34dp bottom margin makes the icon overlap the top of the content block.
                param.bottomMargin = ViewUtils.dpToPx(getContext(), -34);
                param.topMargin = ViewUtils.dpToPx(getContext(), 10);
                param.addRule(RelativeLayout.ABOVE, contentLayoutId);
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(param);

                // The close button is a 40dp square to the right of the icon, pushed 18dp down
                // from its top.
                int closeSize = ViewUtils.dpToPx(getContext(), 40);
                param = new RelativeLayout.LayoutParams(closeSize, closeSize);
                param.addRule(RelativeLayout.RIGHT_OF, iconViewId);
                param.leftMargin = ViewUtils.dpToPx(getContext(), 10);
                param.topMargin = ViewUtils.dpToPx(getContext(), 18);
                closeButton.setLayoutParams(param);
            } else {
                // Portrait: the content spans the width minus 30dp on each side, and its height is
                // the unclamped boxHeight.
                int min_margin = ViewUtils.dpToPx(getContext(), 30);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxHeight);
                param.rightMargin = min_margin;
                param.leftMargin = min_margin;
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(param);

                // The icon strip spans the width minus 70dp on each side, 60dp tall, and overlaps
                // the content top by 22dp. The close button keeps its inflated parameters on this
                // path.
                int closeLeftRight = ViewUtils.dpToPx(getContext(), 70);
                param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, closeHeight);

                param.rightMargin = closeLeftRight;
                param.leftMargin = closeLeftRight;
                param.bottomMargin = ViewUtils.dpToPx(getContext(), -22);
                param.addRule(RelativeLayout.ABOVE, contentLayoutId);
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(param);
            }

            // Android accepts window features only before content is set, so this call must stay
            // ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout ,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                // Clearing the dim flag, using a transparent background and setting dim amount 0
                // means only the inflated layout is visible over the screen. The full-size window
                // lets the RelativeLayout rules above centre the content against the whole
                // display.
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                View decorView = dialogWindow.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialogWindow.setDimAmount(0f);
            }
        } else {
            // Fallback path: a centred window that wraps its content, with its background taken
            // from a drawable looked up by name.
            String packageName = context.getPackageName();
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // The attributes are changed on the window's own parameter object and then written
            // back with setAttributes.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // The fallback layout identifier is looked up again here. Because the full branch was
            // skipped, this second lookup is the one that has to succeed.
            layoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 193), context.getPackageName());

            ViewGroup layout = (ViewGroup)LayoutInflater.from(context).inflate(layoutId, null);
            ((TextView)layout.findViewById(R.id.tv_loading)).setText(StringDecoder.decode(new byte[]{}, 25));
            setContentView(layout);

            // The background resource is resolved with the package name taken from the context, so
            // it must exist in the app's resources.
            int resId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 135), packageName);

            Window dialogWindow = getWindow();
            dialogWindow.setBackgroundDrawableResource(resId);

            // Same conversion as the full branch: 45 becomes 0.45 before this branch's own pattern
            // formats it and a suffix is appended.
            if (progress > 0) {
                DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 137));
                TextView view = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 85), context.getPackageName()));
                if (view != null) {
                    view.setText(df.format(progress/100.) + StringDecoder2.decode(new byte[]{}, 66));
                }
            }

            // A local variable is used here, so the messageView field stays null on this path.
            if (message.length() > 0) {
                TextView messageView = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 251), context.getPackageName()));
                if (messageView != null) {
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setText(message);
                }
            }

            // These are bound only here, which is what lets setProgress show them later.
            percentText = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 221), context.getPackageName()));
            progressIcon = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 29), context.getPackageName()));

            // Unlike the full branch, a missing close button is skipped here instead of being
            // dereferenced.
            ImageButton close = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 64), context.getPackageName()));
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            // The positive button starts hidden; setPositiveButton with a non-null listener is
            // what shows it.
            positiveButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 249), context.getPackageName()));
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (positiveListener != null) {
                            positiveListener.onClick(view);
                        }
                    }
                });
                positiveButton.setVisibility(View.GONE);
            }

            negativeButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 214), context.getPackageName()));
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (negativeListener != null) {
                            negativeListener.onClick(view);
                        }
                    }
                });
                // The negative button likewise stays hidden until setNegativeButton receives a
                // non-null listener.
                negativeButton.setVisibility(View.GONE);
            }

            // Bound last, and only on this path, so setTitle has a target only with the fallback
            // layout.
            titleView = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 213), context.getPackageName()));
        }
    }
}
