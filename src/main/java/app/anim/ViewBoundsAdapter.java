package app.anim;

import m1.e_2;

import w1.a_2;
import x1.j_2;

public final class ViewBoundsAdapter implements e_2 {

    // m1.e_2

    @Override
    public int a(Object target, int type, float[] ret) {
        final j_2 position = (j_2)target;
        switch (type) {
        case 1:
            ret[0] = position.i();
            ret[1] = position.j();
            return 2;
        case 2:
            // Center from i() and j() plus half of h() and e(): i() = 10, h() = 40 gives 30.
            ret[0] = position.i() + position.h() / 2f;
            ret[1] = position.j() + position.e() / 2f;
            return 2;
        case 3:
            ret[0] = position.q;
            ret[1] = position.r;
            return 2;
        case 4:
            ret[0] = position.p;
            return 1;
        case 5:
            ret[0] = position.i.d;
            return 1;
        case 6:
            final a_2 color = position.i;
            ret[0] = color.a;
            ret[1] = color.b;
            ret[2] = color.c;
            return 3;
        default:
            return -1;
        }
    }

    @Override
    public void b(Object target, int type, float[] val) {
        final j_2 position = (j_2)target;
        switch (type) {
        case 1:
            position.q(val[0], val[1]);
            break;
        case 2:
            // The inverse of type 2 in a(): center 30 minus half of 40 gives 10 again.
            position.q(val[0] - position.h() / 2f, val[1] - position.e() / 2f);
            break;
        case 3:
            position.t(val[0], val[1]);
            break;
        case 4:
            position.r(val[0]);
            break;
        case 5: {
            final a_2 color = position.i;
            // Types 5 and 6 keep the current values of the parts they don't tween. Type 5 changes
            // only d; type 6 keeps d.
            color.c(color.a, color.b, color.c, val[0]);
            position.o(color);
            break;
        }
        case 6:
            final a_2 color = position.i;
            color.c(val[0], val[1], val[2], color.d);
            position.o(color);
            break;
        }
    }
}
