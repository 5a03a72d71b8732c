/**
 * Action target for an item held in client.items under itemIndex. Each hook finds the ObjectNode
 * for that key and casts its value to Npc. If found, it invokes an ITEM entity action with the
 * decoded origin x, -1, that value and the key, then returns true. If not found, it returns false.
 * The four hooks differ only in the trailing byte argument.
 */
public class ItemActionTarget extends ActionTarget {
    int itemIndex;

    @Override
    public boolean activate() {
        // node.value is cast to Npc, so anything else stored under this key throws
        // ClassCastException instead of returning false.
        ObjectNode node = (ObjectNode) client.items.findNode(this.itemIndex * -703573169);
        if (node != null) {
            // -1 is passed in the slot that follows the x coordinate in every subclass.
            ClientWindow.invokeEntityAction(ActionKind.ITEM, this.originX * 7549287, -1, (Npc) node.value, this.itemIndex * -703573169, (byte) -110);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handle(int dummy) {
        // A missing key gives null and false, with no action run.
        ObjectNode node = (ObjectNode) client.items.findNode(this.itemIndex * -703573169);
        if (node != null) {
            ClientWindow.invokeEntityAction(ActionKind.ITEM, this.originX * 7549287, -1, (Npc) node.value, this.itemIndex * -703573169, (byte) -108);
            return true;
        } else {
            return false;
        }
    }

    public ItemActionTarget(int x, int y, int itemIndex) {
        super(x, y);
        // Stored multiplied by 1636361135, and every hook reads it times -703573169, so these two
        // factors must stay paired.
        this.itemIndex = itemIndex * 1636361135;
    }

    @Override
    public boolean execute() {
        // The lookup repeats on every call, so an item removed since construction makes the hook
        // return false.
        ObjectNode node = (ObjectNode) client.items.findNode(this.itemIndex * -703573169);
        if (node != null) {
            ClientWindow.invokeEntityAction(ActionKind.ITEM, this.originX * 7549287, -1, (Npc) node.value, this.itemIndex * -703573169, (byte) -60);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean perform() {
        ObjectNode node = (ObjectNode) client.items.findNode(this.itemIndex * -703573169);
        if (node != null) {
            ClientWindow.invokeEntityAction(ActionKind.ITEM, this.originX * 7549287, -1, (Npc) node.value, this.itemIndex * -703573169, (byte) -107);
            return true;
        } else {
            return false;
        }
    }
}
