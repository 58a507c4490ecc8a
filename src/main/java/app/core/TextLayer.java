/*
 * Draws an animated text layer. The constructor always wires the text animation, and wires fill
 * colour, stroke colour, stroke width and tracking animations only when the layer model defines
 * them. Each frame, draw reads the current DisplayConfig, finds its font, and sets paint colour,
 * alpha and stroke width. Depending on lottieDrawable.丨l丨(), it then draws either vector glyphs
 * from the composition's character table or system Typeface text. Both paths draw each character
 * at the canvas origin, then translate the canvas right by that character's advance plus tracking.
 * Paints, buffers and glyph contents are reused across frames, and draw brackets everything in
 * save/restore so those translations do not leak.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends Layer {
    /**
     * One-character scratch array reused for measureText and drawText, so no array is allocated
     * per character. It is rewritten for every character.
     */
    public final char[] charBuffer = new char[1];
    /**
     * Receives each glyph path's bounds in drawGlyph and is reused there.
     */
    public final RectF bounds = new RectF();
    /**
     * Rebuilt from parentMatrix for every glyph content group, so earlier pre-transforms never
     * accumulate.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Its initializer fixes the FILL style once. Colour, alpha, typeface and size are reset on
     * every draw.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Paint.Style.FILL);
        }
    };
    /**
     * Its initializer fixes the STROKE style once. Width is reset on every draw.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Paint.Style.STROKE);
        }
    };
    /**
     * Each FontGlyph's GlyphContents are built on first use and then served from here. The map
     * grows with every distinct glyph drawn.
     */
    public final Map<FontGlyph, List<GlyphContents>> glyphPathCache = new HashMap<>();
    public final LottieDrawable lottieDrawable;
    public final ParseContext composition;
    public final ValueKeyframeAnimation textAnimation;
    @Nullable
    public BaseKeyframeAnimation<Integer, Integer> fillColorAnimation;
    @Nullable
    public BaseKeyframeAnimation<Integer, Integer> strokeColorAnimation;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> strokeWidthAnimation;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> trackingAnimation;

    /**
     * The nullable animations stay null when the text properties or the specific property are
     * absent, and every reader checks for null. Each created animation is both registered with
     * this layer as an update listener and added to the layer's animations.
     */
    public TextLayer(LottieDrawable lottieDrawable, Layer2 layerModel) {
        super(lottieDrawable, layerModel);
        this.lottieDrawable = lottieDrawable;
        this.composition = layerModel.getComposition();
        // The value of this animation is the DisplayConfig that draw reads every frame.
        textAnimation = layerModel.getTimeRemapping().getKeyframeAnimation();
        textAnimation.addUpdateListener(this);
        addAnimation(textAnimation);

        TextAnimationSet textProperties = layerModel.getText();
        if (textProperties != null && textProperties.fillColor != null) {
            fillColorAnimation = textProperties.fillColor.createSubscriber();
            fillColorAnimation.addUpdateListener(this);
            addAnimation(fillColorAnimation);
        }
        if (textProperties != null && textProperties.strokeColor != null) {
            strokeColorAnimation = textProperties.strokeColor.createSubscriber();
            strokeColorAnimation.addUpdateListener(this);
            addAnimation(strokeColorAnimation);
        }
        if (textProperties != null && textProperties.strokeWidth != null) {
            strokeWidthAnimation = textProperties.strokeWidth.createAnimation();
            strokeWidthAnimation.addUpdateListener(this);
            addAnimation(strokeWidthAnimation);
        }
        if (textProperties != null && textProperties.tracking != null) {
            trackingAnimation = textProperties.tracking.createAnimation();
            trackingAnimation.addUpdateListener(this);
            addAnimation(trackingAnimation);
        }
    }

    /**
     * Used when lottieDrawable.丨l丨() is false, after draw has already set parentMatrix on the
     * canvas. The Typeface comes from lottieDrawable.IL1Iii for the font's path and mime type. If
     * none is returned, nothing is drawn. An optional delegate from lottieDrawable.iIi1 may
     * replace the text first.
     */
    public final void drawTextWithTypeface(DisplayConfig display, FileEntry font, Matrix parentMatrix, Canvas canvas) {
        float scale = ScaleUtils.getScaleFactor(parentMatrix);

        Typeface typeface = lottieDrawable.IL1Iii(font.getPath(), font.getMimeType());
        if (typeface == null) {
            return;
        }
        String text = display.title;
        TextTransformer textDelegate = lottieDrawable.iIi1();
        if (textDelegate != null) {
            text = textDelegate.transform(text);
        }

        fillPaint.setTypeface(typeface);
        // Text size is display.ratio times the global scale factor only. The parent scale is left
        // out because the canvas matrix already applies it on this path.
        fillPaint.setTextSize((float) (display.ratio * ScaleUtils.getScaleFactor()));

        // The stroke paint copies the typeface and size from the fill paint, so outlines line up
        // with the fills.
        strokePaint.setTypeface(fillPaint.getTypeface());
        strokePaint.setTextSize(fillPaint.getTextSize());

        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            drawCharacter(character, display, canvas);
            charBuffer[0] = character;
            float charWidth = fillPaint.measureText(charBuffer, 0, 1);
            // Tracking is stored in tenths and the animated value is added on top. For example,
            // tracking 50 gives 5, an animated 2 makes 7, and a parent scale of 2 adds 14 after
            // the character's measured width.
            float tracking = ((float) display.tracking / 10f);
            if (trackingAnimation != null) {
                tracking += trackingAnimation.getValue();
            }
            canvas.translate(charWidth + (tracking * scale), 0);
        }
    }

    /**
     * The flag sets the paint order. When display.visible is true, fill is drawn first and the
     * stroke lies on top. Otherwise the stroke is drawn first and the fill covers its inner half.
     */
    public final void drawCharacter(char character, DisplayConfig display, Canvas canvas) {
        charBuffer[0] = character;
        if (display.visible) {
            drawCharacters(charBuffer, fillPaint, canvas);
            drawCharacters(charBuffer, strokePaint, canvas);
        } else {
            drawCharacters(charBuffer, strokePaint, canvas);
            drawCharacters(charBuffer, fillPaint, canvas);
        }
    }

    /**
     * A transparent paint is skipped. A zero-width stroke is skipped too, because Android would
     * otherwise draw it as a one-pixel hairline. The character is drawn at (0,0), since the caller
     * positions it by translating the canvas.
     */
    public final void drawCharacters(char[] character, Paint paint, Canvas canvas) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
            return;
        }
        canvas.drawText(character, 0, 1, 0, 0, paint);
    }

    /**
     * For each content path, the matrix is parentMatrix × translate(0, −offsetY·factor) ×
     * scale(parentScale). Because both steps are pre-concatenated, points are scaled first, then
     * shifted, then mapped by the parent. The path is transformed in place before drawing. The
     * parentScale argument receives the text scale from drawText.
     */
    public final void drawGlyph(FontGlyph glyph, Matrix parentMatrix, float parentScale, DisplayConfig display, Canvas canvas) {
        List<GlyphContents> contentGroups = getGlyphPaths(glyph);
        for (int j = 0; j < contentGroups.size(); j++) {
            Path path = contentGroups.get(j).getPath();
            path.computeBounds(bounds, false);

            matrix.set(parentMatrix);
            matrix.preTranslate(0, (float) -display.offsetY * ScaleUtils.getScaleFactor());
            matrix.preScale(parentScale, parentScale);
            path.transform(matrix);

            if (display.visible) {
                drawPath(path, fillPaint, canvas);
                drawPath(path, strokePaint, canvas);
            } else {
                drawPath(path, strokePaint, canvas);
                drawPath(path, fillPaint, canvas);
            }
        }
    }

    /**
     * Applies the same transparent and zero-width-stroke skips as drawCharacters, but for glyph
     * paths.
     */
    public final void drawPath(Path path, Paint paint, Canvas canvas) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
            return;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Builds one GlyphContents per ShapeData of the glyph and caches the list. A glyph with no
     * shapes caches an empty list and draws nothing.
     */
    public final List<GlyphContents> getGlyphPaths(FontGlyph glyph) {
        if (glyphPathCache.containsKey(glyph)) {
            return glyphPathCache.get(glyph);
        }
        List<ShapeData> shapes = glyph.getShapes();
        int size = shapes.size();
        List<GlyphContents> contentsGroups = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ShapeData shapeGroup = shapes.get(i);
            contentsGroups.add(new GlyphContents(lottieDrawable, this, shapeGroup));
        }
        glyphPathCache.put(glyph, contentsGroups);
        return contentsGroups;
    }

    /**
     * Used when lottieDrawable.丨l丨() is true. Here the canvas keeps its own matrix, so the parent
     * transform is applied to each path in drawGlyph, and advances are multiplied by parentScale
     * explicitly. The text scale is ratio / 100, so a ratio of 24 gives 0.24.
     */
    public final void drawText(DisplayConfig display, Matrix parentMatrix, FileEntry font, Canvas canvas) {
        float textScale = (float) display.ratio / 100f;

        float parentScale = ScaleUtils.getScaleFactor(parentMatrix);

        String text = display.title;

        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            // Glyphs are looked up by a key built from the character plus the font's path and mime
            // type.
            int charCode = FontGlyph.keyOf(character, font.getPath(), font.getMimeType());
            FontGlyph glyph = composition.getCharacters().get(charCode);
            if (glyph == null) {
                // A character with no glyph is skipped without advancing, so the following
                // characters close up.
                continue;
            }
            drawGlyph(glyph, parentMatrix, textScale, display, canvas);
            // The advance is glyph width × text scale × global factor × parent scale. For example,
            // width 50 at ratio 24 gives 12 × factor × parent scale.
            float tracking = (float) glyph.getWidth() * textScale * ScaleUtils.getScaleFactor() * parentScale;
            float spacing = (float) display.tracking / 10f;
            if (trackingAnimation != null) {
                spacing += trackingAnimation.getValue();
            }
            canvas.translate(tracking + (spacing * parentScale), 0);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The save is matched by a restore on both exits, the early one included.
        canvas.save();
        if (!lottieDrawable.丨l丨()) {
            // Only the Typeface path relies on the canvas matrix. The glyph path transforms its
            // paths itself and would be scaled twice if this matrix were set.
            canvas.setMatrix(parentMatrix);
        }

        DisplayConfig display = textAnimation.getValue();
        FileEntry font = composition.getFonts().get(display.label);
        // Without a matching font for display.label, the frame draws nothing for this layer.
        if (font == null) {
            canvas.restore();
            return;
        }
        // An animated colour, when present, overrides the DisplayConfig's startColor for fill and
        // endColor for stroke.
        if (fillColorAnimation != null) {
            fillPaint.setColor(fillColorAnimation.getValue());
        } else {
            fillPaint.setColor(display.startColor);
        }

        if (strokeColorAnimation != null) {
            strokePaint.setColor(strokeColorAnimation.getValue());
        } else {
            strokePaint.setColor(display.endColor);
        }

        int layerAlpha = opacity.getAnimation().getValue();
        // Opacity is treated as a 0–100 value, so 50 gives 12750 / 100 = 127. Alpha is set after
        // the colours because Paint.setColor also overwrites alpha.
        int alpha = layerAlpha * 255 / 100;
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);


        // An animated width is used as is. Otherwise display.strokeWidth is scaled by the global
        // factor and the parent scale, so 2 × 3 × 1.5 gives 9.
        if (strokeWidthAnimation != null) {
            strokePaint.setStrokeWidth(strokeWidthAnimation.getValue());
        } else {
            float parentScale = ScaleUtils.getScaleFactor(parentMatrix);
            strokePaint.setStrokeWidth((float) (display.strokeWidth * ScaleUtils.getScaleFactor() * parentScale));
        }
        if (lottieDrawable.丨l丨()) {
            drawText(display, parentMatrix, font, canvas);
        } else {
            drawTextWithTypeface(display, font, parentMatrix, canvas);
        }
        canvas.restore();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == DrawConstants.ONE_INT && fillColorAnimation != null) {
            fillColorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == DrawConstants.TWO_INT && strokeColorAnimation != null) {
            strokeColorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == DrawConstants.FLOAT_2 && strokeWidthAnimation != null) {
            strokeWidthAnimation.setValueCallback((ValueCallback<Float>) callback);
        } else if (property == DrawConstants.FLOAT_3 && trackingAnimation != null) {
            trackingAnimation.setValueCallback((ValueCallback<Float>) callback);
        }
    }

}
