package com.talvitro.meetsome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that writes its word (the content description the layout gives it) over its
 * picture, inside its own tappable area. The word shows and hides with the button itself.
 */
public class WordImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF323232);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setShadowLayer(3, 0, 0, Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		if (TextUtils.isEmpty(word)) {
			return;
		}
		float size = 12 * getResources().getDisplayMetrics().scaledDensity;
		mPaint.setTextSize(Math.min(size, getWidth() / (float) word.length()));
		float baseline = (getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
		canvas.drawText(word, 0, word.length(), getWidth() / 2f, baseline, mPaint);
	}
}
