package com.syvilix.miamimetro_app;

import com.syvilix.miamimetro_app.progress.ArcProgressBar;
import com.syvilix.miamimetro_app.progress.CircleProgressBar;
import com.syvilix.miamimetro_app.progress.CircleSegmentBar;
import com.syvilix.miamimetro_app.progress.LineProgressBar;
import com.syvilix.miamimetro_app.progress.utils.ProgressViewFactory;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 15: the factory builds the progress view of each shape type. */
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
}
