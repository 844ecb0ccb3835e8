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
        // setBitmap clears content under the same lock, so the rebuild here never works from a
        // half-applied bitmap.
        synchronized (this){
            if (content == null && bitmap != null && targetBounds != null){
                BitmapSprite sprite = new BitmapSprite(bitmap);
                sprite.setFiltered(false);

                content = new Content();
                content.sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                content.rect.set(content.sourceRect);
                content.scaleMode = ScaleMode.FIT_XY;
                content.sprite = sprite;
                // Applies the new content immediately, before the first sprite draw.
                refresh();
            }
        }

        if (visible && (content != null && content.isVisible(context))){
            context.save();
            context.setAlpha(alpha);
            context.drawSprite(content.sprite, content.rect, targetBounds);
            context.restore();
        }
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public BitmapSegment clone(){
        // The clone shares the bitmap but gets its own copy of the bounds. Its content is rebuilt
        // on its first draw.
        BitmapSegment clone = new BitmapSegment();
        clone.setBitmap(bitmap, targetBounds, alpha);
        return clone;
    }

    public void setBitmap(Bitmap bitmap, RectF targetBounds, float alpha){
        this.bitmap = bitmap;
        // The bounds are copied so that later changes to the caller's RectF do not move this
        // segment.
        this.targetBounds = new RectF(targetBounds);
        this.alpha = alpha;
        synchronized (this){
            content = null;
        }

    }


}
