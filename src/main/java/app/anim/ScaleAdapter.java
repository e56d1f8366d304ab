/*
 * Tween accessor for ScaleState: type 1 moves x and y together, type 3 tweens scaleX and type 5
 * tweens scaleY. getValues returns how many slots it filled, or -1 for other types, and setValues
 * ignores other types.
 */
package app.anim;

import aurelienribon.tweenengine.TweenAccessor;

public final class ScaleAdapter implements TweenAccessor {

    @Override
    public int getValues(Object target, int tweenType, float[] returnValues) {
        final ScaleState state = (ScaleState)target;
        switch (tweenType) {
        case 1:
            returnValues[0] = state.x;
            returnValues[1] = state.y;
            return 2;
        case 3:
            // scaleX is copied into both slots and 2 is returned, but setValues reads only slot 0
            // back.
            returnValues[1] = returnValues[0] = state.scaleX;
            return 2;
        case 5:
            returnValues[0] = state.scaleY;
            return 1;
        default:
            return -1;
        }
    }

    @Override
    public void setValues(Object target, int tweenType, float[] newValues) {
        final ScaleState state = (ScaleState)target;
        switch (tweenType) {
        case 1:
            state.x = newValues[0];
            state.y = newValues[1];
            break;
        case 3:
            state.scaleX = newValues[0];
            break;
        case 5:
            state.scaleY = newValues[0];
            break;
        }
    }

    public static final class ScaleState {
        public float x;
        public float y;
        /**
         * The scales start at 1, while x and y start at 0.
         */
        public float scaleX = 1f;
        public float scaleY = 1f;
    }
}
