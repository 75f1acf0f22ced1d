/*
 * Checks ProgressViewFactory. getShape maps each ShapeType to its view class and gives null for
 * null, and the ARC view it builds reports progress to an OnProgressViewListener and draws a
 * longer arc as progress grows. sweep measures the drawing by passing a Canvas subclass whose
 * drawArc only adds up the sweep angles.
 */
package com.syvilix.miamimetro_app;

import com.syvilix.miamimetro_app.progress.ArcProgressBar;
import com.syvilix.miamimetro_app.progress.CircleProgressBar;
import com.syvilix.miamimetro_app.progress.CircleSegmentBar;
import com.syvilix.miamimetro_app.progress.LineProgressBar;
import com.syvilix.miamimetro_app.progress.ProgressView;
import com.syvilix.miamimetro_app.progress.utils.OnProgressViewListener;
import com.syvilix.miamimetro_app.progress.utils.ProgressViewFactory;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 15: the factory builds the progress view of each shape type, which follows its progress. */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewFactoryTest {

    @Test
    public void getShapeBuildsTheViewOfEachType() {
        ProgressViewFactory factory = new ProgressViewFactory(RuntimeEnvironment.getApplication());
        assertTrue(factory.getShape(ShapeType.ARC) instanceof ArcProgressBar);
        assertTrue(factory.getShape(ShapeType.CIRCLE) instanceof CircleProgressBar);
        assertTrue(factory.getShape(ShapeType.SEGMENT_CIRCLE) instanceof CircleSegmentBar);
        assertTrue(factory.getShape(ShapeType.LINE) instanceof LineProgressBar);
        assertNull(factory.getShape(null));
    }

    @Test
    public void progressReachesTheListenerAndTheDrawing() {
        ProgressView arc = (ProgressView) new ProgressViewFactory(RuntimeEnvironment.getApplication())
                .getShape(ShapeType.ARC);
        final List<String> heard = new ArrayList<>();
        arc.setOnProgressViewListener(new OnProgressViewListener() {
            public void onProgressUpdate(float progress) { heard.add(String.valueOf(progress)); }
            public void onFinish() { heard.add("finish"); }
        });
        // The view is never attached, so layout alone gives it its 200 by 200 bounds before it
        // draws.
        arc.layout(0, 0, 200, 200);
        arc.setProgress(40);
        float at40 = sweep(arc);
        arc.setProgress(100);
        // The log must show onFinish right after the update to 100 and not after the update to 40.
        assertEquals(Arrays.asList("40.0", "100.0", "finish"), heard);
        assertTrue(sweep(arc) > at40);
    }

    /** The degrees of arc that the view draws. */
    private static float sweep(ProgressView view) {
        // A one-element array, because the anonymous Canvas can only capture effectively final
        // locals.
        final float[] degrees = {0};
        // Only drawArc is overridden, and every arc in one draw adds to the total. A view that
        // also draws a fixed background arc still gives a larger total when its progress arc
        // grows, which is all the comparison needs.
        view.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
                degrees[0] += sweep;
            }
        });
        return degrees[0];
    }
}
