package app.anim;

import m1.e_2;

import w1.a_2;

public final class ColorAdapter implements e_2 {

    // m1.e_2

    @Override
    public int a(Object target, int tweenType, float[] returnValues) {
        final a_2 rgba = (a_2)target;
        // Each case returns how many slots it filled, and -1 for an unknown type. Type 5 fills
        // slot 0 with d; type 6 fills a, b, c and d.
        switch (tweenType) {
        case 5:
            returnValues[0] = rgba.d;
            return 1;
        case 6:
            returnValues[0] = rgba.a;
            returnValues[1] = rgba.b;
            returnValues[2] = rgba.c;
            returnValues[3] = rgba.d;
            return 4;
        default:
            return -1;
        }
    }

    @Override
    public void b(Object target, int tweenType, float[] newValues) {
        final a_2 rgba = (a_2)target;
        switch (tweenType) {
        case 5:
            rgba.d = newValues[0];
            break;
        case 6:
            rgba.c(newValues[0], newValues[1], newValues[2], newValues[3]);
            break;
        }
    }
}
