package app.render;

import app.loader.FrameLoader;

public final class FontHolder extends FrameLoader {
   public static FontHolder instance;

   @Override
   public final synchronized void release() {
      super.release();
      instance = null;
   }
}
