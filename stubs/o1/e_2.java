// Stand-in for libGDX com.badlogic.gdx.InputMultiplexer: hands each event to its processors in order until one handles it.
package o1;

public class e_2 extends f_2 {
    /** the processors */
    public final r2.a_2<f_2> e = new r2.a_2<>();

    @Override
    public boolean d(int screenX, int screenY, int pointer, int button) {
        for (int i = 0; i < e.f; i++) if (e.get(i).d(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean f(int screenX, int screenY, int pointer, int button) {
        for (int i = 0; i < e.f; i++) if (e.get(i).f(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean j(int screenX, int screenY, int pointer) {
        for (int i = 0; i < e.f; i++) if (e.get(i).j(screenX, screenY, pointer)) return true;
        return false;
    }
}
