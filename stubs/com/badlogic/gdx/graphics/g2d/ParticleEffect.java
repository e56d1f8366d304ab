// Stand-in for the engine's pooled particle effect (libGDX ParticleEffect with a pool): position, scale and running state; no particles are drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class ParticleEffect {
    public final Array<ParticleEmitter> emitters = new Array<>();
    public boolean running;
    public float x, y;
    /** duration scale of the effect */
    public float durationScale = 1;
    float scale = 1;
    ParticleEffect pool;
    final Array<ParticleEffect> free = new Array<>();

    /** The emitters come from the effect file; without one there are none */
    public void load(FileHandle effectFile, TextureAtlas atlas) {
    }

    /** An effect with the same emitters, from this effect's pool */
    public ParticleEffect obtain() {
        ParticleEffect effect = free.size > 0 ? free.removeIndex(free.size - 1) : new ParticleEffect();
        effect.pool = this;
        effect.emitters.clear();
        for (ParticleEmitter emitter : emitters) effect.emitters.add(emitter);
        effect.running = false;
        effect.durationScale = 1;
        effect.scale = 1;
        return effect;
    }

    /** back to the pool it came from */
    public void release() {
        running = false;
        if (pool != null) pool.free.add(this);
        pool = null;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void scaleEffect(float scaleFactor) {
        scale *= scaleFactor;
    }

    public void start() {
        running = true;
    }

    /** The effect runs while its emitters do, so one without emitters ends at once */
    public void draw(SpriteBatch batch, float delta) {
        if (emitters.size == 0) running = false;
    }
}
