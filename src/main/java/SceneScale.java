/**
 * The sky's turn in eighths of the angle unit (14-bit turn): the scene draw passes scale << 3 as
 * the background layer's angle offset. Stored encoded; reads multiply it by -560603953.
 */
public class SceneScale {
	static int scale;
}
