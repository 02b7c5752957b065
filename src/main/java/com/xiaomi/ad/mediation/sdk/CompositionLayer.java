/*
 * Builds child layers from a list of layer models, then delegates drawing, bounds, progress and
 * key-path lookup to them. The constructor pairs each matte source with the layer it masks and
 * links parents by id; drawLayer clips the canvas and draws the children, getBounds unions their
 * bounds, and setProgress converts the incoming progress, through an optional time-remapping
 * animation, before passing it on. tempRect, clipRect and paint are reused, so each call
 * overwrites what the previous one left.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;
import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public class CompositionLayer extends BaseLayer {
    /**
     * Children in model order, without matte sources; drawing, bounds and progress walk it from
     * the end, key-path resolution from the start.
     */
    public final List<BaseLayer> layers = new ArrayList<>();
    public final RectF tempRect = new RectF();
    public final RectF clipRect = new RectF();
    public final Paint paint = new Paint();
    public boolean clipEnabled = true;
    /**
     * Null unless the model returns a remap value from m() or a TIME_REMAP callback is added; when
     * set, setProgress derives the child progress from it.
     */
    public KeyframeAnimation<Float, Float> timeRemapping;

    public CompositionLayer(v lottieDrawable, tg layerModel, List<tg> layerModels, Composition composition) {
        super(lottieDrawable, layerModel);
        AnimatableFloat timeRemappingValue = layerModel.m();
        if (timeRemappingValue != null) {
            this.timeRemapping = timeRemappingValue.createAnimation();
            this.addAnimation(this.timeRemapping);
            this.timeRemapping.addUpdateListener(this);
        } else {
            this.timeRemapping = null;
        }

        // Children are keyed by getLayerModel().h(), so the second pass can find each parent by
        // getLayerModel().b().
        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());
        BaseLayer mattedLayer = null;

        BaseLayer layer;
        int layerIndex;
        tg childModel;
        // Models are walked from last to first; a layer whose childModel.v() is ADD or INVERT
        // takes the next layer built as its matte, and that matte is not added to layers. For
        // models [A, B] with B marked ADD: B is added first, then A becomes B's matte, leaving
        // layers as [B].
        for(layerIndex = layerModels.size() - 1; layerIndex >= 0; --layerIndex) {
            childModel = layerModels.get(layerIndex);
            layer = BaseLayer.forModel(this, childModel, lottieDrawable, composition);
            if (layer != null) {
                layerMap.put(layer.getLayerModel().h(), layer);
                if (mattedLayer != null) {
                    mattedLayer.setMatteLayer(layer);
                    mattedLayer = null;
                } else {
                    // Inserting at index 0 while walking backwards keeps layers in the same order
                    // as layerModels.
                    this.layers.add(0, layer);
                    switch(childModel.v()) {
                        case ADD:
                        case INVERT:
                            mattedLayer = layer;
                        default:
                            break;
                    }
                }
            }
        }

        // Parents are linked only after every child exists, because a parent may come later in the
        // list; matte sources are in the map too, so they can act as parents. An id with no match
        // leaves the layer without a parent.
        for(layerIndex = 0; layerIndex < layerMap.size(); ++layerIndex) {
            layer = layerMap.get(layerMap.keyAt(layerIndex));
            if (layer != null) {
                BaseLayer parentLayer = layerMap.get(layer.getLayerModel().b());
                if (parentLayer != null) {
                    layer.setParentLayer(parentLayer);
                }
            }
        }

    }

    @Override
    public void setContentsVisible(boolean contentsVisible) {
        super.setContentsVisible(contentsVisible);
        for (BaseLayer layer : this.layers) {
            layer.setContentsVisible(contentsVisible);
        }
    }

    public void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Tracer.beginSection(StringDecoder.decode(new byte[]{}, 164));
        // The clip box spans from the origin to layerModel.q() by layerModel.x() and is mapped
        // into canvas space by parentMatrix.
        this.clipRect.set(0.0F, 0.0F, layerModel.q(), layerModel.x());
        parentMatrix.mapRect(this.clipRect);
        // An offscreen layer is used only when lottieDrawable.l() is true, there are at least two
        // children and the alpha is partial; the group is then faded once and children draw at
        // 255, so overlapping children do not show through each other.
        boolean isSaved = lottieDrawable.l() && this.layers.size() > 1 && parentAlpha != 255;
        int alpha;
        if (isSaved) {
            this.paint.setAlpha(parentAlpha);
            CanvasCompat.saveLayer(canvas, this.clipRect, this.paint);
        } else {
            canvas.save();
        }

        alpha = isSaved ? 255 : parentAlpha;

        boolean clipped;
        for(int layerIndex = this.layers.size() - 1; layerIndex >= 0; --layerIndex) {
            // A child is drawn when clipping is off and layerModel.r() matches a constant, when
            // the clip box is empty, or when clipping the canvas leaves a non-empty area, since
            // clipRect returns false for an empty result.
            clipped = !this.clipEnabled && StringDecoder2.decode(new byte[]{}, 49).equals(layerModel.r());
            if (clipped || this.clipRect.isEmpty() || canvas.clipRect(this.clipRect)) {
                this.layers.get(layerIndex).draw(canvas, parentMatrix, alpha);
            }
        }

        // Balances either the save or the saveLayer call above, restoring the previous matrix and
        // clip.
        canvas.restore();
        Tracer.endSection(StringDecoder.decode(new byte[]{}, 177));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);

        for(int i = this.layers.size() - 1; i >= 0; --i) {
            // tempRect is cleared for each child so one child's bounds never carry into the next;
            // children are measured against the base class's boundsMatrix.
            this.tempRect.set(0.0F, 0.0F, 0.0F, 0.0F);
            this.layers.get(i).getBounds(this.tempRect, this.boundsMatrix, true);
            outBounds.union(this.tempRect);
        }

    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A null callback only clears the callback on the existing remap animation; a non-null one
        // replaces timeRemapping, so setProgress uses the callback's values from then on.
        if (property == AnimationProperty.TIME_REMAP) {
            if (callback == null) {
                if (this.timeRemapping != null) {
                    this.timeRemapping.setValueCallback(null);
                }
            } else {
                this.timeRemapping = new ValueCallbackAnimation<>(callback);
                this.timeRemapping.addUpdateListener(this);
                this.addAnimation(this.timeRemapping);
            }
        }

    }

    @Override
    public void setProgress(@FloatRange(from = 0.0D,to = 1.0D) float progress) {
        super.setProgress(progress);
        float progress_ = progress;
        if (this.timeRemapping != null) {
            // The remap value is scaled by layerModel.f().i(), offset by f().j(), and divided by
            // w().b() plus 0.01, which keeps the divisor nonzero when b() is 0. Example: value 2,
            // scale 30, start 0 and b() of 99.99 give 60 / 100 = 0.6.
            float duration = lottieDrawable.w().b() + 0.01F;
            float startFrame = layerModel.f().j();
            progress_ = this.timeRemapping.getValue().floatValue() * layerModel.f().i();
            progress_ = (progress_ - startFrame) / duration;
        }

        // Without remapping, layerModel.d() is subtracted from the incoming progress instead.
        if (this.timeRemapping == null) {
            progress_ -= layerModel.d();
        }
        // A nonzero layerModel.a() divides the result unless layerModel.r() equals a constant;
        // zero is skipped so there is never a division by zero.
        if(layerModel.a() != 0){
            if(!StringDecoder.decode(new byte[]{}, 153).equals(layerModel.r())){
                progress_ = progress_ / layerModel.a();
            }
        }
        for(int i = this.layers.size() - 1; i >= 0; --i) {
            this.layers.get(i).setProgress(progress_);
        }

    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Each child is offered the same key path, depth and partial path, and appends its matches
        // to accumulator.
        for(int i = 0; i < this.layers.size(); ++i) {
            this.layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
