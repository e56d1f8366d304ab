// Stand-in for a libGDX scene2d widget (a label), only named as a map value type.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Label {
}
