/**
 * Action target for an entry in the client.slots array. Each hook reads the ObjectDefinition at
 * the decoded slotIndex. If that entry is present, it runs a SLOT entity action with the decoded
 * origin x, -1, the definition and the index, then returns true. An empty slot makes the hook
 * return false.
 */
public class SlotActionTarget extends ActionTarget {
    int slotIndex;

    @Override
    public boolean handle(int dummy) {
        // No bounds check is made here, so an index outside client.slots throws
        // ArrayIndexOutOfBoundsException rather than returning false.
        ObjectDefinition entity = client.slots[180734899 * this.slotIndex];
        if (entity != null) {
            // The decoded index is passed again, so the action knows which slot it came from.
            ClientWindow.invokeEntityAction(ActionKind.SLOT, this.originX * 7549287, -1, entity, this.slotIndex * 180734899, (byte) -98);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean perform() {
        ObjectDefinition entity = client.slots[180734899 * this.slotIndex];
        if (entity != null) {
            ClientWindow.invokeEntityAction(ActionKind.SLOT, this.originX * 7549287, -1, entity, this.slotIndex * 180734899, (byte) -90);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean activate() {
        ObjectDefinition entity = client.slots[180734899 * this.slotIndex];
        if (entity != null) {
            ClientWindow.invokeEntityAction(ActionKind.SLOT, this.originX * 7549287, -1, entity, this.slotIndex * 180734899, (byte) -76);
            return true;
        } else {
            return false;
        }
    }

    public SlotActionTarget(int x, int y, int slotIndex) {
        super(x, y);
        // Stored multiplied by -1661478021 and read back times 180734899, so both factors must
        // change together.
        this.slotIndex = -1661478021 * slotIndex;
    }

    @Override
    public boolean execute() {
        ObjectDefinition entity = client.slots[180734899 * this.slotIndex];
        if (entity != null) {
            ClientWindow.invokeEntityAction(ActionKind.SLOT, this.originX * 7549287, -1, entity, this.slotIndex * 180734899, (byte) -92);
            return true;
        } else {
            return false;
        }
    }
}
