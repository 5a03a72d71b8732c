public abstract class BaseScene {

    public abstract void update();
    public abstract void setState(int state);
    public abstract void setLevel(int level);
    public abstract void reset();
    public abstract void load(Matrix4 matrix);
    public abstract void store(Matrix4 matrix);    

    public SceneListener listener;
    public Matrix4 matrix = new Matrix4();
    protected HardwareRenderer canvas;
    public int count;

    /**
     * Package-private: only subclasses in this package can call this constructor.
     */
    BaseScene(HardwareRenderer renderCanvas) { 
        canvas = renderCanvas;
    }  

}
