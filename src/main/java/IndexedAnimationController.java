/**
 * Owned animation controller with canReset fixed at false, plus a public index.
 */
public class IndexedAnimationController extends OwnedAnimationController
{
    public int index;
    
    public IndexedAnimationController(SceneEntity owner) {
	super(owner,false);
    }
}
