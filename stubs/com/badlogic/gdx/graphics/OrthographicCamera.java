// Stand-in for libGDX com.badlogic.gdx.graphics.OrthographicCamera (nothing is drawn).
package com.badlogic.gdx.graphics;

public class OrthographicCamera {
}
