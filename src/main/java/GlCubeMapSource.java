/**
 * Both accessors yield a GlCubeMap. The defined subclass answers both from one cached texture.
 */
public abstract class GlCubeMapSource extends BrowserLauncher {
    abstract GlCubeMap getTexture();

    GlCubeMapSource() {
    }

    abstract GlCubeMap getTextureAlt();
}
