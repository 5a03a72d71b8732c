/**
 * Plays each frame hook's sound through playSoundNoSpot with no owner position, and passes
 * canReset as true. A static helper clears a cached set of item slots.
 */
public class OwnerlessAnimationController extends AnimationController
{
    @Override
    void onFrameChanged(ObjectDefinition2 animation, int frame, int unused) {
	Audio.audioManager.playSoundNoSpot(animation, frame, (byte) -72);
    }

    @Override
    void onFrameEnd(ObjectDefinition2 animation, int frame) {
	Audio.audioManager.playSoundNoSpot(animation, frame, (byte) -110);
    }

    public OwnerlessAnimationController() {
	super(true);
    }

    @Override
    void onFrameStart(ObjectDefinition2 animation, int frame) {
	Audio.audioManager.playSoundNoSpot(animation, frame, (byte) -98);
    }

    @Override
    void onFrameUpdate(ObjectDefinition2 animation, int frame) {
	Audio.audioManager.playSoundNoSpot(animation, frame, (byte) -128);
    }
    
    static void resetSlots(int slot, boolean hasMultipleSlots, byte dummy) {
        ItemSlots entry = BoundedRenderTarget.getCachedEntry(slot, hasMultipleSlots, -2015298505);

        if (entry != null) {
                // The loop is bounded by slotIds.length, so slotCounts must be at least as long;
                // each slot becomes id -1 with count 0, and a null entry leaves nothing to clear.
                for (int i = 0; i < entry.slotIds.length; i++) {
                        entry.slotIds[i] = -1;
                        entry.slotCounts[i] = 0;
                }
        }
    }
}
