package com.branora.cotuong;

/**
 * Sprites live in activeSprites and move to pooledSprites when they are not marked updated between
 * drawAll and updateAll.
 */
public final class SpriteAnimator {
	public static final r2.a_2<SpriteAnimator> activeSprites = new r2.a_2<SpriteAnimator>();
	public static final r2.a_2<SpriteAnimator> pooledSprites = new r2.a_2<SpriteAnimator>();
	public static SpriteAnimator instance;
	public y2.c_2 animator;
	public y2.c_2 fallbackAnimator;
	public x1.j_2 bodyTransform;
	public x1.j_2 shadowTransform;
	public x1.j_2 outlineTransform;
	public x1.j_2 baseTransform;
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
	 * Copies only the four transforms. Flags, scale and animators keep their defaults.
	 */
	public SpriteAnimator(SpriteAnimator spr) {
		bodyTransform = new x1.j_2(spr.bodyTransform);
		shadowTransform = new x1.j_2(spr.shadowTransform);
		outlineTransform = new x1.j_2(spr.outlineTransform);
		baseTransform = new x1.j_2(spr.baseTransform);
	}

	/**
	 * True when no active sprite is dirty, including when none is active.
	 */
	public static boolean allIdle() {
		if (activeSprites.f == 0) return true;
		for (int i = 0; i < activeSprites.f; i++) {
			if (activeSprites.get(i).dirty) return false;
		}
		return true;
	}

	public static boolean hasActive() {
		return activeSprites.f > 0;
	}

	/**
	 * A null dst is ignored, but src must be non-null.
	 */
	public static void copyTransform(x1.j_2 src, x1.j_2 dst) {
		if (dst == null) return;
		dst.u(src.h(), src.e());
		dst.r(src.p);
		dst.q(src.i(), src.j());
		dst.t(src.q, src.r);
		dst.p(src.getOriginX(), src.getOriginY());
	}

	/**
	 * Resets the engine and clears updated and dirty on every active sprite. Any sprite not marked
	 * updated again before updateAll is pooled there.
	 */
	static public void drawAll(m1.g_2 engine) {
		
		engine.a();
		
		for (int i = 0; i < activeSprites.f; i++) {
			SpriteAnimator spr = activeSprites.get(i);
			spr.updated = false;
			spr.dirty = false;
			// Animators are released here, and their references dropped.
			if (spr.animator != null) spr.animator.release();
			if (spr.fallbackAnimator != null) spr.fallbackAnimator.release();
			spr.animator = spr.fallbackAnimator = null;
		}
	}

	static public void updateAll(x1.k_2 AppContext_graph, float dt) {
		for (int i = 0; i < activeSprites.f; i++) {
			SpriteAnimator spr = activeSprites.get(i);
			// A sprite that is not dirty loses its animator, and after drawAll that is every
			// sprite not dirtied again.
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
				pooledSprites.a(spr);
				// removeIndex shifts later sprites down, so i steps back to visit the sprite now
				// at i.
				activeSprites.h(i);
				i--;
				continue;
			}
			
			if(spr.updated) {
				if(spr.hasShadow && spr.shadowTransform != null) {
					if(spr.baseTransform != null) {
						copyTransform(spr.shadowTransform, spr.baseTransform);
						spr.baseTransform.translateX(dt);

						spr.baseTransform.d(AppContext_graph);

						spr.baseTransform.translateX(dt);
					}
					x1.j_2 shadow = spr.shadowTransform;
					x1.j_2 base = spr.baseTransform;
					final int r = util.Constants.logLevel;
					// The shadow is drawn only when it differs from the base region
					if (!(shadow != null && base != null && shadow.a == base.a && shadow.b == base.b
							&& shadow.d == base.d && shadow.c == base.c && shadow.e == base.e)) {
						shadow.translateX(dt);

						// spr.scale is applied only for this draw, and the saved scale and x
						// offset are restored afterwards.
						float m12 = spr.shadowTransform.q, m13 = spr.shadowTransform.r;
						spr.shadowTransform.s(spr.scale);
						spr.shadowTransform.d(AppContext_graph);
						spr.shadowTransform.t(m12, m13);
						spr.shadowTransform.translateX(-dt);
					}
				}
				// Outline and body are drawn only when hasOutline is false. The outline first
				// takes the body's transform.
				if(!spr.hasOutline && spr.bodyTransform != null) {
					if(spr.outlineTransform != null) {
						copyTransform(spr.bodyTransform, spr.outlineTransform);
						spr.outlineTransform.translateX(dt);
						
						spr.outlineTransform.d(AppContext_graph);
						
						spr.outlineTransform.translateX(-dt);
					}

					spr.bodyTransform.translateX(dt);

					float m12 = spr.bodyTransform.q, m13 = spr.bodyTransform.r;
					spr.bodyTransform.s(spr.scale);
					spr.bodyTransform.d(AppContext_graph);
					spr.bodyTransform.t(m12, m13);
					spr.bodyTransform.translateX(-dt);
				}
				// The animator is centred on the body, shifted by dt in x. bodyTransform must be
				// non-null whenever an animator is set.
				if(spr.animator != null) spr.animator.j(spr.bodyTransform.i() + dt + spr.bodyTransform.h() / 2.0f, spr.bodyTransform.j() + spr.bodyTransform.e() / 2.0f);
			}
		}
	}
}
