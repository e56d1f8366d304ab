/*
 * Draws pooled shapes with a libGDX ShapeRenderer. Each shape is a triangle from the origin to the
 * start and end points, an arc around the midpoint of start and end, and a circle at the
 * destination. Instances move between two static arrays. drawParticles moves dead active particles
 * into freeParticles and draws the rest, allFinished checks whether any active particle is still
 * pending, and releaseAll returns all active particles to the free pool. Vertices go straight into
 * the renderer's ImmediateModeRenderer after space is reserved with check.
 */
package com.branora.cotuong;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class Particle {
    /**
     * Both pools are static, so every caller and every game share them.
     */
    public static final Array<Particle> freeParticles = new Array<>();
    public static final Array<Particle> activeParticles = new Array<>();
    public float originX;
    public float originY;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float destX;
    public float destY;
    public float angle;
    public float sweep;
    public float radius;
    /**
     * A particle with alive false is recycled on the next drawParticles pass.
     */
    public boolean alive = false;
    /**
     * Only pending particles make allFinished return false.
     */
    public boolean pending = false;
    /**
     * This colour is copied into the renderer before the particle is drawn.
     */
    public final Color transform = new Color(Color.WHITE);
    public final Vector2 strokeVertices = new Vector2();
    public final Vector2 fillVertices = new Vector2();
    /**
     * A positive gid passed to drawParticles hides the particles whose groupId equals it.
     */
    public int groupId;

    public static void drawParticles(ShapeRenderer renderer, int gid) {
        for (int i = 0; i < activeParticles.size; i++) {
            Particle p = activeParticles.get(i);
            // A dead particle is removed during iteration, and i-- keeps the next element from
            // being skipped.
            if (!p.alive) {
                freeParticles.add(p);
                activeParticles.removeIndex(i);
                i--;
            } else if (gid <= 0 || gid != p.groupId) {
                renderer.color.set(p.transform);
                float tx = p.originX;
                float ty = p.originY;
                float sx = p.startX;
                float sy = p.startY;
                float ex = p.endX;
                float ey = p.endY;

                // Reserves six vertices, enough for the line form of the triangle.
                renderer.check(6);
                Color tint = renderer.color;
                float shader = tint.toFloatBits();
                int type = renderer.shapeType;
                ImmediateModeRenderer v = renderer.renderer;

                v.color(shader);
                v.vertex(tx, ty);
                v.color(shader);
                v.vertex(sx, sy);
                v.color(shader);
                // Shape type 2 emits the three edges as line pairs: origin-start, start-end and
                // end-origin. Any other type emits one filled triangle of origin, start and end.
                if (type == 2) {
                    v.vertex(sx, sy);
                    v.color(shader);
                    v.vertex(ex, ey);
                    v.color(shader);
                    v.vertex(ex, ey);
                    v.color(shader);
                    v.vertex(tx, ty);
                } else {
                    v.vertex(ex, ey);
                }

                // Arc around the midpoint between the start and end points.
                float cpx = (sx + ex) / 2.0f;
                float cpy = (sy + ey) / 2.0f;
                float arcRadius = p.radius, theta = p.angle, sweep = p.sweep;
                // The segment count is cbrt(radius)*6*sweep/360. For example, radius 27 and sweep
                // 180 give 3*6*0.5 = 9 segments. The result is floored, and the next line raises
                // it to at least 1.
                float segsDbl = (float) Math.cbrt(arcRadius);
                segsDbl *= 6.0f;
                float tFactor = sweep / 360.0f;
                segsDbl *= tFactor;
                int segments = (int) segsDbl;
                int oFactor = Math.max(1, segments);
                if (oFactor <= 0) throw new IllegalArgumentException("segments must be > 0.");

                shader = tint.toFloatBits();
                // The step is the sweep in radians divided by the segments. For example, 180
                // degrees over 9 segments is about 0.349 radians each.
                float stepAngle = tFactor * 6.2831855f / oFactor;
                float cos = MathUtils.cos(stepAngle);
                float sin = MathUtils.sin(stepAngle);
                // Converts the start angle from degrees to radians. (cx, cy) is then the first arc
                // point relative to the midpoint.
                theta *= 0.017453292f;
                float cx = arcRadius * MathUtils.cos(theta);
                float cy = arcRadius * MathUtils.sin(theta);
                float tmp;
                int j;

                if (renderer.shapeType == 2) {
                    // In line form each segment adds two vertices, plus two for the centre and the
                    // first point.
                    renderer.check(2 + 2 * oFactor);

                    v.color(shader);
                    v.vertex(cpx, cpy);
                    v.color(shader);
                    v.vertex(cx + cpx, cy + cpy);

                    // The colour is written before the break check, so the last pass still emits
                    // one colour entry.
                    for (j = 0; ; j++) {
                        v.color(shader);
                        if (j >= oFactor) break;
                        v.vertex(cpx + cx, cpy + cy);

                        tmp = cx;
                        // Rotates (cx, cy) by stepAngle each step, so no trig call is needed per
                        // segment.
                        cx = cos * cx - sin * cy;
                        cy = sin * tmp + cos * cy;

                        v.color(shader);
                        v.vertex(cpx + cx, cpy + cy);
                    }
                } else {
                    // In filled form each segment is a triangle fanned from the midpoint, with
                    // three vertices per segment plus three spare.
                    renderer.check(3 + 3 * oFactor);

                    for (j = 0; ; j++) {
                        v.color(shader);
                        v.vertex(cpx, cpy);
                        v.color(shader);

                        if (j >= oFactor) break;

                        v.vertex(cpx + cx, cpy + cy);

                        tmp = cx;
                        cx = cos * cx - sin * cy;
                        cy = sin * tmp + cos * cy;

                        v.color(shader);
                        v.vertex(cpx + cx, cpy + cy);
                    }
                }
                v.vertex(cpx + cx, cpy + cy);
                v.color(shader);
                v.vertex(cpx + 0.0f, cpy + 0.0f);

                // The destination circle uses the same radius as the arc.
                renderer.circle(p.destX, p.destY, p.radius);
            }
        }
    }

    /**
     * With no active particles, or none pending, this returns true; live particles that are not
     * pending do not block it.
     */
    public static boolean allFinished() {
        if (0 == activeParticles.size) return true;
        for (int i = 0; i < activeParticles.size; i++) {
            if (activeParticles.get(i).pending) return false;
        }
        return true;
    }

    /**
     * Clears both flags on every active particle and moves each one to the free pool, then empties
     * the active array.
     */
    public static void releaseAll() {
        for (int idx = 0; idx < activeParticles.size; idx++) {
            activeParticles.get(idx).alive = false;
            activeParticles.get(idx).pending = false;
            freeParticles.add(activeParticles.get(idx));
        }
        activeParticles.clear();
    }
}
