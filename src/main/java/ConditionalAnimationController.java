/**
 * Plays an animation frame's sound at its owner from each of the four frame hooks, unless
 * requiresCondition is set and the owner's own animController has a sequence with no delay
 * pending.
 */
public class ConditionalAnimationController extends AnimationController
{
    /**
     * False by default, so every hook plays its sound until this is set.
     */
    public boolean requiresCondition = false;
    Actor owner;
    
    ConditionalAnimationController(Actor owner, boolean canReset) {
	super(canReset);
	this.owner = owner;
    }
    
    @Override
    void onFrameChanged(ObjectDefinition2 animation, int frame, int unused) {
	// The sound is skipped only when all three hold: requiresCondition is true, the owner's
	// controller has a sequence, and that controller has no delay pending; the other hooks apply
	// the same test.
	if (!requiresCondition || !owner.animController.hasSequence(-1150668748) || owner.animController.hasDelayPending(1905625867)) {
	    Audio.audioManager.playSoundAlt(animation, frame, owner, 143109134);
	}
    }

    @Override
    void onFrameUpdate(ObjectDefinition2 animation, int frame) {
	if (!requiresCondition || !owner.animController.hasSequence(-1309933551) || owner.animController.hasDelayPending(1861399179)) {
	    Audio.audioManager.playSoundAlt(animation, frame, owner, 143109134);
	}
    }

    @Override
    void onFrameEnd(ObjectDefinition2 animation, int frame) {
	if (!requiresCondition || !owner.animController.hasSequence(-180231577) || owner.animController.hasDelayPending(338783650)) {
	    Audio.audioManager.playSoundAlt(animation, frame, owner, 143109134);
	}
    }

    @Override
    void onFrameStart(ObjectDefinition2 animation, int frame) {
	if (!requiresCondition || !owner.animController.hasSequence(-1395783052) || owner.animController.hasDelayPending(-227522598)) {
	    Audio.audioManager.playSoundAlt(animation, frame, owner, 143109134);
	}
    }

}
