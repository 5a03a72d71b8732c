/**
 * The variable types of one domain, read from the config archive group of that domain, one file
 * per variable. A file is a list of opcodes ended by 0: 1 is followed by the symbol byte of the
 * value type, 2 marks the variable as resolving its default through its domain, 3 is followed by
 * the byte of the client setting it drives. A variable whose
 * file is absent has the unset value type.
 */
public abstract class BaseRecordSet {

	/** The domain; record sets are indexed by it (SpotAnimScripts.indexByKey). */
	InteractionMode key;

	Archive archive;

	ActionContext[] contexts;

	BaseRecordSet(GameBuild gameBuild, InteractionMode kind, Language language, Archive archive) {
		this.key = kind;
		this.archive = archive;
		this.contexts = new ActionContext[archive != null ? archive.getFileCount(this.group(), -1835532048) : 0];
	}

	int group() {
		return this.key.getCategory((byte) 0).value * -1784645805;
	}

	public int size(byte unused) {
		return this.contexts.length;
	}

	/**
	 * Loads on first use. An id outside the list gives null.
	 */
	public ActionContext getContext(int id) {
		if (id < 0 || id >= this.contexts.length) {
			return null;
		}
		synchronized (this) {
			ActionContext context = this.contexts[id];
			if (context == null) {
				context = new ActionContext();
				context.mode = this.key;
				context.slot = id * 777238019;
				context.valueType = ValueType.unsetValueType;
				byte[] data = this.archive.getFile(this.group(), id, 1977065167);
				if (data != null) {
					this.decode(context, new PacketBuffer(data));
				}
				this.contexts[id] = context;
			}
			return context;
		}
	}

	void decode(ActionContext context, PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				context.valueType = ValueType.valueTypesBySymbol[buffer.readUnsignedByte(-1130636365)];
			} else if (opcode == 2) {
				context.flagged = true;
			} else if (opcode == 3) {
				context.settingType = buffer.readUnsignedByte(-1130636365) * 236740159;
			}
		}
	}

	public void reset(int unused) {
		synchronized (this) {
			this.contexts = new ActionContext[this.contexts.length];
		}
	}

	/**
	 * Loaded variables are held strongly and carry no age, so a prune pass keeps them all.
	 */
	public void prune(int maxAge, int unused) {
	}

	public void destroy(byte unused) {
		this.reset(0);
	}
}
