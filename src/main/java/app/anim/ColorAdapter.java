package app.anim;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

public final class ColorAdapter implements TweenAccessor {

    @Override
    public int getValues(Object target, int tweenType, float[] returnValues) {
        final Color rgba = (Color)target;
        // Each case returns how many slots it filled, and -1 for an unknown type. Type 5 fills
        // slot 0 with a; type 6 fills r, g, b and a.
        switch (tweenType) {
        case 5:
            returnValues[0] = rgba.a;
            return 1;
        case 6:
            returnValues[0] = rgba.r;
            returnValues[1] = rgba.g;
            returnValues[2] = rgba.b;
            returnValues[3] = rgba.a;
            return 4;
        default:
            return -1;
        }
    }

    @Override
    public void setValues(Object target, int tweenType, float[] newValues) {
        final Color rgba = (Color)target;
        switch (tweenType) {
        case 5:
            rgba.a = newValues[0];
            break;
        case 6:
            rgba.set(newValues[0], newValues[1], newValues[2], newValues[3]);
            break;
        }
    }
}
