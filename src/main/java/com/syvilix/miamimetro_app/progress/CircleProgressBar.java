package com.syvilix.miamimetro_app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.syvilix.miamimetro_app.progress.utils.OnProgressViewListener;
import com.syvilix.miamimetro_app.progress.utils.ProgressShape;
import com.syvilix.miamimetro_app.progress.utils.ProgressStartPoint;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

/**
 * Circle progress: a ring from ProgressStartPoint.DEFAULT that closes at 100.
 */
public class CircleProgressBar extends View implements ProgressShape
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private ShapeType type = ShapeType.CIRCLE;
	private float progress = 0;
	private OnProgressViewListener listener;

	public CircleProgressBar(Context context)
	{
		super(context);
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
		canvas.drawArc(bounds, ProgressStartPoint.DEFAULT.getValue(), 360 * progress / 100, false, paint);
	}
}
