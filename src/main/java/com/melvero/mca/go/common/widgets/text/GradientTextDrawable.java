/*
 * Drawable that fills its whole canvas with a radial gradient and then draws text over it in one
 * solid colour. The text is split on newlines, and each line is drawn one text size lower than the
 * one before. The paint is shared: draw swaps its shader, colour and typeface on every call, and
 * the alignment setter changes where the text lands.
 */
package com.melvero.mca.go.common.widgets.text;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A {@link Drawable} that displays a gradient of text.
 *
 */
public class GradientTextDrawable extends Drawable {

	@SuppressWarnings("unused")
	private static final String TAG = "a";

	private final String text;
	private String[] lines;
	private int color;
	private int gradientRadius;
	private int gradientCenterColor;
	private int gradientEdgeColor;
	private int textSize;
	private Typeface typeface;

	private Paint paint;

	public GradientTextDrawable(String text, int textSize, int color,
								int gradientCenterColor, int gradientEdgeColor, Typeface typeface) {
		this(text, textSize, color, gradientCenterColor, gradientEdgeColor, typeface, Paint.Style.FILL_AND_STROKE, Paint.Align.CENTER);
	}

	private GradientTextDrawable(String text, int textSize, int color, int gradientCenterColor, int gradientEdgeColor, Typeface typeface, Paint.Style style, Paint.Align textAlign) {
		// The trimmed text is used only to measure width for the side alignments, while the lines
		// are split from the raw text.
		this.text = text.trim();
		this.lines = text.split("\n");
		this.textSize = textSize;
		this.color = color;
		this.gradientCenterColor = gradientCenterColor;
		this.gradientEdgeColor = gradientEdgeColor;
		// With a one-pixel radius and CLAMP, everything beyond the centre pixel takes the edge
		// colour.
		this.gradientRadius = 1;
		this.typeface = typeface;
		this.paint = new Paint();
		this.paint.setTextSize(this.textSize);
		this.paint.setAntiAlias(true);
		this.paint.setStyle(style);
		this.paint.setTextAlign(textAlign);
	}

	public final void setTextAlign(Paint.Align textAlign) {
		this.paint.setTextAlign(textAlign);
	}

	@Override
	public void draw(Canvas canvas) {
		// Draws the text radial gradient
		this.paint.setShader(new RadialGradient(canvas.getWidth() / 2, canvas.getHeight()  / 2, gradientRadius, gradientCenterColor, gradientEdgeColor, Shader.TileMode.CLAMP));
		// drawPaint fills the entire canvas with the gradient shader, not just the text area.
		canvas.drawPaint(this.paint);

		int textX;
		// The x position varies depending on the alignment.
		switch (this.paint.getTextAlign()) {
			case LEFT:
				textX = (int) (canvas.getWidth() - this.paint.measureText(text) * 1.1);
				break;
			case RIGHT:
				textX = (int) (this.paint.measureText(text) * 1.1);
				break;
			default:
				textX = (canvas.getWidth() / 2);
		}

		// The first baseline sits at the vertical centre plus the descent, so extra lines extend
		// downward from there.
		int textY = (canvas.getHeight() / 2) + (int) this.paint.descent();

		this.paint.setColor(this.color);

		if (this.typeface != null) {
			this.paint.setTypeface(this.typeface);
		}

		// The shader is cleared so the text is drawn in the flat colour, not the gradient.
		this.paint.setShader(null);

		// Draw the contents of the string.
		for(String line: lines) {
			canvas.drawText(line, textX, textY, this.paint);
			textY += this.textSize;
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent whatever colours are supplied.
		return PixelFormat.TRANSLUCENT;
	}

}
