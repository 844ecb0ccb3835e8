/*
 * Draws one bitmap into fixed target bounds at a fixed alpha. setBitmap stores the bitmap, its own
 * copy of the bounds and the alpha under the object lock, and clears the cached content. The next
 * draw rebuilds that content from the bitmap, takes a snapshot of the fields under the same lock,
 * and draws outside it.
 */
package app.segment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import app.media.engine.graphics.BitmapSprite;
import app.media.engine.graphics.DrawContext;
import app.media.engine.util.ScaleMode;

public class BitmapSegment extends DrawableSegment implements Cloneable{

    private Bitmap bitmap;
    private RectF targetBounds;
    private float alpha;

    @Override
    public void draw(DrawContext context, float phaseProgress) {
        final Content drawContent;
        final RectF drawBounds;
        final float drawAlpha;
        // Reading and rebuilding share the lock with setBitmap, so a frame never pairs a new
        // bitmap with old bounds or alpha.
        synchronized (this){
            if (content == null && bitmap != null && targetBounds != null){
                BitmapSprite sprite = new BitmapSprite(bitmap);
                sprite.setFiltered(false);

                content = new Content();
                content.sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                content.rect.set(content.sourceRect);
                content.scaleMode = ScaleMode.FIT_XY;
                content.sprite = sprite;
                refresh();
            }
            drawContent = content;
            drawBounds = targetBounds;
            drawAlpha = alpha;
        }

        if (visible && (drawContent != null && drawContent.isVisible(context))){
            context.save();
            context.setAlpha(drawAlpha);
            context.drawSprite(drawContent.sprite, drawContent.rect, drawBounds);
            context.restore();
        }
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public BitmapSegment clone(){
        BitmapSegment clone = new BitmapSegment();
        // The copy holds the same Bitmap reference but its own bounds copy, and starts without
        // content, so it builds its sprite on its first draw.
        clone.setBitmap(bitmap, targetBounds, alpha);
        return clone;
    }

    public void setBitmap(Bitmap bitmap, RectF targetBounds, float alpha){
        synchronized (this){
        this.bitmap = bitmap;
        this.targetBounds = new RectF(targetBounds);
        this.alpha = alpha;
            // Clearing content is what makes the next draw rebuild the sprite for the new bitmap.
            content = null;
        }

    }


}
