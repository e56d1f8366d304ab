/*
 * Asset manager whose release also clears the shared instance field.
 */
package app.render;

import com.badlogic.gdx.assets.AssetManager;

public final class FontHolder extends AssetManager {
   public static FontHolder instance;

   @Override
   public final synchronized void release() {
      super.release();
      instance = null;
   }
}
