// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer: vertices are taken and dropped, nothing is drawn.
package com.badlogic.gdx.graphics.glutils;

public class ImmediateModeRenderer {
    public void color(float colorBits) {
    }

    public void vertex(float x, float y) {
    }
}
