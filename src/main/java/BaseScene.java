/**
 * Abstract scene that keeps the renderer passed to its constructor, plus a listener, a
 * texture-coordinate matrix, a count and a texture; subclasses implement update, state, level,
 * reset and matrix load/store.
 */
public abstract class BaseScene {

    public abstract void update();
    public abstract void setState(int state);
    public abstract void setLevel(int level);
    public abstract void reset();
    public abstract void load(Matrix4 matrix);
    public abstract void store(Matrix4 matrix);    

    public SceneListener listener;
    public Matrix4 texCoordMatrix = new Matrix4();
    protected HardwareRenderer renderer;
    public int count;
    GpuResource texture;

    BaseScene(HardwareRenderer renderCanvas) { 
        renderer = renderCanvas;
    }  

}
