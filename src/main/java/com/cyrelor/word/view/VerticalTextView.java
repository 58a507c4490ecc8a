/*
 * Lays out the text as vertical columns that read top to bottom and run from right to left.
 * onMeasure walks the text by code point and starts a new column whenever the next character would
 * pass the available height. It stores lineCount, each column's width in lineHeights and the start
 * index of each column's last character in lineBreaks. onDraw repeats the same walk against those
 * arrays, so it needs a measure pass over the current text first. CJK characters stand upright and
 * all others are turned 90 degrees; with vertical false both methods keep the plain TextView
 * behaviour.
 */
package com.cyrelor.word.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class VerticalTextView extends AppCompatTextView
{
    public VerticalTextView(Context context)
    {
        super( context );
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs)
    {
        super( context, attrs );
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super( context, attrs, defStyleAttr );
        init();
    }

    public boolean vertical = true;

    /**
     * Column count from the last vertical measure; it stays 0 for empty text, and onDraw then
     * draws nothing.
     */
    public int lineCount;

    /**
     * Width of each column, the widest horizontal extent of any character in it; sized one past
     * the text length so even empty text gets an array.
     */
    public float [ ] lineHeights;

    /**
     * For each column, the char index where its last code point starts; onDraw moves to a new
     * column after drawing the character at that index.
     */
    public int [ ] lineBreaks;

    public final void init()
    {

    }

    /**
     * A true result means the code point is measured and drawn upright; any other code point,
     * Latin letters and digits included, is laid on its side.
     */
    public static boolean isCjkCharacter(int codePoint)
    {
        Character.UnicodeBlock block = Character.UnicodeBlock.of( codePoint );
        if ( block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.HANGUL_SYLLABLES ||
                block == Character.UnicodeBlock.HANGUL_JAMO ||
                block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO ||
                block == Character.UnicodeBlock.HIRAGANA ||
                block == Character.UnicodeBlock.KATAKANA ||
                block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS )
        {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDraw(Canvas canvas)
    {
        if ( !vertical )
        {
            super.onDraw( canvas );
            return;
        }

        if ( lineCount == 0 )
            return;

        // super.onDraw is skipped in vertical mode, so the paint's colour and drawable state are
        // set here.
        TextPaint textPaint = getPaint();
        textPaint.setColor( getCurrentTextColor() );
        textPaint.drawableState = getDrawableState();

        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();

        char [ ] txtChars = getText().toString().toCharArray();

        canvas.save();

        float startY = getPaddingTop();
        // The first column's left edge sits one column width in from the right padding.
        float startX = getWidth() - getPaddingRight() - lineHeights[ 0 ];
        for (int i = 0, n = 0, lineIndex = 0; i < txtChars.length; i += n)
        {
            // Non-CJK characters are drawn rotated by 90 degrees
            boolean rotated = true;
            int unicodeValue = Character.codePointAt( txtChars, i );
            n = Character.charCount( unicodeValue );
            if ( isCjkCharacter( unicodeValue ) )
            {
                rotated = false;
            }

            // Each glyph gets its own save so the rotation applies to it alone.
            int save = canvas.save();
            if ( rotated )
                canvas.rotate( 90, startX, startY );
            // A rotated glyph's baseline is lifted by its descent plus half the spare column
            // width, centring its box across the column; an upright glyph's top is placed at
            // startY.
            float finalY = rotated ?
                    (startY - (lineHeights[ lineIndex ] - (metricsInt.bottom - metricsInt.top)) / 2 - metricsInt.descent) :
                    (startY - metricsInt.ascent);

            canvas.drawText( txtChars, i, n, startX, finalY, textPaint );
            canvas.restoreToCount( save );
            if ( i + n < txtChars.length )
            {
                // Indices below lineBreaks stay in the column and advance down by the rotated
                // glyph's width or by the font height; the break index itself moves one column
                // left by that column's width times the spacing multiplier plus the extra, and
                // back to the top padding.
                if ( i + 1 <= lineBreaks[ lineIndex ] || lineIndex + 1 >= lineHeights.length )
                {
                    if ( rotated )
                    {
                        startY = startY + textPaint.measureText( txtChars, i, n );
                    }
                    else
                    {
                        startY = startY + metricsInt.descent - metricsInt.ascent;
                    }
                }
                else
                {
                    startX -= lineHeights[ lineIndex + 1 ] * getLineSpacingMultiplier() + getLineSpacingExtra();
                    startY = getPaddingTop();
                    lineIndex++;
                }
            }
        }

        canvas.restore();
    }

    @SuppressLint("DrawAllocation")
    @TargetApi( Build.VERSION_CODES.JELLY_BEAN )
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        if ( !vertical )
            return;

        int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        int heightMode = MeasureSpec.getMode( heightMeasureSpec );
        int widthMeasure = MeasureSpec.getSize( widthMeasureSpec );
        int heightMeasure = MeasureSpec.getSize( heightMeasureSpec );

        float finalWidth = getPaddingLeft() + getPaddingRight();
        float finalHeight = getPaddingTop() + getPaddingBottom();

        char [ ] txtChars = getText().toString().toCharArray();

        TextPaint textPaint = getPaint();
        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();

        // An UNSPECIFIED height gives no limit, so the text stays in one column.
        int maxLineHeight = (heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE :
                heightMeasure) - getPaddingBottom();

        lineHeights = new float [ txtChars.length + 1 ];
        lineBreaks = new int [ txtChars.length + 1 ];
        lineCount = 0;

        // lineHeight is the position reached down the current column, starting at the top padding;
        // lineMax keeps the tallest column.
        float lineHeight = getPaddingTop();
        float lineMax = getPaddingTop();

        float hPerSize;
        float vPerSize;

        int n = 1;
        int lineIndex = 0;
        for (int i = 0; i < txtChars.length; i += n)
        {
            int unicodeValue = Character.codePointAt( txtChars, i );
            n = Character.charCount( unicodeValue );

            // A rotated character takes the font height across the column and its advance width
            // down it; an upright one takes the reverse.
            if ( !isCjkCharacter( unicodeValue ) )
            {
                hPerSize = metricsInt.descent - metricsInt.ascent;
                vPerSize = textPaint.measureText( txtChars, i, n );
            }
            else
            {
                hPerSize = textPaint.measureText( txtChars, i, n );
                vPerSize = metricsInt.descent - metricsInt.ascent;
            }

            // Wrap only past the first character, so a glyph taller than the view still gets a
            // column. Example: height 100, no padding, 20 pixel CJK glyphs: five fit, and index 5
            // starts column 1 with lineBreaks[0] = 4.
            if ( lineHeight + vPerSize > maxLineHeight && i > 0 )
            {
                if ( lineMax < lineHeight )
                    lineMax = lineHeight;
                lineHeight = getPaddingTop() + vPerSize;

                // The break index is the start of the previous character, stepping back one code
                // point so a surrogate pair before i is counted whole.
                lineBreaks[ lineIndex ] = i - Character.charCount( Character.codePointBefore( txtChars, i ) );
                lineIndex++;

                finalWidth += lineHeights[ lineIndex - 1 ];
            }
            else
            {
                lineHeight += vPerSize;

                if ( lineMax < lineHeight )
                    lineMax = lineHeight;
            }

            if ( lineHeights[ lineIndex ] < hPerSize )
                lineHeights[ lineIndex ] = hPerSize;

            // The last character closes the final column; height becomes the tallest column plus
            // the bottom padding.
            if ( i + n >= txtChars.length )
            {
                finalWidth += lineHeights[ lineIndex ];
                finalHeight = getPaddingBottom() + lineMax;
            }
        }

        if ( txtChars.length > 0 )
        {
            lineCount = lineIndex + 1;
            // n still holds the last code point's char count. Continuing the example, seven glyphs
            // give lineBreaks[1] = 6 and lineCount = 2.
            lineBreaks[ lineIndex ] = txtChars.length - n;
        }

        // Add the extra spacing between columns from lineSpacingMultiplier and lineSpacingExtra.
        if ( lineCount > 1 )
        {
            // With the default multiplier of 1 and extra of 0 these gaps add nothing.
            for (int j = 0; j < lineCount - 1; j++)
            {
                finalWidth += lineHeights[ j ] * (getLineSpacingMultiplier() - 1) + getLineSpacingExtra();
            }
        }

        // EXACTLY takes the parent's size, AT_MOST caps the computed one, UNSPECIFIED keeps it.
        if ( heightMode == MeasureSpec.EXACTLY )
        {
            finalHeight = heightMeasure;
        }
        else if ( heightMode == MeasureSpec.AT_MOST )
        {
            finalHeight = Math.min( finalHeight, heightMeasure );
        }

        if ( widthMode == MeasureSpec.EXACTLY )
        {
            finalWidth = widthMeasure;
        }
        else if ( widthMode == MeasureSpec.AT_MOST )
        {
            finalWidth = Math.min( finalWidth, widthMeasure );
        }

        setMeasuredDimension( (int) finalWidth, (int) finalHeight );
    }

    public void setVerticalMode(boolean v)
    {
        vertical = v;
        // requestLayout makes onMeasure rebuild the column arrays for the new mode.
        requestLayout();
    }
}
