/*
 * A cache key holding format, dimensions, offset, size and name, with one static Pool shared by
 * all instances.
 */
package graphics.scene;

import geometry.Vector3;

import graphics.Format;

import pool.Pool;

/**
 * Equality and hashing use only format, width, height and depth, so two 64x64x1 keys of the same
 * format match even with different names or offsets.
 */
final public class CacheKey { public Format format; public int width, height, depth; public final Vector3 offset = new Vector3(); public final Vector3 size = new Vector3(); public String name; public static final Pool SHARED_POOL = new Pool(); public final boolean equals(Object other) { CacheKey key2; return other == null ? false : other == this ? true : !(other instanceof CacheKey) ? false : (key2 = (CacheKey) other) == this || key2.format == this.format && key2.width == this.width && key2.height == this.height && key2.depth == this.depth;} public final int hashCode() { return java.util.Objects.hash(format, width, height, depth);}}
