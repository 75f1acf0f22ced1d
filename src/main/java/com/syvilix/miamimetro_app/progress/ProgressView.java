package com.syvilix.miamimetro_app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.syvilix.miamimetro_app.progress.utils.OnProgressViewListener;
import com.syvilix.miamimetro_app.progress.utils.ProgressShape;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

/**
 * What the four views that ProgressViewFactory builds share: the stroke paint, the shape type, the
 * progress and its listener. Each view draws its own shape inside the bounds, inset by the stroke
 * width, in proportion to the progress.
 */
public abstract class ProgressView extends View implements ProgressShape
{
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private ShapeType type;
	protected float progress = 0;
	private OnProgressViewListener listener;

	protected ProgressView(Context context, ShapeType type)
	{
		super(context);
		this.type = type;
		paint.setColor(Color.parseColor("#1565C0"));
		paint.setStrokeWidth(12);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public ShapeType setType(ShapeType type)
	{
		this.type = type;
		return this.type;
	}

	public void setOnProgressViewListener(OnProgressViewListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Progress from 0 to 100; the listener hears every change and, at 100, the finish.
	 */
	public void setProgress(float progress)
	{
		this.progress = Math.max(0, Math.min(100, progress));
		if (listener != null)
		{
			listener.onProgressUpdate(this.progress);
			if (this.progress == 100)
				listener.onFinish();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float inset = paint.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		drawShape(canvas, bounds);
	}

	protected abstract void drawShape(Canvas canvas, RectF bounds);
}
