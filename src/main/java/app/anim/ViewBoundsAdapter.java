/*
 * Tween accessor for a Sprite. Type 1 maps the getX/getY position, 2 the center, 3 the scale pair,
 * 4 the rotation, 5 the alpha and 6 the RGB channels. getValues returns the slot count, or -1 for
 * other types, and setValues ignores other types.
 */
package app.anim;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class ViewBoundsAdapter implements TweenAccessor {

    @Override
    public int getValues(Object target, int type, float[] ret) {
        final Sprite position = (Sprite)target;
        switch (type) {
        case 1:
            ret[0] = position.getX();
            ret[1] = position.getY();
            return 2;
        case 2:
            // Center from getX() and getY() plus half of getWidth() and getHeight(): getX() = 10, getWidth() = 40 gives 30.
            ret[0] = position.getX() + position.getWidth() / 2f;
            ret[1] = position.getY() + position.getHeight() / 2f;
            return 2;
        case 3:
            ret[0] = position.scaleX;
            ret[1] = position.scaleY;
            return 2;
        case 4:
            ret[0] = position.rotation;
            return 1;
        case 5:
            ret[0] = position.color.a;
            return 1;
        case 6:
            // Only three channels are read, so a type 6 tween leaves alpha to type 5.
            final Color color = position.color;
            ret[0] = color.r;
            ret[1] = color.g;
            ret[2] = color.b;
            return 3;
        default:
            return -1;
        }
    }

    @Override
    public void setValues(Object target, int type, float[] val) {
        final Sprite position = (Sprite)target;
        switch (type) {
        case 1:
            // Writes the position as given, unlike type 2, which first subtracts half the width
            // and height.
            position.setPosition(val[0], val[1]);
            break;
        case 2:
            // The inverse of type 2 in getValues(): center 30 minus half of 40 gives 10 again.
            position.setPosition(val[0] - position.getWidth() / 2f, val[1] - position.getHeight() / 2f);
            break;
        case 3:
            position.setScale(val[0], val[1]);
            break;
        case 4:
            position.setRotation(val[0]);
            break;
        case 5: {
            final Color color = position.color;
            // The sprite's own color object is edited in place, keeping r, g and b and writing the
            // new alpha, and is then passed back through setColor.
            color.set(color.r, color.g, color.b, val[0]);
            position.setColor(color);
            break;
        }
        case 6:
            final Color color = position.color;
            // Mirror of type 5: it writes the new r, g and b and keeps the current alpha, so RGB
            // and alpha tweens on one sprite don't overwrite each other.
            color.set(val[0], val[1], val[2], color.a);
            position.setColor(color);
            break;
        }
    }
}
