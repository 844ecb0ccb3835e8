/*
 * Draws the content through a three-part fade: it fades out, is drawn fully opaque while a zoom or
 * slide effect advances, then fades back in. The effect is built from the content's source rect,
 * draw rect and the bounds, either on the first draw or on refresh. It is built only when the
 * source rect and the bounds are both non-empty.
 */
package app.segment;

import app.media.engine.segment.effect.SlideEffect;
import app.media.engine.segment.effect.TransitionEffect;
import app.media.engine.segment.effect.ZoomEffect;
import app.media.engine.graphics.DrawContext;

public class FadeSegment extends DrawableSegment {

    private int mode;
    private TransitionEffect transitionEffect;

    /**
     * FadeSegment constructor
     *
     * @param duration segment duration
     * @param mode 0- zoom, 1- slide by -0.4, 2- slide by 0.4
     */
    public FadeSegment(int duration, int mode){
        this.duration = duration;
        this.mode = mode;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void draw(DrawContext context, float phaseProgress) {
        if (!visible) {
            return;
        }

        if (content != null && content.sprite != null && !bounds.isEmpty()) {
            if (transitionEffect == null){
                createEffect();
            }

            // Below 0.2 the effect stays at 0 and alpha falls from 1, e.g. phase 0.1 gives 0.5;
            // mode 0 uses alpha 0 here. From 0.2 to 0.8 the effect runs at (phase - 0.2) / 0.6,
            // e.g. 0.5 gives 0.5. Above 0.8 alpha rises again, e.g. 0.9 gives 0.5.
            if (phaseProgress < 0.2){
                transitionEffect.setProgress(0);
                float alpha = lerp(1, 0, phaseProgress * 5);

                alpha = (mode == 0) ? 0 : alpha;
                context.drawSpriteAlpha(content.sprite, -1, alpha, content.rect, bounds);
            } else if (phaseProgress > 0.8) {
                float alpha = lerp(0, 1, (phaseProgress - 0.8f) * 5);
                context.drawSpriteAlpha(content.sprite, -1, alpha, content.rect, bounds);
            } else {
                float alpha = lerp(0, 1, ((phaseProgress - 0.2f)/ 0.6f));
                transitionEffect.setProgress(alpha);
                context.drawSprite(content.sprite, content.rect, bounds);
            }
        }
    }

    protected void createEffect(){
        if (!content.sourceRect.isEmpty() && !bounds.isEmpty()){
            switch (mode){
                case 0:
                    transitionEffect = new ZoomEffect(content.sourceRect, content.rect, bounds, 1, 1.1f);
                    break;
                case 1:
                    transitionEffect = new SlideEffect(content.sourceRect, content.rect, bounds, -0.4f, 0);
                    break;
                case 2:
                    transitionEffect = new SlideEffect(content.sourceRect, content.rect, bounds, 0.4f, 0);
                    break;

            }
        }
    }

    @Override
    protected void refresh() {
        // Recreates the effect after the base refresh, from the current rects and bounds.
        super.refresh();
        createEffect();
    }

    private float lerp(float start, float stop, float amt) {
        return start + (stop - start) * amt;
    }
}
