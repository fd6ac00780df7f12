// Stand-in for the SmileRating view, which no registry serves: five faces in a row, from the
// saddest (0) to the happiest (4). A tap picks a face, and the rating is the pick + 1.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedSmile(int smile) {
        selected = smile;
        invalidate();
    }

    public int getRating() {
        return selected + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            setSelectedSmile(Math.min(4, (int) (event.getX() * 5 / getWidth())));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / 5f, cy = getHeight() / 2f, r = Math.min(slot, getHeight()) * 0.4f;
        for (int i = 0; i < 5; i++) {
            float cx = slot * i + slot / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selected ? 0xFFFFC107 : 0xFFBDBDBD);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFF000000);
            canvas.drawCircle(cx - r / 3, cy - r / 4, r / 8, paint);
            canvas.drawCircle(cx + r / 3, cy - r / 4, r / 8, paint);
            // The mouth bends from a frown on the first face to a smile on the last.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 8);
            mouth.reset();
            mouth.moveTo(cx - r / 2, cy + r / 3);
            mouth.quadTo(cx, cy + r / 3 + (i - 2) * r / 5, cx + r / 2, cy + r / 3);
            canvas.drawPath(mouth, paint);
        }
    }
}
