/**
 * Holds one untyped static Object, recolorCube, null until assigned.
 */
public class RecolorHolder {

	static Object recolorCube;
}
