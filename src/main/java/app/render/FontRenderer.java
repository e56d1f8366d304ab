package app.render;

import android.opengl.GLES20;

import app.gl.GlApi;
import app.shaders.GlShader;
import app.sprites.GlyphCache;
import app.sprites.GlyphFont;
import core.AppContext;

public final class FontRenderer {
   public static FontRenderer INSTANCE;
   public final w1.j_2 batch;
   public final FontRenderer.SdfShader shader;
   public final GlyphFont font;
   public final x1.d layout;

   public FontRenderer() {
      new w1.a_2();
      this.shader = new FontRenderer.SdfShader();
      this.batch = new w1.j_2(AppContext.files.resolve("data/font/smooth.png"), 0, true);
      this.font = new GlyphFont(AppContext.files.resolve("data/font/smooth.fnt"), new x1.a0_2(this.batch), false);

      for(int index = 0; index < this.font.regions.f; ++index) {
         this.batch.setFilter(5, 2);
      }

      this.layout = new x1.d();
   }

   public static void dispose() {
      FontRenderer renderer = INSTANCE;
      if(renderer != null) {
         w1.j_2 texture = renderer.batch;
         if(texture != null) {
            texture.dispose();
         }

         GlyphFont glyphFont = renderer.font;
         if(glyphFont != null) {
            glyphFont.dispose();
         }

         GlShader program = renderer.shader;
         if(program != null) {
            program.dispose();
         }

         // Only the shared instance is cleared. References held elsewhere still point to the
         // disposed resources.
         INSTANCE = null;
      }

      INSTANCE = null;
   }

   public static void resetTarget(x1.k_2 target) {
      // Pending sprites are flushed first so they draw with the shader they were queued under.
      if(target.drawing) {
         target.flush();
      }

      target.customShader = null;
      // During a batch the new shader has to be bound and given the matrices right away.
      if(target.drawing) {
         GlShader active;
         if((active = target.customShader) == null) {
            active = target.defaultShader;
         }

         active.bind();
         target.setupMatrices();
      }

   }

   public final void bindShader(x1.k_2 target) {
      // Queued sprites are flushed before the custom shader takes effect.
      if(target.drawing) {
         target.flush();
      }

      GlShader active = this.shader;
      target.customShader = active;
      if(target.drawing) {
         if(active == null) {
            active = target.defaultShader;
         }

         active.bind();
         target.setupMatrices();
      }

   }

   public final void drawText(x1.k_2 target, String text, float x, float y, float scale) {
      GlyphFont glyphFont;
      (glyphFont = this.font).data.setScale(scale, scale);
      FontRenderer.SdfShader program;
      program = this.shader;
      // Half-width of the smoothstep band around the 0.5 distance edge.
      float spread = k2.e_2.b(0.125F / scale, 0.0F, 1.0F) * 0.5F;
      GlApi gl;
      (gl = AppContext.gl).getClass();
      program.checkManaged();
      // glUniform writes to the current program, so bindShader has to run before drawText.
      GLES20.glUniform1f(program.fetchUniformLocation("u_lower"), 0.5F - spread);
      (gl = AppContext.gl).getClass();
      program.checkManaged();
      GLES20.glUniform1f(program.fetchUniformLocation("u_upper"), 0.5F + spread);
      GlyphCache cache = glyphFont.cache;
      cache.clear();
      cache.addText(text, x, scale * 0.0F + y, text.length(), 8, null);
      cache.draw(target);
   }

   public final void drawTinted(x1.k_2 target, String text, float x, float y, float scale, w1.a_2 tint) {
      // The tint stays on the shared cache and also applies to later untinted draws.
      this.font.cache.color.d(tint);
      this.drawText(target, text, x, y, scale);
   }

   public final void drawCentered(x1.k_2 target, String text, float x, float y, float scale) {
      x1.d textLayout = this.computeLayout(text, scale);
      float height = textLayout.e;
      this.drawText(target, text, x - textLayout.d / 2.0F, y + (height - 0.0F * scale) / 2.0F, scale);
   }

   /**
    * The same TextLayout object is returned every time. Copy its width and height before the next
    * call.
    */
   public final x1.d computeLayout(String text, float scale) {
      GlyphFont glyphFont;
      (glyphFont = this.font).data.setScale(scale, scale);
      x1.d result;
      (result = this.layout).getClass();
      result.setText(glyphFont, text, text.length(), glyphFont.cache.color, 0.0F, 8, null);
      result.e -= 0.0F * scale;
      return result;
   }

   public final void setTint(w1.a_2 tint) {
      this.font.cache.color.d(tint);
   }

   public final void drawCenteredTinted(x1.k_2 target, String text, float x, float y, float scale, w1.a_2 tint) {
      x1.d textLayout = this.computeLayout(text, scale);
      float height = textLayout.e;
      this.drawTinted(target, text, x - textLayout.d / 2.0F, y + (height - 0.0F * scale) / 2.0F, scale, tint);
   }

   public static final class SdfShader extends GlShader {
      public SdfShader() {
         super("uniform mat4 u_projTrans;\nattribute vec4 a_position;\nattribute vec2 a_texCoord0;\nattribute vec4 a_color;\nvarying vec4 v_color;\nvarying vec2 v_texCoord;\nvoid main() {\n\tgl_Position = u_projTrans * a_position;\n\tv_texCoord = a_texCoord0;\n\tv_color = a_color;\n}\n", "#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\nuniform sampler2D u_texture;\nuniform float u_lower;\nuniform float u_upper;\nvarying LOWP vec4 v_color;\nvarying vec2 v_texCoord;\nvoid main() {\n  float distance = texture2D(u_texture, v_texCoord).a;\n\tfloat alpha = smoothstep(u_lower, u_upper, distance);\n\tgl_FragColor = vec4(v_color.rgb, alpha*v_color.a);\n}\n");
         // Failing here brings a broken shader to light at construction instead of at draw time.
         if(!this.compiled) {
            throw new RuntimeException("Shader compilation failed:\n" + this.getLog());
         }
      }
   }
}
