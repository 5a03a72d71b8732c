/**
 * Holds a single static ModelLoader2, which is null until some code assigns it.
 */
public class ModelLoaderHolder {
	static ModelLoader2 modelLoader2;
}
