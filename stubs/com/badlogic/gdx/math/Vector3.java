// Stand-in for libGDX com.badlogic.gdx.math.Vector3 (only created, never used).
package com.badlogic.gdx.math;

public class Vector3 {
}
