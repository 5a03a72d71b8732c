/**
 * One arrangement of the game frame; the client keeps a wide and a narrow one, and
 * SoundEmitter.getCurrentMinimapLayout picks between them.
 */
public class CanvasLayout {
}
