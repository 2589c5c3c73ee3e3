/*
 * Draws a half-ring gauge: a gray band of fixed thickness across the top half of a square as wide
 * as the view, with a filled band over it that grows clockwise from the left end. onSizeChanged
 * builds the band outline from the width. Each tick of an Int ValueAnimator sent to
 * onAnimationUpdate rebuilds the fill for that many degrees and requests a redraw. onDraw paints
 * the outline first, then the fill, so size must be set before ticks arrive.
 */
package com.valtavo.ui.semicircle

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import styles.StyleableIds

class SemiCircleIndicator(context: Context, attrs: AttributeSet?): View(context, attrs),
    ValueAnimator.AnimatorUpdateListener {
    private val progressPath: Path = Path()
    private val outlinePath: Path = Path()
    private val backgroundPaint: Paint
    @JvmField val progressPaint: Paint
    private val outlineBounds: RectF = RectF()
    private val sweepBounds: RectF = RectF()
    private var size = 0
    private var strokeWidth = 0
    @JvmField var animator: ValueAnimator? = null

    init {
        val theme = context.theme
        // Colours come from the theme attributes, index 1 for the fill and index 0 for the band,
        // and fall back to the defaults below when unset.
        val typedArray = theme.obtainStyledAttributes(attrs, StyleableIds.dialogAttrs, 0, 0)
        var foreground = DEFAULT_FOREGROUND
        var background = DEFAULT_BACKGROUND
        try {
            foreground = typedArray.getColor(1, foreground)
            background = typedArray.getColor(0, background)
        } finally {
            typedArray.recycle()
        }
        backgroundPaint = Paint()
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = background
        backgroundPaint.isAntiAlias = true
        progressPaint = Paint()
        progressPaint.style = Paint.Style.FILL
        progressPaint.color = foreground
        progressPaint.isAntiAlias = true
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue

        // The animator must produce Int values, read as the sweep in degrees, or this cast throws
        // ClassCastException. With width 200 and value 90, the outer arc runs from (0,100) to the
        // top at (100,0). The inner arc, on the oval inset by 15, runs back to (15,100), and the
        // final line returns to (0,100).
        val value = animatedValue as Int
        progressPath.reset()
        sweepBounds[0f, 0f, size.toFloat()] = size.toFloat()
        progressPath.moveTo(0f, size / 2f)
        progressPath.arcTo(sweepBounds, 180f, value.toFloat())
        sweepBounds.inset(strokeWidth.toFloat(), strokeWidth.toFloat())
        progressPath.arcTo(sweepBounds, 180f + value, -value.toFloat())
        progressPath.rLineTo(-strokeWidth.toFloat(), 0f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(outlinePath, backgroundPaint)
        canvas.drawPath(progressPath, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Band thickness in pixels, shared by the outline and the fill.
        strokeWidth = 15
        size = w
        outlineBounds[0f, 0f, w.toFloat()] = w.toFloat()
        outlinePath.reset()
        outlinePath.moveTo(0f, w / 2f)
        outlinePath.arcTo(outlineBounds, 180f, 180f)
        outlinePath.rLineTo(-strokeWidth.toFloat(), 0f)
        outlineBounds.inset(strokeWidth.toFloat(), strokeWidth.toFloat())
        outlinePath.addArc(outlineBounds, 0f, -180f)
        outlinePath.rLineTo(-strokeWidth.toFloat(), 0f)
    }

    companion object {
        private const val DEFAULT_FOREGROUND = 0xFF00FFFF.toInt() // Fully opaque aqua
        private const val DEFAULT_BACKGROUND = 0xffcccccc.toInt() // Fully opaque light gray
    }
}
