package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's embedded animation library: the base of a drawn layer. Every model
 * becomes a plain rectangle layer of the model's size; no shapes, masks or effects are drawn.
 */
public abstract class BaseLayer implements KeyframeAnimation.AnimationListener {
    public final tg layerModel;
    public final v lottieDrawable;
    public final Matrix boundsMatrix = new Matrix();
    public final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    public boolean contentsVisible = true;
    public float progress;

    public BaseLayer(v lottieDrawable, tg layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    public static BaseLayer forModel(CompositionLayer parent, tg model, v drawable, Composition composition) {
        return new BaseLayer(drawable, model) {
            @Override
            public void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
                Paint paint = new Paint();
                paint.setAlpha(alpha);
                canvas.concat(matrix);
                canvas.drawRect(0, 0, model.q(), model.x(), paint);
            }

            @Override
            public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
                outBounds.set(0, 0, model.q(), model.x());
                parentMatrix.mapRect(outBounds);
            }
        };
    }

    public tg getLayerModel() {
        return layerModel;
    }

    public void setMatteLayer(BaseLayer layer) {
        matteLayer = layer;
    }

    public void setParentLayer(BaseLayer layer) {
        parentLayer = layer;
    }

    public void setContentsVisible(boolean visible) {
        contentsVisible = visible;
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (contentsVisible) {
            boundsMatrix.set(parentMatrix);
            drawLayer(canvas, boundsMatrix, parentAlpha);
        }
    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    /**
     * Empty body: the callback is dropped here, whereas Lottie's base layer hands it to the
     * layer's transform so the property changes what is drawn.
     */
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath partial) {
    }

    /**
     * Only an exact layer name at this depth matches here; Lottie key paths also accept the * and
     * ** wildcards.
     */
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath partial) {
        if (depth < keyPath.keys.size() && keyPath.keys.get(depth).equals(layerModel.r())) {
            if (depth == keyPath.keys.size() - 1) {
                accumulator.add(keyPath);
            } else {
                resolveChildKeyPath(keyPath, depth + 1, accumulator, partial);
            }
        }
    }

    public void addAnimation(KeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    @Override
    public void onValueChanged() {
    }
}
