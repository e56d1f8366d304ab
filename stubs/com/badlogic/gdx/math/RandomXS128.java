// Stand-in for libGDX com.badlogic.gdx.math.RandomXS128: java.util.Random does the work.
package com.badlogic.gdx.math;

public class RandomXS128 extends java.util.Random {
}
