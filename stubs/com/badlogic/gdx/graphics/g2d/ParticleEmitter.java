// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.ParticleEmitter: the values the board screen tunes; nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

public class ParticleEmitter {
    public final ScaledNumericValue emissionValue = new ScaledNumericValue();
    public final ScaledNumericValue transparencyValue = new ScaledNumericValue();
    public final GradientColorValue tintValue = new GradientColorValue();
    public boolean additive;

    public static class ScaledNumericValue {
        public float highMin, highMax;
    }

    public static class GradientColorValue {
        public float[] colors = {1, 1, 1};
    }
}
