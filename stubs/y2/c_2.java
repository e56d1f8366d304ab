// Stand-in for the engine's pooled particle effect (libGDX ParticleEffect with a pool): position, scale and running state; no particles are drawn.
package y2;

public class c_2 {
    /** emitters */
    public final r2.a_2<x1.g_2> e = new r2.a_2<>();
    /** running */
    public boolean g;
    /** x, y */
    public float j, k;
    /** duration scale of the effect */
    public float l = 1;
    float scale = 1;
    c_2 pool;
    final r2.a_2<c_2> free = new r2.a_2<>();

    /** load(effectFile, atlas): the emitters come from the effect file; without one there are none */
    public void d(v1.a_2 effectFile, x1.l_2 atlas) {
    }

    /** obtain: an effect with the same emitters, from this effect's pool */
    public c_2 f() {
        c_2 effect = free.f > 0 ? free.h(free.f - 1) : new c_2();
        effect.pool = this;
        effect.e.clear();
        for (x1.g_2 emitter : e) effect.e.a(emitter);
        effect.g = false;
        effect.l = 1;
        effect.scale = 1;
        return effect;
    }

    /** back to the pool it came from */
    public void release() {
        g = false;
        if (pool != null) pool.free.a(this);
        pool = null;
    }

    /** setPosition */
    public void j(float x, float y) {
        j = x;
        k = y;
    }

    /** scaleEffect */
    public void l(float scaleFactor) {
        scale *= scaleFactor;
    }

    /** start */
    public void m() {
        g = true;
    }

    /** draw(batch, delta): the effect runs while its emitters do, so one without emitters ends at once */
    public void i(x1.k_2 batch, float delta) {
        if (e.f == 0) g = false;
    }
}
