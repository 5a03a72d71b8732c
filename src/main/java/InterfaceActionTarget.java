/**
 * Action target tied to an interface component. Each of the four hooks asks the InterfaceLocator
 * for a matching SceneEntity. If one is found, it runs an INTERFACE action with the decoded origin
 * x and -1, then returns true; otherwise it returns false and runs nothing. The four hooks differ
 * only in the last constant they pass to invokeInterfaceAction.
 */
public class InterfaceActionTarget extends ActionTarget {
    InterfaceLocator interfaceLocator;

    @Override
    public boolean handle(int dummy) {
        // The lookup happens on every call, so a component that vanishes after construction makes
        // the hook return false.
        SceneEntity handle = this.interfaceLocator.getMatchingInterface(-455544574);
        if (handle != null) {
            // originX times 7549287 turns the scaled field back into the value given to the
            // constructor.
            CharEncoder.invokeInterfaceAction(ActionKind.INTERFACE, this.originX * 7549287, -1, handle, -689342163);
            return true;
        } else {
            return false;
        }
    }

    public InterfaceActionTarget(int x, int y, InterfaceLocator interfaceLocator) {
        super(x, y);
        this.interfaceLocator = interfaceLocator;
    }

    /**
     * Same lookup-then-invoke flow as handle, with a different trailing argument.
     */
    @Override
    public boolean activate() {
        SceneEntity handle = this.interfaceLocator.getMatchingInterface(-455544574);
        if (handle != null) {
            CharEncoder.invokeInterfaceAction(ActionKind.INTERFACE, this.originX * 7549287, -1, handle, -50851379);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false without side effects when no interface matches.
     */
    @Override
    public boolean execute() {
        SceneEntity handle = this.interfaceLocator.getMatchingInterface(-455544574);
        if (handle != null) {
            CharEncoder.invokeInterfaceAction(ActionKind.INTERFACE, this.originX * 7549287, -1, handle, -1609528070);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same flow again; only the trailing constant differs.
     */
    @Override
    public boolean perform() {
        SceneEntity handle = this.interfaceLocator.getMatchingInterface(-455544574);
        if (handle != null) {
            CharEncoder.invokeInterfaceAction(ActionKind.INTERFACE, this.originX * 7549287, -1, handle, -1634794562);
            return true;
        } else {
            return false;
        }
    }

}
