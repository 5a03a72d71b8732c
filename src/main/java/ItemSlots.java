/*
 * Keeps per-container item slot tables in the static modelCache hash table and answers queries
 * over them: single-slot reads, counts by id or item type, parameter sums and empty-slot counts.
 * Each table is a pair of parallel arrays of item ids and counts, with -1 marking an empty slot.
 * setSlot creates and grows a table, clearSlots empties it in place and resetSlots unlinks it,
 * while the queries reach tables through BoundedRenderTarget.getCachedEntry. The buildModel
 * methods turn a table's ids into one combined worn model, cached in the static cache under a
 * CRC-64 key and rebuilt only when missing or when its flags don't match, then animated on a copy
 * when asked. Changing defaultFlags clears that model cache, and two helpers measure a target
 * name's width and format a timestamp.
 */
import java.util.Calendar;

/**
 * Extends LinkedNode2 so that a table can be stored in modelCache by setSlot and unlinked by
 * resetSlots.
 */
public class ItemSlots extends LinkedNode2 {

	/**
	 * Built models keyed by computeCacheKey; the build methods guard every access with a null
	 * check, so they still work, just without caching, if it is null.
	 */
	static NodeCache cache;	
	/**
	 * Counts parallel to slotIds: slotCounts[i] belongs to slotIds[i], and setSlot grows both to
	 * the same length.
	 */
	int[] slotCounts;
	/**
	 * Stored scaled by setDefaultFlags and its copies, and multiplied again before being passed to
	 * createModel.
	 */
	static int defaultFlags;	
	/**
	 * Item id per slot, -1 meaning empty; a new table starts with one empty slot.
	 */
	int[] slotIds = {-1};
	/**
	 * Holds ItemSlots tables rather than Model objects; setSlot stores them keyed by container id,
	 * with the sign bit set for the alternate set.
	 */
	static NodeHashTable modelCache = new NodeHashTable(32);
	static int loadGeneration;

	static {
		cache = new NodeCache(11);
	}
	
	static void setDefaultFlags(int flags) {
		// The scaled value is stored, and clearing the cache afterwards stops later lookups from
		// returning models that createModel built with the previous value.
		defaultFlags = -483754431 * flags;
		cache.clearAll(504024754);

	}
    
    // CRC-64 over the slot ids, the sequence id, the colours and the variant flag
    long computeCacheKey(int[] ids, int sequenceId, int[] colours, boolean variant, int unused) {
	// Each step is a table-driven CRC-64 update: shift right by 8 and xor the table entry picked
	// by the low byte of crc xor the input, so only the low 8 bits of each value fed in count.
	long[] table = PacketBuffer.crc64Table;
	long crc = -1L;
	
	// sequenceId contributes two bytes, bits 8 to 15 and then bits 0 to 7; for -1 (no sequence)
	// both bytes are 0xff.
	crc = crc >>> 8
	       ^ table[(int) ((crc ^ (long) (sequenceId >> 8)) & 0xffL)];
	crc = crc >>> 8
	       ^ table[(int) ((crc ^ (long) sequenceId) & 0xffL)];
	// Each id adds four bytes, most significant first; an empty slot (-1) adds four 0xff bytes, so
	// empty slots are hashed like any other id.
	for (int i = 0; i < ids.length; i++) {
		crc = crc >>> 8
		       ^ table[(int) ((crc ^ (long) (ids[i] >> 24)) & 0xffL)];
		crc = crc >>> 8
		       ^ table[(int) ((crc ^ (long) (ids[i] >> 16)) & 0xffL)];
		crc = crc >>> 8
		       ^ table[(int) ((crc ^ (long) (ids[i] >> 8)) & 0xffL)];
		crc = crc >>> 8
		       ^ table[(int) ((crc ^ (long) ids[i]) & 0xffL)];
	}

	if (colours != null) {
	    // A non-null colours array must hold at least ten entries; the low byte of each of the
	    // first ten feeds the key.
	    for (int i = 0; i < 10; i++) {
	        crc = crc >>> 8
	    	       ^ table[(int) ((crc ^ (long) colours[i]) & 0xffL)];
	    }
	}

	// The variant flag is the last byte, 1 or 0, and no final xor follows, so the register is
	// returned as it stands.
	crc = crc >>> 8
	       ^ table[(int) ((crc ^ (long) (variant ? 1 : 0)) & 0xffL)];
	return crc;
    }
    
