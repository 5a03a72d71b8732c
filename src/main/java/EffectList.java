/*
 * Holds a list of effect updates decoded from a packet and applies them to a target, alongside
 * static handlers that read from and write to a script's int and object stacks. The constructor
 * runs readEffects, which reads two stamps, then decodes effects by type code until a zero code
 * and appends them in order. tickEffects and updateEffects apply every effect in that order, but
 * only when the target's two stamps pass a check against the stored ones, and afterwards they
 * advance the target's updateStamp.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EffectList {

    static final int effectTypeTwo = 2;
    long timeStampB = -5824321866137345969L;

    public void tickEffects(EffectTarget character, int i) {
        // A failed stamp check throws before any effect is applied, so a list is never partly
        // applied.
        if (3401098856066297101L * character.baseStamp == timeStampA * 6337542946866488623L && 3764796047755911145L * character.updateStamp == -3758309421899527855L * timeStampB) {
            for (EffectUpdate effect = (EffectUpdate) effects.firstFromNext(1297685871); effect != null; effect = (EffectUpdate) effects.stepCursorNext(109366141))
                effect.applyToTargetWithFlag(character, (byte) 46);
            character.updateStamp += 2306586019424348249L;
        } else
            throw new RuntimeException("");
    }

    static final int effectTypeOne = 1;
    static final int effectTypeFive = 5;
    LinkedNodeList effects = new LinkedNodeList();
    static final int effectTypeThree = 3;
    static final int effectTypeFour = 4;
    long timeStampA;

    void readEffects(PacketBuffer bufferStream, byte i) {
        timeStampA = bufferStream.readLongBig(-632719445) * -2134716601599721009L;
        timeStampB = bufferStream.readLongBig(-632719445) * 5824321866137345969L;
        // Type codes are one unsigned byte each: 0 ends the list, 1 to 5 pick a class, and 6 to
        // 255 throw.
        for (int effectType = bufferStream.readUnsignedByte(-1130636365); effectType != 0; effectType = bufferStream.readUnsignedByte(-1130636365)) {
            EffectUpdate effect;
            if (effectType == 1)
                effect = new EntryAddUpdate(this);
            else if (effectType == 4)
                effect = new LabelUpdate(this);
            else if (effectType == 3)
                effect = new EntrySetUpdate(this);
            else if (effectType == 2)
                effect = new SlotSelectUpdate(this);
            else if (5 == effectType)
                effect = new EntryEditUpdate(this);
            else
                throw new RuntimeException("");
            // Each effect reads its own payload before the next type code is read, so codes and
            // payloads interleave in the stream.
            effect.decodeWithIndex(bufferStream, -351180813);
            effects.addLast(effect, -1559227804);
        }
    }

    public EffectList(PacketBuffer bufferStream) {
        readEffects(bufferStream, (byte) -20);
    }

    public void updateEffects(EffectTarget character) {
        if (3401098856066297101L * character.baseStamp == timeStampA * 6337542946866488623L && 3764796047755911145L * character.updateStamp == -3758309421899527855L * timeStampB) {
            for (EffectUpdate effect = (EffectUpdate) effects.firstFromNext(1854788447); effect != null; effect = (EffectUpdate) effects.stepCursorNext(-117041407))
                effect.applyToTargetWithFlag(character, (byte) 63);
            character.updateStamp += 2306586019424348249L;
        } else
            throw new RuntimeException("");
    }

    static final void setPixelShort(Widget widget, ScriptState script, int i) {
        int pixelValue = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];

        // The second int read is one-based, so a script value of 1 targets slot 0.
        int pixelIndex = script.intStack[(script.intStackSize -= 1577301031) * 2028895127] - 1;
        int resolvedIndex = pixelIndex;

        if (6 != widget.shapeType * -1812766933 && 2 != -1812766933 * widget.shapeType) throw new RuntimeException("");
        NpcDefinition textureHandle = (ChannelStatus.listDefinitions.getDefinition(widget.textureId * -1496457985, -1813732674));
        // meshData is built only on first use; later calls reuse it and only refresh keyValue.
        if (widget.meshData == null) widget.meshData = new MeshData(textureHandle, 6 == -1812766933 * widget.shapeType);
        widget.meshData.keyValue = ReportAction.nextTrackingId(-1255230523) * -5388388126814432033L;

        // When the definition has an indexMap, the script index must fall inside it and is
        // translated through it; otherwise the index is used as is.
        if (textureHandle.indexMap != null) {
            if (pixelIndex < 0 || pixelIndex >= textureHandle.indexMap.length) throw new RuntimeException("");
            resolvedIndex = textureHandle.indexMap[pixelIndex];
        }
        // A missing primaryShorts, or an index outside it, throws instead of writing.
        if (textureHandle.primaryShorts != null && resolvedIndex >= 0 && resolvedIndex < textureHandle.primaryShorts.length)
            widget.meshData.shortDataA[resolvedIndex] = (short) pixelValue;
        else throw new RuntimeException("");
        FullScreenHelper.markEntityUpdated(widget, -1193678115);
    }

    static final void pushTimeOfDay(ScriptState script, int i) {
        // For example, a time of 1,100,000,000,000 gives 12731 whole days, so 986 is pushed.
        long now = TimeClock.getAdjustedTimeAt(-696308235);
        // Whole days since the epoch, shifted back by 11745 days
        script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = (int) (now / 86400000L) - 11745;
    }

    static final void pushTextWidth(ScriptState script, int i) {
        String text = (String) script.objectStack[(script.objectStackSize -= 1803340247) * -443336217];
        // Two ints are taken at once: the lower slot holds the size and the next slot the font id.
        script.intStackSize -= -1140365234;
        int size = script.intStack[2028895127 * script.intStackSize];
        int font = script.intStack[2028895127 * script.intStackSize + 1];
        Font3 check = FontLoader.loadFont(FontStore.fontMetricsArchive, font, 0, (byte) 0);
        script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = check.getMaxLineWidth(text, size, ParamTextResolver.entries, (byte) 3);
    }

    static void resetState(int i) {
        ChatBuffer.enabled = false;
        ClickMode.resetFlags((byte) -43);
    }

    public static void setClientPosition(int x, int y, int floor, byte i) {
        // Each coordinate is scaled by 8 through the shift, so x = 5 becomes 40.
        x <<= 3;
        y <<= 3;
        floor <<= 3;
        client.positionX = x;
        client.positionY = y;
        // The shifted floor is stored only inside this branch.
        if (ObjectDefinition.nextId * 488900011 == 6) {
            CameraState.pitch = x * -2000712423;
            CollisionHelper.instanceCounter = y * -1537205343;
            PendingRequestPump.pendingCount = floor * -590265975;
        }
        SceneStateManager.updateCameraZoom(2128100476);
        client.positionChanged = true;
    }

    static void readFileFully(File file, byte[] buffer, int bytesNeeded, int i) throws IOException {
        DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            // Reads exactly bytesNeeded bytes from the start. A shorter file ends in an
            // EOFException, which is swallowed and leaves the rest of the buffer as it was.
            dis.readFully(buffer, 0, bytesNeeded);
        } catch (EOFException ex) {
            // Fall through
        } finally {
            // Closing in finally also covers the case where any other IOException propagates to
            // the caller.
            dis.close();
        }
    }

    static final void processOpcode(ScriptState script, int opcode) {
        // Takes one int from the stack and passes it to sendOptionPacket; nothing is pushed back.
        IconDefinition.sendOptionPacket(script.intStack[(script.intStackSize -= 1577301031) * 2028895127], (byte) 1);
    }
}
