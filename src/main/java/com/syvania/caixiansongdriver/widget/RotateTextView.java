/*
 * Draws a red triangle on a canvas rotated 45 degrees counterclockwise about the point (width,
 * width), then writes the stored label in white across it. The normal TextView drawing then runs
 * on the same rotated canvas.
 */
package com.syvania.caixiansongdriver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 自定义TextView，按指定角度旋转画布并画出三角形和文字
 */
public class RotateTextView extends AppCompatTextView {

    private String text;

    public RotateTextView(Context context) {
        super(context);
        text = "新标签";
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = "新标签";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every coordinate scales from the measured width and height is never read. For width 90
        // the corners are (30,30), (150,30) and (90,90), and the text is 20 px at (59,54).
        int width = getMeasuredWidth();
        canvas.rotate(-45, width, width);//旋转画布，调整画布角度
        Paint paint = new Paint();
        paint.setColor(Color.RED);//设定要画的颜色
        paint.setStyle(Paint.Style.FILL);//设定画笔风格
        Path path = new Path();
        path.moveTo(width / 3, width / 3);//这里是确定点
        path.lineTo((int) (width * 1.67), width / 3);
        path.lineTo(width, width);
        path.close();//创建闭环
        canvas.drawPath(path, paint);//画路径
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);//设定要画的颜色
        textPaint.setTextSize((int) (width * 0.23));
        canvas.drawText(text, (int) (width * 0.66), (int) (width * 0.6), textPaint);//按角度调整字体位置
        // The canvas is not restored, so the view's own text is also drawn rotated.
        super.onDraw(canvas);
    }

    /**
     * Only a String argument reaches this overload, and invalidate makes onDraw paint the new
     * label.
     */
    public void setText(String texts) {
        this.text = texts;
        invalidate();
    }
}
