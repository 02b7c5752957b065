/*
 * Builds a CompositionLayer from hand-made tg objects and checks how it arranges them. The matte
 * is attached to the layer that uses it instead of being listed, and a child is linked to its
 * parent by id. Progress is offset by the start progress, and the bounds cover the children. The
 * second test checks that a time-remap value, or a value callback that replaces it, sets the
 * children's progress.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A pre-composition layer over three child models: a matte pair and a child of another layer. */
@RunWith(RobolectricTestRunner.class)
public class CompositionLayerTest {
    /**
     * Sets only id, parentId, size and name; a parent of -1 keeps an object at the top level, as
     * the -1 objects here are.
     */
    private static tg model(long id, long parent, float w, float h) {
        tg m = new tg();
        m.id = id;
        m.parentId = parent;
        m.width = w;
        m.height = h;
        m.name = "layer" + id;
        return m;
    }

    @Test
    public void linksMattesAndParentsAndMapsProgress() {
        Composition composition = new Composition();
        tg precomp = model(0, -1, 100, 100);
        precomp.startProgress = 0.25f;
        tg matted = model(1, -1, 10, 10);
        matted.matteType = tg.MatteType.ADD;
        tg matte = model(2, -1, 20, 20);
        tg child = model(3, 1, 50, 40);
        // Three objects go in but the layer keeps two. The matte (id 2) becomes matted's
        // matteLayer instead of being listed, and child (parent 1) gets matted's layer as its
        // parentLayer.
        composition.layers.addAll(Arrays.asList(matte, matted, child));
        CompositionLayer layer = new CompositionLayer(new v(), precomp, composition.layers, composition);

        assertEquals(2, layer.layers.size());
        BaseLayer first = layer.layers.get(0);
        assertSame(matted, first.getLayerModel());
        assertSame(matte, first.matteLayer.getLayerModel());
        assertSame(first, layer.layers.get(1).parentLayer);

        layer.setProgress(0.75f);
        // Worked: 0.75 minus the start progress 0.25 gives 0.5 for the children.
        assertEquals(0.5f, layer.layers.get(1).progress, 1e-6);

        RectF bounds = new RectF();
        layer.getBounds(bounds, new Matrix(), true);
        // The 10 by 10 layer lies inside the 50 by 40 child, so the bounds equal the child's size
        // from the origin.
        assertEquals(new RectF(0, 0, 50, 40), bounds);
    }

    @Test
    public void timeRemapValueDrivesTheChildren() {
        Composition composition = new Composition();
        // 99.99 frames at 10 frames per second: a remap value in seconds times 10 is a frame,
        // divided by 99.99 gives progress.
        composition.durationFrames = 99.99f;
        composition.frameRate = 10f;
        tg precomp = model(0, -1, 100, 100);
        precomp.composition = composition;
        precomp.timeRemapping = new AnimatableFloat(5f);
        composition.layers.add(model(1, -1, 10, 10));
        v drawable = new v();
        drawable.composition = composition;
        CompositionLayer layer = new CompositionLayer(drawable, precomp, composition.layers, composition);
        layer.setProgress(0f);
        // Remap 5 s is frame 50, and 50 / 99.99 ≈ 0.50005, within 1e-4 of 0.5; the 0 passed to
        // setProgress is not used.
        assertEquals(0.5f, layer.layers.get(0).progress, 1e-4);
        layer.addValueCallback(AnimationProperty.TIME_REMAP, new ValueCallback<>(2f));
        // The callback's 2 replaces the remap value: 2 × 10 / 99.99 ≈ 0.20002, so 0.2.
        layer.setProgress(0f);
        assertEquals(0.2f, layer.layers.get(0).progress, 1e-4);
    }
}
