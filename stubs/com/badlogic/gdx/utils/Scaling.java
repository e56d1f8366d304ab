// Stand-in for libGDX com.badlogic.gdx.utils.Scaling.
package com.badlogic.gdx.utils;

public class Scaling {
    public static final Scaling stretch = new Scaling();
}
