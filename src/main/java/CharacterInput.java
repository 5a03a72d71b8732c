public interface CharacterInput {

	int getSize();

	long getTimestamp();

	char queryCharacter(int dummy);

	int readSize();

	int getCount();

	int getOffset(int dummy);

	int readCount();

	int fetchCount();

	int querySize(byte dummy);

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
