/*
 * Draws presentation pages onto an Android Canvas. drawPage paints into a caller's canvas and
 * renderPageBitmap into a new ARGB_8888 bitmap. Both fill the scaled page background, falling back
 * to white, then draw each master page's elements before the page's own. drawElements filters
 * hidden and placeholder elements, and drawElement dispatches on element type, recursing into
 * groups and wrapping each element in save and restore so transforms do not carry over. Text
 * layouts are cached on text elements and released by disposeTextLayouts; the two page methods
 * lock the instance because they share scratchRect.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import border.BorderStyle;

import color.ColorDef;

import com.lorretec.wpslib.java.awt.Color;
import com.lorretec.wpslib.java.awt.Dimension;
import com.lorretec.wpslib.java.awt.Rectangle;
import com.lorretec.wpslib.pg.control.Presentation;

import drawing.PaintPool;
import drawing.ShapeDrawUtils;
import flags.DrawFlags;
import line.LineRenderer;
import options.RenderOptions;
import app.image.RenderHelper;
import shape.BoundsElement;
import shape.CellElement;
import shape.DrawElement;
import shape.GroupElement;
import shape.ImageElement;
import shape.PathElement;
import shape.ShapeGroup;
import shape.TableElement;
import shape.TextElement;
import slide.PageContext;
import slide.PageElements;
import text.RunFormat;
import text.TextBlock;
import text.TextRun;
import text.TextRunBase;
import text.TextRunList;
import text.TextRunState;
import textlayout.TextLayout;

public final class PageRenderer {
    /**
     * Scratch rectangle reused for the page background and for every table cell, so draws through
     * one instance must not overlap; the page methods synchronize for this reason.
     */
    public final Rect scratchRect = new Rect();

    public static PageRenderer instance;

    /**
     * Releases the cached layouts of text elements and of text inside table cells, looking only at
     * elements directly in pageElements; a null argument does nothing.
     */
    public static void disposeTextLayouts(PageElements pageElements) {
        if (pageElements != null) {
            int count = pageElements.getElementCount();
            for (int index = 0; index < count; index++) {
                DrawElement drawElement = pageElements.getElement(index);
                if (drawElement.getType() == 1) {
                    TextElement textElement = (TextElement) drawElement;
                    TextLayout textLayout = textElement.layout;
                    if (textLayout != null) {
                        textLayout.dispose();
                        // Nulling the field makes drawTextElement build a new layout on the next
                        // draw.
                        textElement.layout = null;
                    }
                } else if (drawElement.getType() == 6) {
                    TableElement tableElement = (TableElement) drawElement;
                    int cellCount = tableElement.cells.length;
                    for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                        CellElement[] cells = tableElement.cells;
                        CellElement cellElement = cellIndex >= cells.length ? null : cells[cellIndex];
                        if (cellElement != null) {
                            TextElement textElement2 = cellElement.textElement;
                            if (textElement2 != null) {
                                TextLayout textLayout2 = textElement2.layout;
                                if (textLayout2 != null) {
                                    textLayout2.dispose();
                                    textElement2.layout = null;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays out and draws one text element at its scaled position, reusing the layout cached on the
     * element when there is one and building and caching one otherwise.
     */
    public static void drawTextElement(Canvas canvas, PageContext pageContext, RenderOptions renderOptions, int pageIndex, TextElement textElement, float zoom) {
        Rectangle bounds = textElement.bounds;
        TextBlock textBlock = textElement.textBlock;
        // The return comes before canvas.save, so save and restore stay paired; a block whose end
        // equals its start draws nothing.
        if (textBlock == null || textBlock.end - textBlock.start == 0) {
            return;
        }
        canvas.save();
        TextLayout textLayout = textElement.layout;
        Presentation presentation = renderOptions.presentation;
        // Substitution happens only with a presentation, no cached layout, and a field type of 1
        // or placeholder kind of 8; once a layout is cached this branch is skipped.
        if (presentation != null && textLayout == null && (textElement.fieldType == 1 || textElement.placeholderKind == 8)) {
            TextRunState textRunState = pageContext.runState;
            textRunState.textBlock = textBlock;
            String text = textBlock.getText();
            // "*" in the text is replaced by the slide number
            if (text != null && text.contains("*")) {
                // Every "*" is replaced by the model value plus pageIndex: with a value of 1 and
                // pageIndex 2, "Slide *" becomes "Slide 3".
                String replace = text.replace("*", String.valueOf(presentation.getPGModel().g + pageIndex));
                TextBlock textBlock1 = new TextBlock();
                textBlock1.start = 0L;
                textBlock1.end = replace.length();
                textBlock1.format = ((RunFormat) textElement.textBlock.format).clone();
                // The copy is a single paragraph with a single run, taking cloned formats from the
                // element's block, its first paragraph and that paragraph's first run.
                TextRunList textRunList = (TextRunList) textElement.textBlock.paragraphs.getElement(0);
                TextRunList textRunList2 = new TextRunList();
                textRunList2.start = 0L;
                textRunList2.end = replace.length();
                textRunList2.format = ((RunFormat) textRunList.format).clone();
                textBlock1.appendParagraph(textRunList2);
                TextRunBase textRunBase = (TextRun) textRunList.getRun(0);
                TextRun textRun = new TextRun(replace);
                textRun.start = 0L;
                textRun.end = replace.length();
                textRun.format = ((RunFormat) textRunBase.format).clone();
                textRunList2.appendRun(textRun);
                textBlock = textBlock1; // this slide's copy; the shared element keeps its "*"
            }
        }
        if (textLayout == null) {
            TextRunState textRunState2 = pageContext.runState;
            textRunState2.textBlock = textBlock;
            TextLayout textLayout2 = new TextLayout(renderOptions, textRunState2);
            textLayout2.layoutOptions = textElement.layoutOptions;
            textLayout2.doLayout();
            // Only the element's own block is cached; a substituted copy depends on pageIndex, so
            // it is laid out again on every draw.
            if (textBlock == textElement.textBlock) {
                textElement.layout = textLayout2;
            }
            textLayout = textLayout2;
        }
        DrawFlags drawFlags = renderOptions.drawFlags;
        // The flag is cleared before drawing and again after, so the layout draws with it off and
        // leaves it off for what follows.
        drawFlags.active = false;
        // Only the origin is scaled and cast to int here; zoom is passed on for the layout to
        // scale its content.
        textLayout.draw(canvas, (int) (bounds.x * zoom), (int) (bounds.y * zoom), zoom);
        drawFlags.active = false;
        canvas.restore();
    }

    /**
     * Scales and rounds origin and size separately: bounds 10,20,30,40 at zoom 1.5 give left 15,
     * top 30, right 15+45=60, bottom 30+60=90.
     */
    public static Rect boundsToRect(DrawElement drawElement, float zoom) {
        Rectangle bounds = drawElement.getBounds();
        int left = Math.round(bounds.x * zoom);
        int top = Math.round(bounds.y * zoom);
        int width = Math.round(bounds.width * zoom);
        int height = Math.round(bounds.height * zoom);
        Rect androidRect = new Rect(left, top, left + width, top + height);
        return androidRect;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static PageRenderer getInstance() {
        if (instance == null) {
            instance = new PageRenderer();
        }
        return instance;
    }

    /**
     * Rotates the canvas about the element's scaled centre; a vertical flip adds a half turn, so
     * 30 degrees with a vertical flip rotates by 210.
     */
    public static void applyRotation(Canvas canvas, DrawElement drawElement, float zoom) {
        Rectangle rect = drawElement.getBounds();
        float rotation = (float) drawElement.getRotation();
        if (drawElement.isFlipVertical()) {
            rotation += 180.0f;
        }
        // Runs before the zero check, so it is called for every element whether or not the canvas
        // turns.
        drawElement.prepareTransform();
        if (rotation != 0.0f) {
            canvas.rotate(rotation, (rect.x + (rect.width / 2.0f)) * zoom, (rect.y + (rect.height / 2.0f)) * zoom);
        }
    }

    /**
     * Draws one element and, for groups, its children recursively; the outer save and restore undo
     * every translate, scale and rotate applied inside.
     */
    public void drawElement(Canvas canvas, PageContext pageContext, RenderOptions renderOptions, int pageIndex, DrawElement drawElement, float zoom) {
        canvas.save();
        if (drawElement instanceof GroupElement) {
            Rect androidRect = boundsToRect(drawElement, zoom);
            // Mirrors y inside the rectangle: a point at top lands on bottom and one at bottom
            // lands on top, with x unchanged.
            if (drawElement.isFlipVertical()) {
                canvas.translate(androidRect.left, androidRect.bottom);
                canvas.scale(1.0f, -1.0f);
                canvas.translate(-androidRect.left, -androidRect.top);
            }
            // Mirrors x the same way so left and right swap; applying both flips mirrors along
            // both axes.
            if (drawElement.isFlipHorizontal()) {
                canvas.translate(androidRect.right, androidRect.top);
                canvas.scale(-1.0f, 1.0f);
                canvas.translate(-androidRect.left, -androidRect.top);
            }
            // Groups rotate directly about the rectangle centre without applyRotation, so a
            // vertical flip here mirrors instead of adding 180 degrees.
            if (drawElement.getRotation() != 0.0d) {
                canvas.rotate((float) drawElement.getRotation(), androidRect.exactCenterX(), androidRect.exactCenterY());
            }
            GroupElement groupElement2 = (GroupElement) drawElement;
            for (DrawElement drawElement2 : groupElement2.getShapes()) {
                // Children share the group's transform, so its flips and rotation apply to each
                // visible child.
                if (!drawElement2.isHidden()) {
                    drawElement(canvas, pageContext, renderOptions, pageIndex, drawElement2, zoom);
                }
            }
        } else if (drawElement.getType() == 8) {
            Rect androidRect2 = boundsToRect(drawElement, zoom);
            ShapeGroup shapeGroup = (ShapeGroup) drawElement;
            ShapeDrawUtils.drawShapeBackground(canvas, renderOptions.getControl(), pageIndex, shapeGroup, androidRect2, zoom);
            canvas.translate(androidRect2.left, androidRect2.top);
            for (DrawElement drawElement3 : shapeGroup.getChildShapes()) {
                drawElement(canvas, pageContext, renderOptions, pageIndex, drawElement3, zoom);
            }
        } else if (drawElement.getType() == 1) {
            drawTextElement(canvas, pageContext, renderOptions, pageIndex, (TextElement) drawElement, zoom);
        } else if (drawElement.getType() != 4 && drawElement.getType() != 2) {
            if (drawElement.getType() == 0) {
                ImageElement imgElement = (ImageElement) drawElement;
                // The inner save limits the rotation to this image.
                canvas.save();

                applyRotation(canvas, imgElement, zoom);

                Rectangle imgRect = imgElement.bounds;
                Rect imgRectA = boundsToRect(imgElement, zoom);
                ShapeDrawUtils.drawShapeBackground(canvas, renderOptions.getControl(), pageIndex, imgElement, imgRectA, zoom);
                // Position and size are scaled by zoom before the picture and its effects are
                // drawn.
                RenderHelper.instance.drawPicture(canvas, renderOptions.getControl(), pageIndex, imgElement.getPicture(renderOptions.getControl()), imgRect.x * zoom, imgRect.y * zoom, zoom, imgRect.width * zoom, imgRect.height * zoom, imgElement.pictureEffects);
                canvas.restore();
            } else if (drawElement.getType() == 5) {
                PathElement shape = (PathElement) drawElement;
                canvas.save();
                Rectangle bounds = shape.bounds;

                Paint paint = PaintPool.instance.getPaint();

                applyRotation(canvas, shape, zoom);
                // The drawable gets the zoom before drawing, alongside the already scaled bounds
                // and the pooled paint.
                shape.drawable.setZoom(zoom);
                shape.drawable.draw(canvas, renderOptions.getControl(), (int) (bounds.x * zoom), (int) (bounds.y * zoom), (int) (bounds.width * zoom), (int) (bounds.height * zoom), paint);
                canvas.restore();
            } else if (drawElement.getType() == 6) {
                TableElement tableElement = (TableElement) drawElement;
                canvas.save();
                // One rotation for the table applies to every cell, border and cell text drawn
                // below.
                applyRotation(canvas, tableElement, zoom);
                int cellCount = tableElement.cells.length;
                for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                    CellElement[] cells = tableElement.cells;
                    CellElement cellElement = cellIndex >= cells.length ? null : cells[cellIndex];
                    if (cellElement != null) {
                        com.lorretec.wpslib.java.awt.a_2 cellRect = cellElement.cellRect;
                        // Edges are scaled from a, b, a+c and b+d and rounded one by one, so cells
                        // sharing an edge land on the same pixel.
                        int left = Math.round(((float) cellRect.a) * zoom);
                        int top = Math.round(((float) cellRect.b) * zoom);
                        int right = Math.round(((float) (cellRect.a + cellRect.c)) * zoom);
                        int bottom = Math.round(((float) (cellRect.b + cellRect.d)) * zoom);
                        Rect scaledCellRect = this.scratchRect;
                        scaledCellRect.set(left, top, right, bottom);
                        ShapeDrawUtils.drawBackground(canvas, renderOptions.getControl(), pageIndex, cellElement.fill, scaledCellRect, zoom);
                        Paint paint = PaintPool.instance.getPaint();
                        // The pooled paint's colour is saved here and put back after the borders.
                        int color = paint.getColor();
                        canvas.save();
                        // Border strips are at least 1 pixel thick: zoom 0.5 gives 1, zoom 2 gives
                        // 2.
                        float max = Math.max(1.0f, zoom);
                        BorderStyle borderStyle = cellElement.leftBorder;
                        if (borderStyle != null) {
                            ColorDef fillProperties = borderStyle.color;
                            // A border without a colour reuses whatever colour the paint holds,
                            // which may come from an earlier border of this cell.
                            if (fillProperties != null) {
                                paint.setColor(fillProperties.rgb);
                            }
                            paint.setStrokeWidth(borderStyle.width * zoom);
                            // Each border is a strip starting on its edge and extending max pixels
                            // right for vertical edges or down for horizontal ones.
                            canvas.drawRect(cellRect.a * zoom, ((float) cellRect.b) * zoom, (cellRect.a * zoom) + max, ((float) (cellRect.b + cellRect.d)) * zoom, paint);
                        }
                        BorderStyle borderStyle2 = cellElement.topBorder;
                        if (borderStyle2 != null) {
                            ColorDef fillProperties2 = borderStyle2.color;
                            if (fillProperties2 != null) {
                                paint.setColor(fillProperties2.rgb);
                            }
                            paint.setStrokeWidth(borderStyle2.width * zoom);
                            canvas.drawRect(((float) cellRect.a) * zoom, (cellRect.b * zoom), ((float) (cellRect.a + cellRect.c)) * zoom, (cellRect.b * zoom) + max, paint);
                        }
                        BorderStyle borderStyle5 = cellElement.rightBorder;
                        if (borderStyle5 != null) {
                            ColorDef fillProperties3 = borderStyle5.color;
                            if (fillProperties3 != null) {
                                paint.setColor(fillProperties3.rgb);
                            }
                            paint.setStrokeWidth(borderStyle5.width * zoom);
                            canvas.drawRect(((float) (cellRect.a + cellRect.c)) * zoom, ((float) cellRect.b) * zoom, (cellRect.a + cellRect.c) * zoom + max, ((float) (cellRect.b + cellRect.d)) * zoom, paint);
                        }
                        BorderStyle borderStyle6 = cellElement.bottomBorder;
                        if (borderStyle6 != null) {
                            ColorDef fillProperties4 = borderStyle6.color;
                            if (fillProperties4 != null) {
                                paint.setColor(fillProperties4.rgb);
                            }
                            paint.setStrokeWidth(borderStyle6.width * zoom);
                            canvas.drawRect(((float) cellRect.a) * zoom, ((float) (cellRect.b + cellRect.d)) * zoom, ((float) (cellRect.a + cellRect.c)) * zoom, (cellRect.b + cellRect.d) * zoom + max, paint);
                        }

                        paint.setColor(color);
                        canvas.restore();
                        TextElement textElement3 = cellElement.textElement;
                        if (textElement3 != null) {
                            // Cell text is drawn after the fill and borders, so it sits on top of
                            // them.
                            drawTextElement(canvas, pageContext, renderOptions, pageIndex, textElement3, zoom);
                        }
                    }
                }
                canvas.restore();
            }
        } else {
            com.lorretec.wpslib.system.f_2 control = renderOptions.getControl();
            BoundsElement line = (BoundsElement) drawElement;

            Rectangle bounds = line.getBounds();
            int left = Math.round(bounds.x * zoom);
            int top = Math.round(bounds.y * zoom);
            int right = Math.round(bounds.width * zoom);
            int bottom = Math.round(bounds.height * zoom);
            // Lines use LineRenderer's shared static rectangle, filled with the scaled bounds just
            // before the call.
            Rect scaledRect = LineRenderer.tempRect;
            scaledRect.set(left, top, left + right, top + bottom);
            LineRenderer.draw(canvas, control, pageIndex, line, scaledRect, zoom);
        }
        canvas.restore();
    }

    /**
     * Draws each visible element in list order, so later elements cover earlier ones; a null list
     * draws nothing.
     */
    public void drawElements(Canvas canvas, PageContext pageContext, RenderOptions renderOptions, PageElements pageElements, int pageIndex, float zoom) {
        if (pageElements != null) {
            int elemCount = pageElements.getElementCount();
            for (int index = 0; index < elemCount; index++) {
                DrawElement drawElement = pageElements.getElement(index);
                if (!drawElement.isHidden()) {
                    int level = drawElement.getPlaceholderType();
                    // On a page whose type is not 2, only placeholder types 0 and 19 to 24 are
                    // drawn: a placeholder type 8 is skipped there but drawn when pageType is 2.
                    boolean skip = pageElements.pageType != 2 && level != 0 && level != 19 && level != 20 && level != 21 && level != 22 && level != 23 && level != 24;
                    if (!skip) {
                        drawElement(canvas, pageContext, renderOptions, pageIndex, drawElement, zoom);
                    }
                }
            }
        }
    }

    public void drawPage(Canvas canvas, PageContext pageContext, RenderOptions renderOptions, PageElements pageElements, float scale) {
        synchronized (this) {
            // Draw background.
            Dimension pageSize = pageContext.pageSize;

            this.scratchRect.set(0, 0, (int)(pageSize.width * scale), (int)(pageSize.height * scale));

            // White is painted only when the background helper returns false.
            if (!ShapeDrawUtils.drawBackground(canvas, renderOptions.getControl(), pageElements.pageIndex, pageElements.background, this.scratchRect, scale)) {
                canvas.drawColor(Color.white.getRGB());
            }

            // Master elements go first so the page's own elements cover them; they are drawn with
            // this page's index.
            for (int i = 0; i < pageElements.masterIds.length; i++) {
                drawElements(canvas, pageContext, renderOptions, pageContext.getPageElements(pageElements.masterIds[i]), pageElements.pageIndex, scale);
            }

            drawElements(canvas, pageContext, renderOptions, pageElements, pageElements.pageIndex, scale);
        }
    }

    /**
     * Returns null for null pageElements; otherwise a bitmap of the page size times scale,
     * truncated: a 720 by 540 page at 1.5 gives 1080 by 810.
     */
    public Bitmap renderPageBitmap(PageContext pageContext, RenderOptions renderOptions, PageElements pageElements, float scale) {
        synchronized (this) {
            Bitmap bitmap = null;
            if (pageElements != null) {
                // The offscreen flag on the shared RenderHelper is set only while this bitmap is
                // drawn and reset to false at the end.
                RenderHelper.instance.offscreen = true;

                Dimension pageSize = pageContext.pageSize;
                int newWidth = (int)(pageSize.width * scale);
                int newHeight = (int)(pageSize.height * scale);

                // createBitmap throws when the truncated width or height is zero, as with a very
                // small scale.
                bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

                this.scratchRect.set(0, 0, newWidth, newHeight);

                Canvas canvas = new Canvas(bitmap);

                if (!ShapeDrawUtils.drawBackground(canvas, renderOptions.getControl(), pageElements.pageIndex, pageElements.background, this.scratchRect, scale)) {
                    canvas.drawColor(Color.white.getRGB());
                }

                for (int i = 0; i < pageElements.masterIds.length; i++) {
                    drawElements(canvas, pageContext, renderOptions, pageContext.getPageElements(pageElements.masterIds[i]), pageElements.pageIndex, scale);
                }

                drawElements(canvas, pageContext, renderOptions, pageElements, pageElements.pageIndex, scale);

                RenderHelper.instance.offscreen = false;
            }
            return bitmap;
        }
    }
}
