/*
 * Draws text through a SpriteBatch with a distance-field bitmap font. The constructor loads the
 * font texture and glyph data and builds SdfShader. bindShader swaps that shader into a batch and
 * resetTarget puts back the default. drawText sets the shader's edge uniforms from the scale, lays
 * the text out in the font's cache and draws it. The centered and tinted variants measure text
 * with computeLayout or set the cache color first, and dispose frees the shared INSTANCE's
 * texture, font and shader.
 */
package app.render;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import core.AppContext;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public final class FontRenderer {
   public static FontRenderer INSTANCE;
   public final Texture batch;
   public final FontRenderer.SdfShader shader;
   public final BitmapFont font;
   public final GlyphLayout layout;

   public FontRenderer() {
      new Color();
      this.shader = new FontRenderer.SdfShader();
      this.batch = new Texture(AppContext.files.resolve("data/font/smooth.png"), 0, true);
      this.font = new BitmapFont(AppContext.files.resolve("data/font/smooth.fnt"), new TextureRegion(this.batch), false);

      for(int index = 0; index < this.font.regions.size; ++index) {
         this.batch.setFilter(5, 2);
      }

      this.layout = new GlyphLayout();
   }

   public static void dispose() {
      FontRenderer renderer = INSTANCE;
      if(renderer != null) {
         Texture texture = renderer.batch;
         if(texture != null) {
            texture.dispose();
         }

         BitmapFont glyphFont = renderer.font;
         if(glyphFont != null) {
            glyphFont.dispose();
         }

         ShaderProgram program = renderer.shader;
         if(program != null) {
            program.dispose();
         }

         INSTANCE = null;
      }

      INSTANCE = null;
   }

   public static void resetTarget(SpriteBatch target) {
      // Flushing before the shader changes makes already queued sprites draw with the shader they
      // were batched under.
      if(target.drawing) {
         target.flush();
      }

      target.customShader = null;
      // customShader was just cleared, so this always binds the default shader. Matrices are sent
      // again because the newly bound program has not received them.
      if(target.drawing) {
         ShaderProgram active;
         if((active = target.customShader) == null) {
            active = target.defaultShader;
         }

         active.bind();
         target.setupMatrices();
      }

   }

   public final void bindShader(SpriteBatch target) {
      if(target.drawing) {
         target.flush();
      }

      ShaderProgram active = this.shader;
      target.customShader = active;
      // If the batch is not drawing, only customShader is stored, and SpriteBatch.begin binds it
      // later.
      if(target.drawing) {
         if(active == null) {
            active = target.defaultShader;
         }

         active.bind();
         target.setupMatrices();
      }

   }

   public final void drawText(SpriteBatch target, String text, float x, float y, float scale) {
      BitmapFont glyphFont = this.font;
      glyphFont.data.setScale(scale, scale);
      FontRenderer.SdfShader program = this.shader;
      // Half-width of the smoothstep band around the 0.5 distance edge.
      float spread = MathUtils.clamp(0.125F / scale, 0.0F, 1.0F) * 0.5F;
      AppContext.gl.getClass();
      program.checkManaged();
      // glUniform1f writes to whichever program is in use, so these values reach SdfShader only
      // while it is bound, as bindShader does on a drawing batch.
      GLES20.glUniform1f(program.fetchUniformLocation("u_lower"), 0.5F - spread);
      AppContext.gl.getClass();
      program.checkManaged();
      GLES20.glUniform1f(program.fetchUniformLocation("u_upper"), 0.5F + spread);
      BitmapFontCache cache = glyphFont.cache;
      // The font has one cache, cleared on each call, so each draw shows only this text.
      cache.clear();
      cache.addText(text, x, scale * 0.0F + y, text.length(), 8, null);
      cache.draw(target);
   }

   public final void drawTinted(SpriteBatch target, String text, float x, float y, float scale, Color tint) {
      this.font.cache.color.set(tint);
      this.drawText(target, text, x, y, scale);
   }

   public final void drawCentered(SpriteBatch target, String text, float x, float y, float scale) {
      GlyphLayout textLayout = this.computeLayout(text, scale);
      float height = textLayout.height;
      // Shifting x left by half the width and y up by half the height centers the text block on
      // the given point, since the font lays glyphs downward from y.
      this.drawText(target, text, x - textLayout.width / 2.0F, y + (height - 0.0F * scale) / 2.0F, scale);
   }

   /**
    * Sets the font scale as a side effect and returns the one shared layout object, which the next
    * call overwrites; read width and height before measuring other text.
    */
   public final GlyphLayout computeLayout(String text, float scale) {
      BitmapFont glyphFont = this.font;
      glyphFont.data.setScale(scale, scale);
      GlyphLayout result = this.layout;
      result.setText(glyphFont, text, text.length(), glyphFont.cache.color, 0.0F, 8, null);
      result.height -= 0.0F * scale;
      return result;
   }

   public final void setTint(Color tint) {
      this.font.cache.color.set(tint);
   }

   public final void drawCenteredTinted(SpriteBatch target, String text, float x, float y, float scale, Color tint) {
      GlyphLayout textLayout = this.computeLayout(text, scale);
      float height = textLayout.height;
      this.drawTinted(target, text, x - textLayout.width / 2.0F, y + (height - 0.0F * scale) / 2.0F, scale, tint);
   }

   public static final class SdfShader extends ShaderProgram {
      public SdfShader() {
         // The fragment shader reads texture alpha as the distance, smoothsteps it between u_lower
         // and u_upper and multiplies the result by the vertex color alpha. A failed compile
         // throws with the shader log.
         super("uniform mat4 u_projTrans;\nattribute vec4 a_position;\nattribute vec2 a_texCoord0;\nattribute vec4 a_color;\nvarying vec4 v_color;\nvarying vec2 v_texCoord;\nvoid main() {\n\tgl_Position = u_projTrans * a_position;\n\tv_texCoord = a_texCoord0;\n\tv_color = a_color;\n}\n", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nuniform sampler2D u_texture;\nuniform float u_lower;\nuniform float u_upper;\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoord;\nvoid main() {\n  float distance = texture2D(u_texture, v_texCoord).a;\n\tfloat alpha = smoothstep(u_lower, u_upper, distance);\n\tgl_FragColor = vec4(v_color.rgb, alpha*v_color.a);\n}\n");
         if(!this.compiled) {
            throw new RuntimeException("Shader compilation failed:\n" + this.getLog());
         }
      }
   }
}
