// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.ShapeRenderer: shapes do nothing visible.
package i2;

public class k_2 {
    /** the renderer vertices go to */
    public final e_2 e = new e_2();
    /** matrixDirty */
    public boolean f;
    /** projectionMatrix */
    public final k2.f_2 g = new k2.f_2();
    /** color */
    public final w1.a_2 k = new w1.a_2(1, 1, 1, 1);
    /** shapeType: 1 point, 2 line, 3 filled */
    public int l;

    /** begin(shapeType) */
    public void d(int shapeType) {
        l = shapeType;
    }

    /** end */
    public void i() {
    }

    /** check(vertices) */
    public void e(int vertices) {
    }

    /** circle */
    public void f(float x, float y, float radius) {
    }

    /** rectLine */
    public void j(float x1, float y1, float x2, float y2, float width) {
    }

    /** dispose */
    public void a() {
    }
}
