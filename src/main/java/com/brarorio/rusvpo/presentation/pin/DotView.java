/*
 * Draws a small dot: a translucent shadow-coloured circle with a white centre on top. Both circles
 * are centred at (outerRadius, outerRadius), so the dot fills a square of 2 × outerRadius from the
 * view's top-left corner. Paints are made in the constructor, dropped on detach and made again on
 * attach.
 */
package com.brarorio.rusvpo.presentation.pin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;

public class DotView extends View {
    private Paint innerPaint;
    private Paint shadowPaint;

    /**
     * Computed once when the class loads; the 2 dp centre sits inside the 5 dp shadow circle.
     */
    private static final int innerRadius = DpConverter.dpToPx(2);
    private static final int outerRadius = DpConverter.dpToPx(5);

    public DotView(Context context) {
        super(context);

        initPaints();
    }

    private void initPaints() {
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(Color.WHITE);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(ContextCompat.getColor(getContext(), R.color.splash_circle_shadow));
        // Must follow setColor, which would overwrite the alpha; 38 of 255 gives about 15%
        // opacity.
        shadowPaint.setAlpha(38);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(
                outerRadius,
                outerRadius,
                outerRadius,
                shadowPaint
        );

        // Drawn second so the white centre lands on top of the shadow.
        canvas.drawCircle(
                outerRadius,
                outerRadius,
                innerRadius,
                innerPaint
        );
    }

    /**
     * A view attached again after a detach gets new paints, since onDetachedFromWindow dropped them.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        initPaints();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        shadowPaint = null;
        innerPaint = null;
    }
}
