// Stand-in for libGDX com.badlogic.gdx.Input (the declared type of Gdx.input).
package com.badlogic.gdx;

public interface Input {
}
