package app.render;

import com.badlogic.gdx.assets.AssetManager;

public final class SharedAssetManager extends AssetManager {
   public static SharedAssetManager instance;

   @Override
   public final synchronized void release() {
      super.release();
      instance = null;
   }
}
