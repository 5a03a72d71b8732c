/**
 * Both accessors yield a CubeMapTexture. The defined subclass answers both from one cached texture.
 */
public abstract class GlCubeMapSource extends BrowserLauncher {
    abstract CubeMapTexture getTexture();

    GlCubeMapSource() {
    }

    abstract CubeMapTexture getTextureAlt();
}