    /**
     * Returns the combined worn model for this table, or null when any referenced item's model is
     * not ready yet. When controller is given the result is an animated copy, and the cached model
     * itself stays unanimated.
     */
    final Model buildModelWithSeq(Canvas2 canvas, int requestedFlags, AnimationController controller, int sequenceId, boolean variant, AnimatedModelState modelState, int unused) {
		Model model = null;
		int flags = requestedFlags;
		AnimationSequence sequence = null;
		
		// A sequence id of -1 means none, so neither slotOrder nor slotTransforms is applied.
		if (-1 != sequenceId)
			sequence = GlobalRegistry.resourceCache.getSequence(sequenceId, -1857427466);
		int[] ids = slotIds;
		// slotOrder rearranges slots: ids[i] takes slotIds[slotOrder[i]], and an order entry
		// outside the table gives -1. Example: slotIds {10, -1, 30} with slotOrder {2, 0, 5} gives
		// ids {30, 10, -1}. Without an order, ids is slotIds itself and is only read.
		if (sequence != null && sequence.slotOrder != null) {
			ids = new int[sequence.slotOrder.length];
			for (int i = 0; i < sequence.slotOrder.length; i++) {
				int slot = sequence.slotOrder[i];
				if (slot >= 0 && slot < slotIds.length) {
					ids[i] = slotIds[slot];
				} else
					ids[i] = -1;
			}
		}
		// Controller flags join the requested ones before the cache check, so they take part in
		// the checkFlags test below and in the flags stored with a rebuilt model.
		if (controller != null)
			flags |= controller.getModelFlags((byte)-31);
		// The key covers the reordered ids rather than slotIds, plus modelState.frameIndices, so
		// different orderings and recolour choices get different keys.
		long key = computeCacheKey(ids, sequenceId, modelState != null ? modelState.frameIndices : null, variant, 534337951);
		if (cache != null)
			model = (Model) cache.get(key);
		// A cached model is reused only when checkFlags returns 0 for its flags against the wanted
		// ones; otherwise the rebuild uses the wanted flags merged with the old model's flags
		// through combineFlags.
		if (model == null || canvas.checkFlags(model.getFlags(), flags) != 0) {
			if (model != null)
				flags = canvas.combineFlags(flags, model.getFlags());
			int buildFlags = flags;
			// Every non-empty id is checked before any part is loaded; if one is not ready the
			// method returns null without building or caching anything, so a partial model is
			// never stored.
			boolean notReady = false;
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i]) {
					if (!ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) -32).isModelReady(variant, null, -980423228))
						notReady = true;
				}
			}
			if (notReady)
				return null;
			// parts has one entry per id, and empty ids leave a null entry that the transform loop
			// skips.
			ModelData2[] parts = new ModelData2[ids.length];
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i])
					parts[i] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) 47).getWornModel(variant, null, -1534116165);
			}
			
			// slotTransforms is indexed like ids and must be no longer than it; each row holds x,
			// y and z offsets followed by x, y and z rotations. Rotation runs before translation,
			// and an all-zero triple skips its call.
			if (sequence != null && sequence.slotTransforms != null) {
				for (int i = 0; i < sequence.slotTransforms.length; i++) {
					if (sequence.slotTransforms[i] != null && parts[i] != null) {
						int offsetX = sequence.slotTransforms[i][0];
						int offsetY = sequence.slotTransforms[i][1];
						int offsetZ = sequence.slotTransforms[i][2];
						int rotX = sequence.slotTransforms[i][3];
						int rotY = sequence.slotTransforms[i][4];
						int rotZ = sequence.slotTransforms[i][5];
						if (rotX != 0 || rotY != 0 || rotZ != 0)
							parts[i].rotate(rotX, rotY, rotZ);
						if (offsetX != 0 || offsetY != 0 || offsetZ != 0)
							parts[i].translate(offsetX, offsetY, offsetZ);
					}
				}
			}

			ModelData2 combined = new ModelData2(parts, parts.length);

			// 0x4000 goes into buildFlags only, not into flags, so the flags stored on the cached
			// model and used for the animated copy leave it out.
			if (modelState != null)
				buildFlags |= 0x4000;

			model = canvas.createModel(combined, buildFlags, -160132671 * defaultFlags, 66, 856);

			if (modelState != null) {
				// Ten colour slots are read here, so modelState.frameIndices needs at least ten
				// entries.
				for (int colourSlot = 0; colourSlot < 10; colourSlot++) {
					// For each colour slot, every source colour is replaced by the target picked
					// by that slot's frame index; an index past the end of a target row leaves
					// that colour unchanged. Example: frameIndices[3] = 2 skips a target row of
					// length 2 but uses entry 2 of a row of length 5.
					for (int index = 0; index < WidgetArray.recolourSources[colourSlot].length; index++) {
						if (modelState.frameIndices[colourSlot] < LinkNode.recolourTargets[colourSlot][index].length) {
							model.recolour(WidgetArray.recolourSources[colourSlot][index], LinkNode.recolourTargets[colourSlot][index][modelState.frameIndices[colourSlot]]);
						}
					}
				}
			}
			// setFlags records the merged flags (without 0x4000), so the next lookup's checkFlags
			// test compares against them.
			if (cache != null) {
				model.setFlags(flags);
				cache.store(model, key);
			}
		}
		if (controller == null)
			return model;

		// The animation runs on a copy made with the same flags, so no frame ever alters the
		// shared cached model.
		Model animated = model.copy((byte) 1, flags, true);
		controller.drawFramed(animated, 0, (byte) 1);

		return animated;
	}

	ItemSlots() {
		// slotIds already starts as one empty slot from its field initializer; one zero count
		// matches it and keeps the two arrays the same length.
		slotCounts = new int[1];
	}


	
	static void setDefaultFlagsAndClear(int flags) {
		// Same as setDefaultFlags: stores the scaled flags, then clears the model cache.
		defaultFlags = -483754431 * flags;
		cache.clearAll(-856702931);

	}

	/**
	 * Only slots holding an id of 0 or more are compared by item type; counts come from
	 * getCountAtSlot.
	 */
	public static int countItemsOfType(int containerId, int itemType, boolean alternate) {
		int total = 0;
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1065391896);
		// No table for this container and set means no items, so the result is 0.
		if (table == null)
			return 0;
		for (int slot = 0; slot < table.slotIds.length; slot++) {
			// Negative ids are skipped before getDefinition is called, and matching slots add
			// their count through getCountAtSlot. Example: ids {5, -1, 7}, both of the wanted
			// type, with counts {2, 0, 4}, give 6.
			if (table.slotIds[slot] >= 0 && ObjectLoaderHolder.objectDefinitionLoader.getDefinition(table.slotIds[slot], (byte) -17).itemType * -2056835053 == itemType)
				total += ItemSlots.getCountAtSlot(containerId, slot, alternate, 1773915284);
		}

		return total;
	}

	public static int getSlotCount(int containerId, int slot, boolean alternate) {
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1732239932);
		if (table == null)
			return 0;
		// A negative slot or one past the end reads as 0, the same as an empty slot.
		if (slot >= 0 && slot < table.slotCounts.length)
			return table.slotCounts[slot];
		return 0;
	}

	public static int sumCountForId(int containerId, int itemId, boolean alternate) {
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1837815287);
		if (table == null)
			return 0;
		// -1 marks empty slots, so it is rejected up front and returns 0.
		if (itemId == -1)
			return 0;
		int total = 0;
		// Loops over slotCounts but reads slotIds at the same index, relying on both arrays having
		// the same length. Matches in several slots add up: id 4 in slots with counts 3 and 7
		// gives 10.
		for (int slot = 0; slot < table.slotCounts.length; slot++) {
			if (itemId == table.slotIds[slot])
				total += table.slotCounts[slot];
		}
		return total;
	}

	public static int sumCountForIdAlt(int containerId, int itemId, boolean alternate) {
		// Same lookup and sum as sumCountForId.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1339851039);
		if (table == null)
			return 0;
		if (itemId == -1)
			return 0;
		int total = 0;
		for (int slot = 0; slot < table.slotCounts.length; slot++) {
			if (itemId == table.slotIds[slot])
				total += table.slotCounts[slot];
		}
		return total;
	}

	static void clearModelCache() {
		// Drops every cached model and leaves defaultFlags as it is.
		cache.clearAll(-89064713);

	}

	public static int computeSlotValue(int containerId, int paramId, boolean multiplyByCount, boolean alternate) {
		// Sums one parameter of each stored item's definition, weighting each value by its slot
		// count when multiplyByCount is set. Example: counts 5 and 1 with values 12 and 3 give 63
		// weighted or 15 unweighted. The sum is int arithmetic and wraps on overflow.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1872220996);
		if (table == null)
			return 0;
		int total = 0;
		for (int slot = 0; slot < table.slotIds.length; slot++) {
			// Ids below 0 or at or above the loader's definition count (after its scaling) are
			// skipped rather than looked up.
			if (table.slotIds[slot] >= 0 && table.slotIds[slot] < ObjectLoaderHolder.objectDefinitionLoader.definitionCount * 1269465711) {
				ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(table.slotIds[slot], (byte) -17);
				// The second getParam argument comes from the BaseObjectState.baseObjects entry
				// for paramId.
				int value = definition.getParam(paramId, BaseObjectState.baseObjects.get(paramId, (byte) -10).priority * -162093731, 1730621261);
				if (multiplyByCount)
					total += table.slotCounts[slot] * value;
				else
					total += value;
			}
		}

		return total;
	}
	
	/**
	 * Repeats computeCacheKey step for step without the extra parameter, so the same inputs give
	 * the same key, and a non-null colours array likewise needs ten entries.
	 */
	long computeSecondaryKey(int[] ids, int sequenceId, int[] colours, boolean variant) {
		long[] table = PacketBuffer.crc64Table;
		long crc = -1L;
		
		crc = crc >>> 8
		       ^ table[(int) ((crc ^ (long) (sequenceId >> 8)) & 0xffL)];
		crc = crc >>> 8
		       ^ table[(int) ((crc ^ (long) sequenceId) & 0xffL)];
		for (int i = 0; i < ids.length; i++) {
			crc = crc >>> 8
			       ^ table[(int) ((crc ^ (long) (ids[i] >> 24)) & 0xffL)];
			crc = crc >>> 8
			       ^ table[(int) ((crc ^ (long) (ids[i] >> 16)) & 0xffL)];
			crc = crc >>> 8
			       ^ table[(int) ((crc ^ (long) (ids[i] >> 8)) & 0xffL)];
			crc = crc >>> 8
			       ^ table[(int) ((crc ^ (long) ids[i]) & 0xffL)];
		}

		if (colours != null) {
		    for (int i = 0; i < 10; i++) {
		        crc = crc >>> 8
		    	       ^ table[(int) ((crc ^ (long) colours[i]) & 0xffL)];
		    }
		}

		crc = crc >>> 8
		       ^ table[(int) ((crc ^ (long) (variant ? 1 : 0)) & 0xffL)];
		return crc;
	
	}

	public static int computeSlotValueAlt(int containerId, int paramId, boolean multiplyByCount, boolean alternate) {
		// Same as computeSlotValue.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1645255399);
		if (table == null)
			return 0;
		int total = 0;
		for (int slot = 0; slot < table.slotIds.length; slot++) {
			if (table.slotIds[slot] >= 0 && table.slotIds[slot] < ObjectLoaderHolder.objectDefinitionLoader.definitionCount * 1269465711) {
				ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(table.slotIds[slot], (byte) 19);
				int value = definition.getParam(paramId, BaseObjectState.baseObjects.get(paramId, (byte) -55).priority * -162093731, -2125139453);
				if (multiplyByCount)
					total += table.slotCounts[slot] * value;
				else
					total += value;
			}
		}

		return total;
	}

	public static int countEmptySlots(int containerId, boolean alternate) {
		// The alternate set always reports 0. Otherwise empty slots are the -1 entries in the
		// table plus every slot between the table's length and the size of the container's
		// InventoryState.inventories entry. Example: size 28 and a table of length 10 holding
		// three -1 entries give 3 + 18 = 21.
		if (alternate)
			return 0;
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1167660830);
		// Without a table, the whole size counts as empty.
		if (table == null)
			return InventoryState.inventories.get(containerId, 1522037961).size * -835997759;
		int empty = 0;
		for (int slot = 0; slot < table.slotIds.length; slot++) {
			if (-1 == table.slotIds[slot])
				empty++;
		}
		// Slots past the table's length were never set, so they count as empty too; a table longer
		// than the size makes this term negative and lowers the result.
		empty += InventoryState.inventories.get(containerId, 1963774091).size * -835997759 - table.slotIds.length;
		return empty;
	}

	public static int countEmptySlotsAlt(int containerId, boolean alternate) {
		// Same as countEmptySlots.
		if (alternate)
			return 0;
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1444488464);
		if (table == null)
			return InventoryState.inventories.get(containerId, 1088757630).size * -835997759;
		int empty = 0;
		for (int slot = 0; slot < table.slotIds.length; slot++) {
			if (-1 == table.slotIds[slot])
				empty++;
		}
		empty += InventoryState.inventories.get(containerId, 2035522026).size * -835997759 - table.slotIds.length;
		return empty;
	}

	// grows both arrays when needed; new slots in between are left empty
	static void setSlot(int containerId, int slot, int itemId, int count, boolean alternate) {
		// The alternate set is kept apart by ORing Integer.MIN_VALUE into the int before it widens
		// to long, so containerId 93 maps to 93, or for the alternate set to 0x8000005D
		// sign-extended, which is -2147483555.
		long key = containerId | (alternate ? Integer.MIN_VALUE : 0);
		ItemSlots table = (ItemSlots) modelCache.findNode(key);
		// A container with no table yet gets a fresh one with a single empty slot, stored before
		// the write.
		if (table == null) {
			table = new ItemSlots();
			modelCache.storeNode(table, key);
		}
		// Growth sizes both arrays to exactly slot + 1. Example: a fresh table of length 1 written
		// at slot 3 becomes length 4, with slot 0 copied, slots 1 and 2 set to -1 and 0, and slot
		// 3 written below. A negative slot skips growth and throws on the final writes.
		if (table.slotIds.length <= slot) {
			int[] newIds = new int[1 + slot];
			int[] newCounts = new int[slot + 1];
			for (int i = 0; i < table.slotIds.length; i++) {
				newIds[i] = table.slotIds[i];
				newCounts[i] = table.slotCounts[i];
			}
			// Filling stops before slot, because slot itself is written next; new int arrays start
			// at 0, so -1 has to be set explicitly for the ids.
			for (int i = table.slotIds.length; i < slot; i++) {
				newIds[i] = -1;
				newCounts[i] = 0;
			}
			table.slotIds = newIds;
			table.slotCounts = newCounts;
		}
		table.slotIds[slot] = itemId;
		table.slotCounts[slot] = count;

	}

	static void setSlotAlt(int containerId, int slot, int itemId, int count, boolean alternate) {
		// Same as setSlot.
		long key = containerId | (alternate ? Integer.MIN_VALUE : 0);
		ItemSlots table = (ItemSlots) modelCache.findNode(key);
		if (table == null) {
			table = new ItemSlots();
			modelCache.storeNode(table, key);
		}
		if (table.slotIds.length <= slot) {
			int[] newIds = new int[1 + slot];
			int[] newCounts = new int[slot + 1];
			for (int i = 0; i < table.slotIds.length; i++) {
				newIds[i] = table.slotIds[i];
				newCounts[i] = table.slotCounts[i];
			}
			for (int i = table.slotIds.length; i < slot; i++) {
				newIds[i] = -1;
				newCounts[i] = 0;
			}
			table.slotIds = newIds;
			table.slotCounts = newCounts;
		}
		table.slotIds[slot] = itemId;
		table.slotCounts[slot] = count;

	}

	static void clearSlots(int containerId, boolean alternate) {
		// Empties every slot in place; the array lengths stay, so countEmptySlots still counts
		// from the table's length.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1101361546);
		if (table != null) {
			for (int slot = 0; slot < table.slotIds.length; slot++) {
				table.slotIds[slot] = -1;
				table.slotCounts[slot] = 0;
			}
		}
	}

	static void clearSlotsAlt(int containerId, boolean alternate) {
		// Same as clearSlots.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1270278228);
		if (table != null) {
			for (int slot = 0; slot < table.slotIds.length; slot++) {
				table.slotIds[slot] = -1;
				table.slotCounts[slot] = 0;
			}
		}
	}

	static void resetSlots(int containerId, boolean alternate) {
		// Unlike clearSlots, this leaves the arrays as they are and calls unlink on the table
		// itself; a missing table means nothing is done.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1096239747);
		if (table != null)
			table.unlink((byte) 36);
	}

	static void resetSlotsAlt(int containerId, boolean alternate) {
		// Same as resetSlots.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1590937385);
		if (table != null)
			table.unlink((byte) 63);
	}

	public static int computeSlotValueAlt2(int containerId, int paramId, boolean multiplyByCount, boolean alternate) {
		// Same as computeSlotValue.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -2098707071);
		if (table == null)
			return 0;
		int total = 0;
		for (int slot = 0; slot < table.slotIds.length; slot++) {
			if (table.slotIds[slot] >= 0 && table.slotIds[slot] < ObjectLoaderHolder.objectDefinitionLoader.definitionCount * 1269465711) {
				ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(table.slotIds[slot], (byte) 18);
				int value = definition.getParam(paramId, BaseObjectState.baseObjects.get(paramId, (byte) -70).priority * -162093731, -636821508);
				if (multiplyByCount)
					total += table.slotCounts[slot] * value;
				else
					total += value;
			}
		}

		return total;
	}

	public static int getSlotCountAlt(int containerId, int slot, boolean alternate) {
		// Same as getSlotCount.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1663654011);
		if (table == null)
			return 0;
		if (slot >= 0 && slot < table.slotCounts.length)
			return table.slotCounts[slot];
		return 0;
	}

	static void clearSlotsAlt2(int containerId, boolean alternate) {
		// Same as clearSlots.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1180831818);
		if (table != null) {
			for (int slot = 0; slot < table.slotIds.length; slot++) {
				table.slotIds[slot] = -1;
				table.slotCounts[slot] = 0;
			}
		}
	}
	
	/**
	 * Runs the same steps as buildModelWithSeq: sequence reordering, flag merge, keyed cache
	 * lookup, a readiness check that returns null, part loading and transforms, recolouring by
	 * frame index, caching, and an animated copy when controller is given.
	 */
	final Model buildModelAlt(Canvas2 canvas, int requestedFlags, AnimationController controller, int sequenceId, boolean variant, AnimatedModelState modelState) {
		Model model = null;
		int flags = requestedFlags;
		AnimationSequence sequence = null;
		
		if (-1 != sequenceId)
			sequence = GlobalRegistry.resourceCache.getSequence(sequenceId, 1337389406);
		int[] ids = slotIds;
		if (sequence != null && sequence.slotOrder != null) {
			ids = new int[sequence.slotOrder.length];
			for (int i = 0; i < sequence.slotOrder.length; i++) {
				int slot = sequence.slotOrder[i];
				if (slot >= 0 && slot < slotIds.length) {
					ids[i] = slotIds[slot];
				} else
					ids[i] = -1;
			}
		}
		if (controller != null)
			flags |= controller.getModelFlags((byte)-119);
		long key = computeCacheKey(ids, sequenceId, modelState != null ? modelState.frameIndices : null, variant, 601057166);
		if (cache != null)
			model = (Model) cache.get(key);
		if (model == null || canvas.checkFlags(model.getFlags(), flags) != 0) {
			if (model != null)
				flags = canvas.combineFlags(flags, model.getFlags());
			int buildFlags = flags;
			boolean notReady = false;
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i]) {
					if (!ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) 17).isModelReady(variant, null, -980423228))
						notReady = true;
				}
			}
			// Returning null here leaves the cache untouched, as in buildModelWithSeq.
			if (notReady)
				return null;
			ModelData2[] parts = new ModelData2[ids.length];
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i])
					parts[i] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) 51).getWornModel(variant, null, -586458487);
			}
			
			if (sequence != null && sequence.slotTransforms != null) {
				for (int i = 0; i < sequence.slotTransforms.length; i++) {
					if (sequence.slotTransforms[i] != null && parts[i] != null) {
						int offsetX = sequence.slotTransforms[i][0];
						int offsetY = sequence.slotTransforms[i][1];
						int offsetZ = sequence.slotTransforms[i][2];
						int rotX = sequence.slotTransforms[i][3];
						int rotY = sequence.slotTransforms[i][4];
						int rotZ = sequence.slotTransforms[i][5];
						if (rotX != 0 || rotY != 0 || rotZ != 0)
							parts[i].rotate(rotX, rotY, rotZ);
						if (offsetX != 0 || offsetY != 0 || offsetZ != 0)
							parts[i].translate(offsetX, offsetY, offsetZ);
					}
				}
			}

			ModelData2 combined = new ModelData2(parts, parts.length);

			// 0x4000 again stays out of the flags stored with the cached model.
			if (modelState != null)
				buildFlags |= 0x4000;

			model = canvas.createModel(combined, buildFlags, -160132671 * defaultFlags, 66, 856);

			if (modelState != null) {
				// Ten frameIndices entries are read, so the state's array needs at least ten.
				for (int colourSlot = 0; colourSlot < 10; colourSlot++) {
					for (int index = 0; index < WidgetArray.recolourSources[colourSlot].length; index++) {
						if (modelState.frameIndices[colourSlot] < LinkNode.recolourTargets[colourSlot][index].length) {
							model.recolour(WidgetArray.recolourSources[colourSlot][index], LinkNode.recolourTargets[colourSlot][index][modelState.frameIndices[colourSlot]]);
						}
					}
				}
			}
			if (cache != null) {
				model.setFlags(flags);
				cache.store(model, key);
			}
		}
		if (controller == null)
			return model;

		Model animated = model.copy((byte) 1, flags, true);
		controller.drawFramed(animated, 0, (byte) 1);

		return animated;
	}
	
	/**
	 * Same steps and results as buildModelWithSeq.
	 */
	final Model buildModelAlt2(Canvas2 canvas, int requestedFlags, AnimationController controller, int sequenceId, boolean variant, AnimatedModelState modelState) {
		Model model = null;
		int flags = requestedFlags;
		AnimationSequence sequence = null;
		
		if (-1 != sequenceId)
			sequence = GlobalRegistry.resourceCache.getSequence(sequenceId, 216728104);
		int[] ids = slotIds;
		if (sequence != null && sequence.slotOrder != null) {
			ids = new int[sequence.slotOrder.length];
			for (int i = 0; i < sequence.slotOrder.length; i++) {
				int slot = sequence.slotOrder[i];
				if (slot >= 0 && slot < slotIds.length) {
					ids[i] = slotIds[slot];
				} else
					ids[i] = -1;
			}
		}
		if (controller != null)
			flags |= controller.getModelFlags((byte)-118);
		long key = computeCacheKey(ids, sequenceId, modelState != null ? modelState.frameIndices : null, variant, 1734420361);
		if (cache != null)
			model = (Model) cache.get(key);
		if (model == null || canvas.checkFlags(model.getFlags(), flags) != 0) {
			if (model != null)
				flags = canvas.combineFlags(flags, model.getFlags());
			int buildFlags = flags;
			boolean notReady = false;
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i]) {
					if (!ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) 39).isModelReady(variant, null, -980423228))
						notReady = true;
				}
			}
			// Returns null before anything is built when any part is not ready.
			if (notReady)
				return null;
			ModelData2[] parts = new ModelData2[ids.length];
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i])
					parts[i] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) -18).getWornModel(variant, null, -293109299);
			}
			
			if (sequence != null && sequence.slotTransforms != null) {
				for (int i = 0; i < sequence.slotTransforms.length; i++) {
					if (sequence.slotTransforms[i] != null && parts[i] != null) {
						int offsetX = sequence.slotTransforms[i][0];
						int offsetY = sequence.slotTransforms[i][1];
						int offsetZ = sequence.slotTransforms[i][2];
						int rotX = sequence.slotTransforms[i][3];
						int rotY = sequence.slotTransforms[i][4];
						int rotZ = sequence.slotTransforms[i][5];
						if (rotX != 0 || rotY != 0 || rotZ != 0)
							parts[i].rotate(rotX, rotY, rotZ);
						if (offsetX != 0 || offsetY != 0 || offsetZ != 0)
							parts[i].translate(offsetX, offsetY, offsetZ);
					}
				}
			}

			ModelData2 combined = new ModelData2(parts, parts.length);

			if (modelState != null)
				buildFlags |= 0x4000;

			model = canvas.createModel(combined, buildFlags, -160132671 * defaultFlags, 66, 856);

			if (modelState != null) {
				for (int colourSlot = 0; colourSlot < 10; colourSlot++) {
					for (int index = 0; index < WidgetArray.recolourSources[colourSlot].length; index++) {
						if (modelState.frameIndices[colourSlot] < LinkNode.recolourTargets[colourSlot][index].length) {
							model.recolour(WidgetArray.recolourSources[colourSlot][index], LinkNode.recolourTargets[colourSlot][index][modelState.frameIndices[colourSlot]]);
						}
					}
				}
			}
			if (cache != null) {
				model.setFlags(flags);
				cache.store(model, key);
			}
		}
		if (controller == null)
			return model;

		Model animated = model.copy((byte) 1, flags, true);
		controller.drawFramed(animated, 0, (byte) 1);

		return animated;
	}
	
	/**
	 * Same steps and results as buildModelWithSeq.
	 */
	final Model buildModelAlt3(Canvas2 canvas, int requestedFlags, AnimationController controller, int sequenceId, boolean variant, AnimatedModelState modelState) {
		Model model = null;
		int flags = requestedFlags;
		AnimationSequence sequence = null;
		
		if (-1 != sequenceId)
			sequence = GlobalRegistry.resourceCache.getSequence(sequenceId, 1716320715);
		int[] ids = slotIds;
		if (sequence != null && sequence.slotOrder != null) {
			ids = new int[sequence.slotOrder.length];
			for (int i = 0; i < sequence.slotOrder.length; i++) {
				int slot = sequence.slotOrder[i];
				if (slot >= 0 && slot < slotIds.length) {
					ids[i] = slotIds[slot];
				} else
					ids[i] = -1;
			}
		}
		if (controller != null)
			flags |= controller.getModelFlags((byte)-62);
		long key = computeCacheKey(ids, sequenceId, modelState != null ? modelState.frameIndices : null, variant, 1188052476);
		if (cache != null)
			model = (Model) cache.get(key);
		// Rebuilds only on a cache miss or a checkFlags mismatch.
		if (model == null || canvas.checkFlags(model.getFlags(), flags) != 0) {
			if (model != null)
				flags = canvas.combineFlags(flags, model.getFlags());
			int buildFlags = flags;
			boolean notReady = false;
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i]) {
					if (!ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) -71).isModelReady(variant, null, -980423228))
						notReady = true;
				}
			}
			if (notReady)
				return null;
			ModelData2[] parts = new ModelData2[ids.length];
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i])
					parts[i] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) -67).getWornModel(variant, null, -925825460);
			}
			
			if (sequence != null && sequence.slotTransforms != null) {
				for (int i = 0; i < sequence.slotTransforms.length; i++) {
					if (sequence.slotTransforms[i] != null && parts[i] != null) {
						int offsetX = sequence.slotTransforms[i][0];
						int offsetY = sequence.slotTransforms[i][1];
						int offsetZ = sequence.slotTransforms[i][2];
						int rotX = sequence.slotTransforms[i][3];
						int rotY = sequence.slotTransforms[i][4];
						int rotZ = sequence.slotTransforms[i][5];
						if (rotX != 0 || rotY != 0 || rotZ != 0)
							parts[i].rotate(rotX, rotY, rotZ);
						if (offsetX != 0 || offsetY != 0 || offsetZ != 0)
							parts[i].translate(offsetX, offsetY, offsetZ);
					}
				}
			}

			ModelData2 combined = new ModelData2(parts, parts.length);

			if (modelState != null)
				buildFlags |= 0x4000;

			model = canvas.createModel(combined, buildFlags, -160132671 * defaultFlags, 66, 856);

			if (modelState != null) {
				for (int colourSlot = 0; colourSlot < 10; colourSlot++) {
					for (int index = 0; index < WidgetArray.recolourSources[colourSlot].length; index++) {
						if (modelState.frameIndices[colourSlot] < LinkNode.recolourTargets[colourSlot][index].length) {
							model.recolour(WidgetArray.recolourSources[colourSlot][index], LinkNode.recolourTargets[colourSlot][index][modelState.frameIndices[colourSlot]]);
						}
					}
				}
			}
			if (cache != null) {
				model.setFlags(flags);
				cache.store(model, key);
			}
		}
		if (controller == null)
			return model;

		Model animated = model.copy((byte) 1, flags, true);
		controller.drawFramed(animated, 0, (byte) 1);

		return animated;
	}

	/**
	 * Same as setDefaultFlags.
	 */
	static void setDefaultFlagsAndClear2(int flags) {
		defaultFlags = -483754431 * flags;
		cache.clearAll(-1907504545);

	}

	/**
	 * Same steps and results as buildModelWithSeq.
	 */
	final Model buildModelAlt4(Canvas2 canvas, int requestedFlags, AnimationController controller, int sequenceId, boolean variant, AnimatedModelState modelState) {
		Model model = null;
		int flags = requestedFlags;
		AnimationSequence sequence = null;
		
		if (-1 != sequenceId)
			sequence = GlobalRegistry.resourceCache.getSequence(sequenceId, -1012869631);
		int[] ids = slotIds;
		if (sequence != null && sequence.slotOrder != null) {
			ids = new int[sequence.slotOrder.length];
			for (int i = 0; i < sequence.slotOrder.length; i++) {
				int slot = sequence.slotOrder[i];
				if (slot >= 0 && slot < slotIds.length) {
					ids[i] = slotIds[slot];
				} else
					ids[i] = -1;
			}
		}
		if (controller != null)
			flags |= controller.getModelFlags((byte)-44);
		long key = computeCacheKey(ids, sequenceId, modelState != null ? modelState.frameIndices : null, variant, 1168292176);
		if (cache != null)
			model = (Model) cache.get(key);
		if (model == null || canvas.checkFlags(model.getFlags(), flags) != 0) {
			if (model != null)
				flags = canvas.combineFlags(flags, model.getFlags());
			int buildFlags = flags;
			boolean notReady = false;
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i]) {
					if (!ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) -40).isModelReady(variant, null, -980423228))
						notReady = true;
				}
			}
			if (notReady)
				return null;
			ModelData2[] parts = new ModelData2[ids.length];
			for (int i = 0; i < ids.length; i++) {
				if (-1 != ids[i])
					parts[i] = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(ids[i], (byte) 29).getWornModel(variant, null, 955398828);
			}
			
			if (sequence != null && sequence.slotTransforms != null) {
				for (int i = 0; i < sequence.slotTransforms.length; i++) {
					if (sequence.slotTransforms[i] != null && parts[i] != null) {
						int offsetX = sequence.slotTransforms[i][0];
						int offsetY = sequence.slotTransforms[i][1];
						int offsetZ = sequence.slotTransforms[i][2];
						int rotX = sequence.slotTransforms[i][3];
						int rotY = sequence.slotTransforms[i][4];
						int rotZ = sequence.slotTransforms[i][5];
						if (rotX != 0 || rotY != 0 || rotZ != 0)
							parts[i].rotate(rotX, rotY, rotZ);
						if (offsetX != 0 || offsetY != 0 || offsetZ != 0)
							parts[i].translate(offsetX, offsetY, offsetZ);
					}
				}
			}

			ModelData2 combined = new ModelData2(parts, parts.length);

			if (modelState != null)
				buildFlags |= 0x4000;

			model = canvas.createModel(combined, buildFlags, -160132671 * defaultFlags, 66, 856);

			if (modelState != null) {
				for (int colourSlot = 0; colourSlot < 10; colourSlot++) {
					for (int index = 0; index < WidgetArray.recolourSources[colourSlot].length; index++) {
						if (modelState.frameIndices[colourSlot] < LinkNode.recolourTargets[colourSlot][index].length) {
							model.recolour(WidgetArray.recolourSources[colourSlot][index], LinkNode.recolourTargets[colourSlot][index][modelState.frameIndices[colourSlot]]);
						}
					}
				}
			}
			if (cache != null) {
				model.setFlags(flags);
				cache.store(model, key);
			}
		}
		if (controller == null)
			return model;

		// The copy is animated, so the cached model stays unanimated.
		Model animated = model.copy((byte) 1, flags, true);
		controller.drawFramed(animated, 0, (byte) 1);

		return animated;
	}

	static void setDefaultFlagsAndClear3(int flags) {
		// Same as setDefaultFlags.
		defaultFlags = -483754431 * flags;
		cache.clearAll(-1224738482);

	}

	static void setDefaultFlagsAndClear4(int flags) {
		// Same as setDefaultFlags.
		defaultFlags = -483754431 * flags;
		cache.clearAll(-1877331475);

	}

	public static int getSlotId(int containerId, int slot, boolean alternate) {
		// A missing table, an index out of range and an empty slot all read as -1.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1653750764);
		if (table == null)
			return -1;
		if (slot >= 0 && slot < table.slotIds.length)
			return table.slotIds[slot];
		return -1;
	}

	static void clearModelCacheAlt() {
		// Same as clearModelCache.
		cache.clearAll(-54878934);

	}

	static void clearModelCacheAlt2() {
		// Same as clearModelCache.
		cache.clearAll(-1177192945);

	}

	public static int getCountAtSlot(int containerId, int slot, boolean alternate, int unused) {
		// Same bounds rule as getSlotCount: a missing table or an index outside 0 to length - 1
		// gives 0.
		ItemSlots table = BoundedRenderTarget.getCachedEntry(containerId, alternate, -1424065676);
		if (table == null)
			return 0;
		if (slot >= 0 && slot < table.slotCounts.length)
			return table.slotCounts[slot];
		return 0;
	}

	static int findNameIndex(MenuGroup target, Font3 font, byte b) {
		// Returns the width that font measures for the target's name as formatted by
		// ScriptState.formatTargetName, with ParamTextResolver.entries passed to the measurement.
		String name = ScriptState.formatTargetName(target, 535361471);
		return font.measureWidthWithTags(name, ParamTextResolver.entries, (byte) 2);
	}

	// formats as dd/mm/yy hh:mm
	static String formatTimestamp(long time, int unused, boolean useFirstCalendar, int padding) {
		Calendar calendar;
		// The setter that goes with the chosen calendar is called with time before any field is
		// read; both calendars are shared statics.
		if (useFirstCalendar) {
			MapTileFetcher.setCalendarTime(time);
			calendar = Calendars.calendar;
		} else {
			TimeUtils.setCalendarTime(time);
			calendar = Calendars.altCalendar;
		}
		// Calendar fields 5, 2, 1, 11 and 12 are DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY and
		// MINUTE; MONTH counts from 0, hence the +1.
		int day = calendar.get(5);
		int month = calendar.get(2) + 1;
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// Each part is written as its tens digit and then its units digit, so single digits get a
		// leading zero: day 7 gives "07" and minute 45 gives "45". The year keeps only its last
		// two digits, through year % 100 / 10 and year % 10.
		return Integer.toString(day / 10) + (day % 10) + "/" + Integer.toString(month / 10) + (month % 10) + "/" + Integer.toString(year % 100 / 10) + (year % 10) + " " + Integer.toString(hour / 10) + (hour % 10) + ":" + Integer.toString(minute / 10) + (minute % 10);
	}
}
