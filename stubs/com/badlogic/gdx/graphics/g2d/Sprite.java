// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.Sprite: a region with position, size, origin, scale, rotation and colour; drawing does nothing visible.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class Sprite extends TextureRegion {
    public final Color color = new Color(1, 1, 1, 1);
    public float rotation, scaleX = 1, scaleY = 1;
    float x, y, width, height, originX, originY;

    public Sprite() {
    }

    public Sprite(TextureRegion region) {
        setRegion(region);
        setSize(region.regionWidth, region.regionHeight);
        setOrigin(width / 2, height / 2);
    }

    public Sprite(Sprite sprite) {
        setRegion(sprite);
        x = sprite.x;
        y = sprite.y;
        width = sprite.width;
        height = sprite.height;
        originX = sprite.originX;
        originY = sprite.originY;
        rotation = sprite.rotation;
        scaleX = sprite.scaleX;
        scaleY = sprite.scaleY;
        color.set(sprite.color);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void translate(float xAmount, float yAmount) {
        x += xAmount;
        y += yAmount;
    }

    public void translateX(float xAmount) {
        x += xAmount;
    }

    /**
     * Draws nothing here, unlike libGDX, where the sprite's quad goes into the batch.
     */
    public void draw(SpriteBatch batch) {
    }
}
