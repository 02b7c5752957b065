/*
 * Wraps one View in a ViewHolder that is built through the nested ViewBinder, which gathers layout
 * values with chained with-methods and passes itself to the ViewHolder constructor. Only the view
 * moves into the holder; the sizes, margins, padding and color stay on the binder.
 */
package app.ad.view.player;

import android.view.View;

import androidx.annotation.NonNull;

public class ViewHolder {

    public View view;

    /**
     * Copies only the binder's view, so the binder's other values are not kept by the holder.
     */
    public ViewHolder(@NonNull ViewBinder builder) {
        this.view = builder.view;
    }

    public View getView() {
        return view;
    }

    public static final class ViewBinder {
        public final int flags;
        public View view;
        public int width;
        public int height;
        public int marginTop;
        public int padding;
        public int textSize;
        public int marginLeft;
        public int textColor;

        /**
         * Sets flags to 0; every size, margin and color field keeps the int default of 0 until a
         * with-method sets it.
         */
        public ViewBinder(View itemView) {
            this.flags = 0;
            this.view = itemView;
        }

        @NonNull
        public final ViewBinder withWidth(int width) {
            this.width = width;
            return this;
        }

        @NonNull
        public final ViewBinder withMarginLeft(int margin) {
            this.marginLeft = margin;
            return this;
        }

        @NonNull
        public final ViewBinder withHeight(int height) {
            this.height = height;
            return this;
        }

        @NonNull
        public final ViewBinder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        @NonNull
        public final ViewBinder withMarginTop(int margin) {
            this.marginTop = margin;
            return this;
        }

        @NonNull
        public final ViewBinder withPadding(int pad) {
            this.padding = pad;
            return this;
        }

        @NonNull
        public final ViewHolder build() {
            return new ViewHolder(this);
        }

    }

}
