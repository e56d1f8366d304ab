// Stand-in for a libGDX scene2d action (the second step of the menu's show sequence).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ShowMenuSecondAction extends Action {
}
