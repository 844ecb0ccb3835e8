/*
 * Animates a straight line over the segment's area and then splits the picture along it. During an
 * intro the line either grows out from a centre point (mode 0) or slides by a shift (mode 1). Two
 * parallel white edges then move apart from the line while the content is drawn clipped between
 * them. Lines live in a normalised space where x and y run from -1 to 1 with y up. A child segment
 * from the host's transition factory is drawn under it each frame, switched off while this segment
 * runs.
 */
package app.segment;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import app.media.engine.clip.ClipHelper;
import app.media.engine.graphics.DrawContext;
import app.media.engine.graphics.StrokePaint;
import app.media.engine.util.ScreenUtil;

public class EdgeSegment extends DrawableSegment {

    private PointF startPoint;
    private PointF endPoint;

    private float borderWidth, extent, shift, slope, intercept;
    private boolean notVertical;

    private PointF center;
    private float radius;

    private StrokePaint paint;
    /**
     * Current edge positions, written by draw each frame and read by the clipper and edge drawing;
     * after the opening phase they keep their last values.
     */
    private float topOffset;
    private float bottomOffset;
    private float startFraction = 0.3f;
    private static float HOLD_FRACTION = 0.4f;

    private ClipHelper clipper = new ClipHelper();
    private boolean clipReady;
    // 0 -diagonal
    // 1 -parallel
    private int mode = 0;
    private Segment child;

    public EdgeSegment(float x1, float y1, float x2, float y2, float shift){
        // mode and shift must be set before init, because computeExtent reads both.
        this.mode = 1;
        duration = 3000;
        this.shift = shift;

        init(x1, y1, x2, y2);
    }

    public EdgeSegment(float x1, float y1, float x2, float y2, float centerX, float centerY){
        this.mode = 0;
        duration = 3000;
        center = new PointF(centerX, centerY);
        // radius is the larger centre-to-endpoint distance, e.g. centre (0, 0) with endpoints (-1,
        // 0) and (0.5, 0) gives 1.
        radius = (float)Math.max(Math.sqrt(Math.pow((x1 - centerX), 2) + Math.pow((y1 - centerY), 2)),
                Math.sqrt(Math.pow((x2- centerX), 2) + Math.pow((y2 - centerY), 2)));

        init(x1, y1, x2, y2);
    }

    private void drawEdge(DrawContext drawContext, float offset){
        // Draws one line parallel to the original at the given offset; oblique lines run from x =
        // -3 to 3 so they cross the whole [-1, 1] area at any slope.
        float lineStartX = offset,  lineEndX = 3f;
        float lineStartY, lineEndY;

        if (startPoint.x == endPoint.x){
            lineStartY = startPoint.y;
            lineEndY = endPoint.y;
            lineEndX = offset;
        } else if (startPoint.y == endPoint.y){
            lineStartX = startPoint.x;
            lineEndX = endPoint.x;
            lineStartY = offset;
            lineEndY = offset;
        } else {
            lineStartX = -3f;
            lineStartY = lineStartX * slope + offset;
            lineEndY = lineEndX * slope + offset;
        }

        // Maps normalised to bounds coordinates with x' = (x + 1) / 2 and y' = (1 - y) / 2, so
        // (-1, 1) lands at (0, 0) and (1, -1) at (width, height).
        float xs = (lineStartX - 1f) / 2 + 1f;
        float ys = -(lineStartY - 1f) / 2f;
        float xe = (lineEndX - 1f) / 2 + 1f;
        float ye = -(lineEndY - 1f) / 2f;

        drawContext.drawLine(xs * this.bounds.width(), ys * this.bounds.height(), xe * this.bounds.width(), ye * this.bounds.height(), paint);
    }

