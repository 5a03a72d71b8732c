/**
 * A scene entity a script can ask for its size scale.
 */
public abstract class ScaledScriptEntity extends SceneEntity {

	// Read as sizeScale * -1873554277.
	int sizeScale;

	ScaledScriptEntity(RenderContext2 renderContext, int sizeScale) {
		super(renderContext);
		this.sizeScale = sizeScale * -1944718957;
	}
}
