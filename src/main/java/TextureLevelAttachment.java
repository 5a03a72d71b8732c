/**
 * One level of a 2D texture as a framebuffer attachment, under the names its implementation gives
 * the members. Several stand in more than one copy; the copies do the same work.
 */
public interface TextureLevelAttachment {

	int getWidth();

	int getHeight();

	int getDepth();

	int getHeightAlt();

	/**
	 * Attaches the level to the bound framebuffer at the given attachment point.
	 */
	void attachTextureAt(int index);

	void attachTexture(int index);

	void releaseA();

	void releaseB();

	void onDetachA();

	void onDetachB();
}
