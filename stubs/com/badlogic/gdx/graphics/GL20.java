// Stand-in for libGDX com.badlogic.gdx.graphics.GL20 (Gdx.gl); the calls go to android.opengl.GLES20.
package com.badlogic.gdx.graphics;

public class GL20 {
}
