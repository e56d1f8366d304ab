// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Action.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
}
