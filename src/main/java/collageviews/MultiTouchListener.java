/*
 * Turns touch events on a view into changes of its translation, scale and rotation. It compares
 * each event's pointer centre, spacing and angle with the values stored from the previous event.
 * Those values are overwritten on every event, so one listener instance follows one gesture at a
 * time.
 */
package collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two, the change in their distance scales it and
 * the change in their angle turns it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private int lastCount;
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, which do not move, scale or turn with the view.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        int count = e.getPointerCount();
        float x = 0, y = 0, span = 0, angle = 0;
        for (int i = 0; i < count; i++) {
            x += e.getX(i) / count;
            y += e.getY(i) / count;
        }
        if (count > 1) {
            // Only pointers 0 and 1 set span and angle; a third finger moves the centre but not
            // the scale or the turn.
            float dx = e.getX(1) - e.getX(0), dy = e.getY(1) - e.getY(0);
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        // A finger going down or up changes the centre; the move after it only takes new bearings.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count > 1) {
                // Fingers 10 px apart, then 20 px apart, multiply both scales by 2.
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastCount = count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        e.recycle();
        // Returning true claims the gesture, so the later events of it reach this listener.
        return true;
    }
}
