// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.ShaderProgram: keeps its sources; nothing is compiled for a GPU.
package com.badlogic.gdx.graphics.glutils;

public class ShaderProgram {
    public final String vertexShaderSource, fragmentShaderSource;
    public boolean compiled = true;

    public ShaderProgram(String vertexShader, String fragmentShader) {
        vertexShaderSource = vertexShader;
        fragmentShaderSource = fragmentShader;
    }

    public String getLog() {
        return "";
    }

    public void checkManaged() {
    }

    public int fetchUniformLocation(String name) {
        return -1;
    }

    public void bind() {
    }

    public void dispose() {
    }
}
