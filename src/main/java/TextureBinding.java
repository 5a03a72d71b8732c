/**
 * Holds a VertexBuffer owner with one short and two byte values, each narrowed from the int
 * constructor arguments.
 */
public class TextureBinding {
    VertexBuffer owner;
    short shortValue;
    byte firstByte;
    byte secondByte;

    TextureBinding(VertexBuffer owner, int shortValue, int firstByte, int secondByte) {
        this.owner = owner;
        this.shortValue = (short)shortValue;
        this.firstByte = (byte)firstByte;
        this.secondByte = (byte)secondByte;
    }
}
