/*
 * Keeps sprites in a static active list and a static pool, each carrying body, shadow, outline and
 * base Sprite layers plus optional particle effects. drawAll kills all tweens, resets every active
 * sprite's updated and dirty flags and releases its effects. updateAll then moves each sprite
 * still not marked updated to the pool and draws the rest with a horizontal offset dt. A sprite
 * therefore stays active across a drawAll/updateAll pair only if something sets updated in
 * between.
 */
package com.branora.cotuong;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import aurelienribon.tweenengine.TweenManager;

public final class SpriteAnimator {
	/**
	 * These are the sprites updateAll walks; any that are not updated move from here to
	 * pooledSprites.
	 */
	public static final Array<SpriteAnimator> activeSprites = new Array<SpriteAnimator>();
	public static final Array<SpriteAnimator> pooledSprites = new Array<SpriteAnimator>();
	public static SpriteAnimator instance;
	public ParticleEffect animator;
	public ParticleEffect fallbackAnimator;
	public Sprite bodyTransform;
	public Sprite shadowTransform;
	public Sprite outlineTransform;
	public Sprite baseTransform;
	public float scale = 1;
	public int groupId;
	public int layer;
	public boolean paused;
	public boolean updated = false;
	public boolean visible;
	public boolean dirty = false;
	public boolean hasShadow = false;
	public boolean flipped = false;
	public boolean hasOutline = false;

	public SpriteAnimator() {
	}

	/**
	 * Copies only the four Sprite layers into new Sprite objects; flags, scale and effects keep
	 * their defaults.
	 */
	public SpriteAnimator(SpriteAnimator spr) {
		bodyTransform = new Sprite(spr.bodyTransform);
		shadowTransform = new Sprite(spr.shadowTransform);
		outlineTransform = new Sprite(spr.outlineTransform);
		baseTransform = new Sprite(spr.baseTransform);
	}

	/**
	 * True when no active sprite is dirty, and also when the list is empty.
	 */
	public static boolean allIdle() {
		if (activeSprites.size == 0) return true;
		for (int i = 0; i < activeSprites.size; i++) {
			if (activeSprites.get(i).dirty) return false;
		}
		return true;
	}

	public static boolean hasActive() {
		return activeSprites.size > 0;
	}

	/**
	 * Copies size, rotation, position, scale and origin but not the texture region, so dst keeps
	 * its own image; a null dst is ignored.
	 */
	public static void copyTransform(Sprite src, Sprite dst) {
		if (dst == null) return;
		dst.setSize(src.getWidth(), src.getHeight());
		dst.setRotation(src.rotation);
		dst.setPosition(src.getX(), src.getY());
		dst.setScale(src.scaleX, src.scaleY);
		dst.setOrigin(src.getOriginX(), src.getOriginY());
	}

	static public void drawAll(TweenManager engine) {
		
		engine.killAll();
		
		for (int i = 0; i < activeSprites.size; i++) {
			SpriteAnimator spr = activeSprites.get(i);
			spr.updated = false;
			spr.dirty = false;
			// Animators are released here, and their references dropped.
			if (spr.animator != null) spr.animator.release();
			if (spr.fallbackAnimator != null) spr.fallbackAnimator.release();
			spr.animator = spr.fallbackAnimator = null;
		}
	}

	static public void updateAll(SpriteBatch AppContext_graph, float dt) {
		for (int i = 0; i < activeSprites.size; i++) {
			SpriteAnimator spr = activeSprites.get(i);
			if(!spr.dirty && spr.animator != null) {
				spr.animator.release();
				spr.animator = null;
			}

			// Sprites not updated since the last drawAll go back to the pool
			if (spr.updated == false) {
				if(spr.animator != null) {
					spr.animator.release();
					spr.animator = null;
				}
				if (spr.fallbackAnimator != null) spr.fallbackAnimator.release();
				spr.fallbackAnimator = null;
				pooledSprites.add(spr);
				// Removing at i and stepping i back keeps the next sprite, now shifted into slot
				// i, from being skipped.
				activeSprites.removeIndex(i);
				i--;
				continue;
			}
			
			if(spr.updated) {
				if(spr.hasShadow && spr.shadowTransform != null) {
					if(spr.baseTransform != null) {
						copyTransform(spr.shadowTransform, spr.baseTransform);
						spr.baseTransform.translateX(dt);

						spr.baseTransform.draw(AppContext_graph);

						spr.baseTransform.translateX(dt);
					}
					Sprite shadow = spr.shadowTransform;
					Sprite base = spr.baseTransform;
					// The shadow is drawn only when it differs from the base region
					if (!(shadow != null && base != null && shadow.texture == base.texture && shadow.u == base.u
							&& shadow.u2 == base.u2 && shadow.v == base.v && shadow.v2 == base.v2)) {
						shadow.translateX(dt);

						// The shadow is drawn at the sprite's own scale. Its scale and offset are
						// restored afterwards, so the stored transform is unchanged between
						// frames.
						float m12 = spr.shadowTransform.scaleX, m13 = spr.shadowTransform.scaleY;
						spr.shadowTransform.setScale(spr.scale);
						spr.shadowTransform.draw(AppContext_graph);
						spr.shadowTransform.setScale(m12, m13);
						spr.shadowTransform.translateX(-dt);
					}
				}
				// The body is drawn only when hasOutline is false. When an outline layer exists,
				// it is first matched to the body and drawn beneath it, shifted by the same dt.
				if(!spr.hasOutline && spr.bodyTransform != null) {
					if(spr.outlineTransform != null) {
						copyTransform(spr.bodyTransform, spr.outlineTransform);
						spr.outlineTransform.translateX(dt);
						
						spr.outlineTransform.draw(AppContext_graph);
						
						spr.outlineTransform.translateX(-dt);
					}

					spr.bodyTransform.translateX(dt);

					float m12 = spr.bodyTransform.scaleX, m13 = spr.bodyTransform.scaleY;
					spr.bodyTransform.setScale(spr.scale);
					spr.bodyTransform.draw(AppContext_graph);
					spr.bodyTransform.setScale(m12, m13);
					spr.bodyTransform.translateX(-dt);
				}
				// The effect is centred on the body, with the same dt shift added to x.
				if(spr.animator != null) spr.animator.setPosition(spr.bodyTransform.getX() + dt + spr.bodyTransform.getWidth() / 2.0f, spr.bodyTransform.getY() + spr.bodyTransform.getHeight() / 2.0f);
			}
		}
	}
}
