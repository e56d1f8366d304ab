package app.render;

public final class FontHolder extends p1.c_2 {
   public static FontHolder instance;

   @Override
   public final synchronized void release() {
      super.release();
      instance = null;
   }
}
