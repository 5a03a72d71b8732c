/**
 * Depth buffer that keeps one float per cell in a flat array sized when it is built. Width and
 * height are stored through multiplying constants and read back only through the getters, and each
 * getter returns the same value as its twin (getWidth2, getHeight2). The lifecycle and layout
 * hooks do nothing. The static helpers run script operations on a widget taken from the current
 * frame or named by a popped operand.
 */
public class FloatBuffer2D implements DepthBuffer {

	int height;
	int width;
	float[] floatPixels;

	@Override
	public void onDetach() {
	}

	@Override
	public int getWidth2() {
		return -89959629 * width;
	}

	@Override
	public int getWidth() {
		return -89959629 * width;
	}

	@Override
	public void onAttach() {
	}

	FloatBuffer2D(int width, int height) {
		this.width = -1844649989 * width;
		this.height = -1583080475 * height;
		// The array length uses the same products that getWidth and getHeight return, so it holds
		// one float per width-by-height cell.
		floatPixels = new float[this.width * -89959629 * (this.height * 931703277)];
	}

	@Override
	public void initLayout() {
	}

	@Override
	public void refreshLayout() {
	}

	@Override
	public int getHeight() {
		return 931703277 * height;
	}

	@Override
	public int getHeight2() {
		return 931703277 * height;
	}

	static int sharedCounter = 0;

	public static boolean isInRange(int value, int unused) {
		// Both bounds are inclusive: a value equal to the first or last type's id passes.
		if ((value < ComponentType.firstType.id * -1642219389)
				|| (value > -1642219389 * ComponentType.lastType.id)) {
			return false;
		}

		return true;
	}

	static final void runOpOnTarget(ScriptState scriptState, byte unused) {
		// Uses the alternate frame's widget and array when useAltFrame is set, and the main
		// frame's otherwise.
		ScriptFrame targetFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget targetComponent = targetFrame.widget;
		WidgetArray loadedComponents = targetFrame.widgetArray;
		DirPrefixes.dispatchOp(targetComponent, loadedComponents, scriptState, 142893465);
	}

	static final void clearPendingOps(ScriptState scriptState, int unused) {
		JsCall.adjustCameraFloat(1387608456);
	}

	static final void runInterfaceOpByIndex(ScriptState scriptState, byte unused) {
		// Lowers intStackSize first, then reads the operand at the new top.
		int operandValue = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		Widget targetComponent = ArcSteeringResolver.getLoadedComponent(operandValue, -358690945);
		// The operand's upper 16 bits select which entry of Widget.widgetArrays holds the target.
		WidgetArray loadedComponents = Widget.widgetArrays[operandValue >> 16];
		TileRegion.executeStringOp(targetComponent, loadedComponents, scriptState, 1271322052);
	}

}