    private void drawClipped(DrawContext drawContext){
        if (content == null || !content.isVisible(drawContext)){
            return;
        }

        // The clip rectangle is built once per layout and only for non-empty bounds; onLayout
        // clears clipReady so a resize rebuilds it.
        if (!clipReady && !bounds.isEmpty()){
            clipper.reset();
            clipper.setRect((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
            clipReady = true;
        }

        if (clipReady){
            drawContext.beginClip();
            clipper.setEdge(slope, topOffset, slope, bottomOffset, notVertical);
            clipper.draw(0, content.sprite.getBitmap(), content.sourceRect, new RectF(content.rect), bounds);
            drawContext.endClip();
        }
    }

    private void drawByMode(DrawContext drawContext, float progress){
        if (mode == 1){
            drawLinear(drawContext,  progress);
        } else if (mode == 0){
            drawDiagonal(drawContext,  progress);
        }
    }

    private void drawLinear(DrawContext drawContext, float proportion){
        // In mode 1 the line sits proportion of the way to its shifted place, e.g. shift 0.5 at
        // proportion 0.4 moves it by 0.2.
        float lineIntercept = intercept + shift * proportion;

        float lineStartX = startPoint.x, lineEndX = endPoint.x, lineStartY, lineEndY;

        if (startPoint.x == endPoint.x){
            lineStartX += shift * proportion;
            lineEndX += shift * proportion;

            lineEndY = endPoint.y;
            lineStartY = startPoint.y;
        } else if (startPoint.y == endPoint.y){
            lineStartY = startPoint.y + shift * proportion;
            lineEndY = endPoint.y + shift * proportion;
        } else {
            lineStartY = lineStartX * slope + lineIntercept;
            lineEndY = lineEndX * slope + lineIntercept;
        }

        float xs = (lineStartX - 1f) / 2 + 1f;
        float ys = -(lineStartY - 1f) / 2f;
        float xe = (lineEndX - 1f) / 2 + 1f;
        float ye = -(lineEndY - 1f) / 2f;

        drawContext.drawLine(xs * this.bounds.width(), ys * this.bounds.height(), xe * this.bounds.width(), ye * this.bounds.height(), paint);
    }

    private void drawDiagonal(DrawContext drawContext, float proportion){
        // In mode 0 the line reaches r on each side of the centre; rx projects that half-length on
        // x, e.g. slope 1 and r 1 give rx ≈ 0.707.
        float r = radius * proportion;

        float lineStartX, lineEndX, lineStartY, lineEndY;

        if (startPoint.x == endPoint.x){
            lineStartX = lineEndX = center.x;
            lineStartY = center.y + r;
            lineEndY = center.y - r;
        } else if (startPoint.y == endPoint.y){
            lineStartY = lineEndY = center.y;
            lineStartX = center.x + r;
            lineEndX = center.x - r;
        } else {
            float rx = (float)(r * Math.cos(Math.atan(slope)));
            lineStartX = center.x + rx;
            lineEndX = center.x - rx;

            lineStartY = lineStartX * slope + intercept;
            lineEndY = lineEndX * slope + intercept;
        }

        float xs = (lineStartX - 1f) / 2 + 1f;
        float ys = -(lineStartY - 1f) / 2f;
        float xe = (lineEndX - 1f) / 2 + 1f;
        float ye = -(lineEndY - 1f) / 2f;

        drawContext.drawLine(xs * this.bounds.width(), ys * this.bounds.height(), xe * this.bounds.width(), ye * this.bounds.height(), paint);
    }

    private void drawEdges(DrawContext drawContext, float proportion){
        drawEdge(drawContext, topOffset);
        drawEdge(drawContext, bottomOffset);
    }

    private void drawChild(DrawContext drawContext){
        // The child is drawn at full progress before the visibility check, so it shows even while
        // this segment is hidden.
        if (child == null){
            child = host.getTransitionFactory().create(this);
        }

        if (child != null){
            child.draw(drawContext, 1);
        }
    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {
        super.onLayout(left, top, right, bottom);
        clipReady = false;
    }

    @Override
    public void draw(DrawContext drawContext, float phaseProgress) {
        drawChild(drawContext);

        if (!visible){
            return;
        }
        if (content != null){
            content.isVisible(drawContext);
        }

        float t = 0;
        // With startFraction 0.3: up to 0.3 the intro line is drawn with t = phase / 0.3; then up
        // to 1.0 the edges open, t rising to 0.5 over [0.3, 0.5), holding 0.5 until 0.8 and rising
        // to 1 by 1.0, e.g. phase 0.9 gives (0.9 - 0.6) / 0.4 = 0.75. Later only the clipped
        // content is drawn.
        if (phaseProgress <= startFraction){
            t = phaseProgress / startFraction;
            drawByMode(drawContext, t);
        } else if (phaseProgress <= startFraction + HOLD_FRACTION + 0.3f){
            if (phaseProgress < startFraction + HOLD_FRACTION * 0.5f) {
                t = (phaseProgress - startFraction)/ HOLD_FRACTION;
            } else if (phaseProgress > startFraction + HOLD_FRACTION * 0.5f + 0.3f) {
                t = (phaseProgress - 0.3f - startFraction)/ HOLD_FRACTION;
            } else {
                t = 0.5f;
            }

            // The edges open by t times extent plus four stroke widths relative to the smaller
            // side; pos is the line's final place, moved by shift only in mode 1.
            float dim = Math.min(this.bounds.width(), this.bounds.height());
            float offset = t * (extent + 4 * borderWidth / dim);
            float pos = (mode == 0)? intercept : intercept + shift * 1f;

            topOffset = pos + offset;
            bottomOffset = pos - offset;

            drawClipped(drawContext);
            drawEdges(drawContext, t);
        } else {
            drawClipped(drawContext);
        }

    }



    public Segment skipIntro(){
        // Without an intro the edges open over phase 0 to 0.7.
        startFraction = 0;
        return this;
    }

    @Override
    public void start() {
        super.start();
        // stop switches the child back on and resets it.
        if (this.child == null){
            this.child = host.getTransitionFactory().create(this);
        }

        if (child != null){
            child.setActive(false);
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (child != null){
            child.setActive(true);
            child.reset();
        }
    }

    private void init(float x1, float y1, float x2, float y2){
        startPoint = new PointF(x1, y1);
        endPoint = new PointF(x2, y2);
        PointF mid = new PointF();

        // Tells the clipper a vertical line apart from a horizontal one, since both store slope 0.
        this.notVertical = (x1 != x2);
        paint = new StrokePaint();
        paint.setColor(Color.WHITE);
        // Five density-independent pixels rounded to whole pixels, e.g. density 2.0 gives 10.
        borderWidth = (int)(ScreenUtil.getDisplay().getDensity() * 5 + 0.5f);
        paint.setStrokeWidth(borderWidth);

        // computeSlope must run first, because computeExtent reads slope and intercept.
        computeSlope();
        computeExtent();
        clipper.setInverted(false);
    }

    /**
     * For axis-aligned lines slope is 0 and intercept holds the fixed x or y; otherwise intercept
     * = y2 - slope * x2, e.g. (0, 0) to (1, 1) gives slope 1 and intercept 0.
     */
    private void computeSlope(){
        if (startPoint.x == endPoint.x){
            this.slope = 0;
            this.intercept = startPoint.x;
        } else if (startPoint.y == endPoint.y){
            this.slope = 0;
            this.intercept = startPoint.y;
        } else {
            this.slope = (endPoint.y - startPoint.y) / (endPoint.x - startPoint.x);
            this.intercept = (endPoint.y * endPoint.x - startPoint.y  * endPoint.x) / (startPoint.x - endPoint.x) + endPoint.y;
        }
    }

    // how far the edges have to move apart to clear the [-1, 1] area
    private void computeExtent(){
        float distTopLeft = -1f, distTopRight = -1f, distBottomLeft = -1f, distBottomRight = -1f;
        if (startPoint.x == endPoint.x){ // vertical line
            // pos is the line's final coordinate; extent is its distance to the farther side, e.g.
            // pos 0.2 gives max(1.2, 0.8) = 1.2.
            float pos = (mode == 0)? startPoint.x : startPoint.x + shift;
            extent = Math.max(Math.abs(pos - -1f), Math.abs(1f - pos));
        } else if (startPoint.y == endPoint.y){ // horizontal line
            float  pos = (mode == 0)? startPoint.y : startPoint.y + shift;
            extent = Math.max(Math.abs(pos - -1f), Math.abs(1f - pos));
        } else {
            float a,b,c;
            // Final line as a x + b y + c = 0: through both endpoints in mode 0, raised by shift
            // in mode 1.
            if(mode == 0){
                a = endPoint.y - startPoint.y;
                b = startPoint.x - endPoint.x;
                c = endPoint.x * startPoint.y - startPoint.x * endPoint.y;
            } else {
                a =  slope;
                b = -1;
                c = intercept + shift;
            }

            float norm = (float)Math.sqrt(a * a + b * b);
            distTopLeft = Math.abs(a * -1f + b * 1f + c) / norm;
            distTopRight = Math.abs(a * 1f + b * 1f + c) / norm;
            distBottomLeft = Math.abs(a * -1f + b * -1f + c) / norm;
            distBottomRight = Math.abs(a * 1f + b * -1f + c) / norm;

            float max = Math.max(Math.max(distTopLeft, distTopRight), Math.max(distBottomLeft, distBottomRight));

            // Here notVertical holds, so s is the slope; valx is the intercept of the parallel
            // line through the farthest corner, and extent is its vertical distance from the final
            // line. E.g. (-1, -1) to (1, 1) in mode 0: top-left is picked, valx = 2 and extent =
            // 2.
            float s = notVertical? slope : 1;
            float valx;
            if (max == distTopLeft){
                valx = -1f * s;
                valx = 1f - valx;
            } else if (max == distTopRight){
                valx = 1f * s;
                valx = 1f - valx;
            } else {
                valx = (max == distBottomRight) ? 1f * s : -1f * s;
                valx = -1 - valx;
            }

            extent = Math.abs(valx - (intercept + shift));
        }
    }

}
