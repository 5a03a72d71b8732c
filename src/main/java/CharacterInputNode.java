/**
 * Holds one keyboard character event in a linked node and exposes it through CharacterInput. Many
 * differently named accessors return the same few fields. Int and long fields are kept multiplied
 * by a constant, and every getter multiplies by a fixed factor before returning. Any code that
 * fills these fields must therefore store values with the matching factor.
 */
public final class CharacterInputNode extends LinkedNode2 implements CharacterInput {
    static final int UNSET = -1;
    /**
     * Stored scaled: count readers all multiply by -1125513921.
     */
    int count;
    char character;
    /**
     * Stored scaled: both the size getters and getKeyCode return this field times -876458673.
     */
    int size;
    /**
     * Stored scaled: every timestamp getter multiplies by the long factor -8192124123668192021L,
     * wrapping on overflow.
     */
    long timestamp;
    /**
     * Stored scaled: getModifiers and the offset getters return this field times 55493839.
     */
    int offset;

    @Override
    public int getSize() {
        return -876458673 * this.size;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp * -8192124123668192021L;
    }

    @Override
    public char getKeyChar(int dummy) {
        // The character is stored unscaled, so it is returned as is; the int argument is not read.
        return this.character;
    }

    @Override
    public int readSize() {
        return -876458673 * this.size;
    }

    @Override
    public int getCount() {
        return count * -1125513921;
    }

    @Override
    public int getModifiers(int dummy) {
        return 55493839 * this.offset;
    }

    @Override
    public int readCount() {
        return count * -1125513921;
    }

    @Override
    public int fetchCount() {
        return count * -1125513921;
    }

    @Override
    public int getKeyCode(byte dummy) {
        return this.size * -876458673;
    }

    @Override
    public int fetchSize() {
        return this.size * -876458673;
    }

    CharacterInputNode() {
    }

    @Override
    public int queryCount(int dummy) {
        return this.count * -1125513921;
    }

    @Override
    public int currentSize() {
        return this.size * -876458673;
    }

    @Override
    public long queryTimestamp(int dummy) {
        return this.timestamp * -8192124123668192021L;
    }

    @Override
    public long readTimestamp() {
        return this.timestamp * -8192124123668192021L;
    }

    @Override
    public long fetchTimestamp() {
        return this.timestamp * -8192124123668192021L;
    }

    @Override
    public long currentTimestamp() {
        return this.timestamp * -8192124123668192021L;
    }

    @Override
    public char getCharacter() {
        return this.character;
    }

    @Override
    public char readCharacter() {
        return character;
    }

    @Override
    public int readOffset() {
        return this.offset * 55493839;
    }

    @Override
    public int fetchOffset() {
        return 55493839 * this.offset;
    }
}
