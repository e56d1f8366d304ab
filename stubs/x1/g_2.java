// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.ParticleEmitter: the values the board screen tunes; nothing is drawn.
package x1;

public class g_2 {
    /** emission */
    public final f_2 e = new f_2();
    /** transparency */
    public final f_2 m = new f_2();
    /** tint */
    public final c_2 n = new c_2();
    /** additive */
    public boolean X;

    /** ParticleEmitter.ScaledNumericValue */
    public static class f_2 {
        /** highMin, highMax */
        public float g, h;
    }

    /** ParticleEmitter.GradientColorValue */
    public static class c_2 {
        /** colors */
        public float[] c = {1, 1, 1};
    }
}
