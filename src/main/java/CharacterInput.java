/**
 * Read access to one keyboard event: its character, key code, modifiers and timestamp. Size, count
 * and offset values come through several getters of the same shape.
 */
public interface CharacterInput {

	int getSize();

	long getTimestamp();

	char getKeyChar(int dummy);

	int readSize();

	int getCount();

	int getModifiers(int dummy);

	int readCount();

	int fetchCount();

	int getKeyCode(byte dummy);

	int fetchSize();

	int queryCount(int dummy);

	int currentSize();

	long queryTimestamp(int dummy);

	long readTimestamp();

	long fetchTimestamp();

	long currentTimestamp();

	char getCharacter();

	char readCharacter();

	int readOffset();

	int fetchOffset();
}
