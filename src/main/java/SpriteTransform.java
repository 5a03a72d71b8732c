/*
 * Stores a sprite placement (origin, width, height and two float scales), with the int fields kept
 * scaled by constants. Each constructor multiplies its int inputs, and the methods that return a
 * new instance pass each stored int through another constant before calling the constructor. The
 * in-place copy methods assign scale, size and origin from another instance. Static helpers load
 * shared archive holders on demand, add or unlink a node in EffectManager's table from a script,
 * and parse a packet into a ReflectionCheck queued on ReflectionHelper.reflectionCache.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SpriteTransform {
	SpriteTransform(int originX, float scaleX, float scaleY, int width, int height, int originY) {
		// Scales default to 1 and are then replaced by the arguments. Opacity, clip and source
		// fields stay zero.
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.originX = -1499978445 * originX;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.width = 291560883 * width;
		this.height = height * 1747592899;
		this.originY = 283812973 * originY;
	}

	void copyFrom(SpriteTransform other, int i) {
		// Stored ints are copied without any constant. Opacity, clip and source fields keep this
		// instance's own values.
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		width = other.width;
		height = other.height;
		originX = other.originX;
		originY = other.originY;
	}

	SpriteTransform copyWithFlag(int i) {
		// The new instance gets this one's scales, size and origin, but its opacity, clip and
		// source fields start at zero.
		return (new SpriteTransform
		(1869635067 * this.originX,
		 this.scaleX, this.scaleY,
		 this.width * -1435166341,
		 1305426411 * this.height,
		 515048805 * this.originY));
	}

	SpriteTransform duplicate() {
		return (new SpriteTransform
		(1869635067 * this.originX,
		 this.scaleX, this.scaleY,
		 this.width * -1435166341,
		 1305426411 * this.height,
		 515048805 * this.originY));
	}

	void assignFrom(SpriteTransform other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		width = other.width;
		height = other.height;
		originX = other.originX;
		originY = other.originY;
	}

	SpriteTransform snapshot() {
		return (new SpriteTransform
		(1869635067 * this.originX,
		 this.scaleX, this.scaleY,
		 this.width * -1435166341,
		 1305426411 * this.height,
		 515048805 * this.originY));
	}

	SpriteTransform cloneState() {
		return (new SpriteTransform
		(1869635067 * this.originX,
		 this.scaleX, this.scaleY,
		 this.width * -1435166341,
		 1305426411 * this.height,
		 515048805 * this.originY));
	}

	SpriteTransform(int i) {
		// Only originX is set; width, height and originY stay zero.
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.originX = i * -1499978445;
	}

	void setFrom(SpriteTransform other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		width = other.width;
		height = other.height;
		originX = other.originX;
		originY = other.originY;
	}

	void replaceWith(SpriteTransform other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		width = other.width;
		height = other.height;
		originX = other.originX;
		originY = other.originY;
	}

	static boolean loadSceneCaches(int i) {
		// Set to false when any needed entry is missing, but every holder is still tried, so one
		// call can load some holders and still return false.
		boolean bool = true;
		if (SharedArchives.sharedArchive == null) {
			// Each holder is loaded only while it is null, so repeated calls skip what is already
			// loaded.
			if (IndexLoader.spritesArchive.contains(71281153 * ExtendedSpawnInfo.sharedCounter, (byte) 2))
				SharedArchives.sharedArchive = ArchiveReader.readArchive
						(IndexLoader.spritesArchive,
						 ExtendedSpawnInfo
							 .sharedCounter * 71281153);
			else
				bool = false;
		}
		if (TooltipRenderer.edgeSprite == null) {
			if (IndexLoader.spritesArchive.contains(1084368033
							   * TooltipRenderer.sliderSpriteId, (byte) 75))
				TooltipRenderer.edgeSprite
					= (ArchiveReader.readArchive
					   (IndexLoader.spritesArchive,
					    TooltipRenderer.sliderSpriteId * 1084368033));
			else
				bool = false;
		}
		if (ResourceArchives.resourceArchive == null) {
			if (IndexLoader.spritesArchive.contains(-1661966545
							   * InstanceStats.instanceCount, (byte) 12))
				ResourceArchives.resourceArchive
					= (ArchiveReader.readArchive
					   (IndexLoader.spritesArchive,
					    InstanceStats.instanceCount * -1661966545));
			else
				bool = false;
		}
		// Comes from fontMetricsArchive through loadArchiveFile instead of spritesArchive.
		if (ArchiveLoadException.archiveHandle == null) {
			if (FontStore.fontMetricsArchive.contains(-1191634239
							    * TooltipRenderer.cacheFileId,
							    (byte) 64))
				ArchiveLoadException.archiveHandle
					= (FullScreenHelper.loadArchiveFile
					   (FontStore.fontMetricsArchive,
					    TooltipRenderer.cacheFileId * -1191634239,
					    1682471492));
			else
				bool = false;
		}
		// Uses the same cacheFileId as the block above, but reads it from spritesArchive as an
		// entry array.
		if (SpriteStore.tooltipSprites == null) {
			if (IndexLoader.spritesArchive.contains(TooltipRenderer.cacheFileId
							   * -1191634239, (byte) 62))
				SpriteStore.tooltipSprites
					= (ArchiveEntry[])
					  (ArchiveReader.readEntries
					   (IndexLoader.spritesArchive,
					    TooltipRenderer.cacheFileId * -1191634239));
			else
				bool = false;
		}
		return bool;
	}

	static final void updateCachedEntry
		(ScriptState scriptState,
		 int j) {
		// The size field is moved back first. The id is then read at the scaled size and the flag
		// at the next slot.
		scriptState.intStackSize -= -1140365234;
		int i
			= (scriptState.intStack
			   [2028895127 * scriptState.intStackSize]);
		// Only exactly 1 counts as true.
		boolean bool
			= (1 == (scriptState.intStack
				 [2028895127 * scriptState.intStackSize + 1]));
		// With no table, the values are taken and nothing else happens.
		if (EffectManager.nodeTable != null) {
			LinkedNode2 linknode2 = EffectManager.nodeTable.get(i);
			// An existing node is unlinked when the flag is false, and a missing one is created
			// when it is true. A present node with a true flag, or an absent one with a false
			// flag, is left as is.
			if (linknode2 != null && !bool)
				linknode2.unlink((byte) -3);
			else if (linknode2 == null && bool) {
				linknode2 = new LinkedNode2();
				EffectManager.nodeTable.put(linknode2, i);
			}
		}
	}

	public static void readReflectionHooks
		(PacketBuffer stream, int i, int j) {
		ReflectionCheck hooks = new ReflectionCheck();
		// A single unsigned byte, so at most 255 entries. It is stored scaled, and every array
		// below is sized with the same product.
		hooks.entryCount = stream.readUnsignedByte(-1130636365) * 2102303975;
		hooks.requestId = stream.readIntLeB(1097722201) * 1726893835;
		hooks.operations = new int[-647842089 * hooks.entryCount];
		hooks.errorCodes = new int[-647842089 * hooks.entryCount];
		hooks.fields = new Field[-647842089 * hooks.entryCount];
		hooks.fieldValues = new int[-647842089 * hooks.entryCount];
		hooks.methods = new Method[-647842089 * hooks.entryCount];
		hooks.methodArguments
			= new byte[-647842089 * hooks.entryCount][][];
		// Each entry is parsed in its own try block, so a failure records a code for that index
		// and parsing moves on to the next one.
		for (int index = 0; index < -647842089 * hooks.entryCount;
		     index++) {
			try {
				int kind
					= stream.readUnsignedByte(-1130636365);
				// Kinds 0 to 2 name a field; only kind 1 carries an extra int, and the others
				// store 0.
				if (kind == 0 || kind == 1 || kind == 2) {
					String className
						= stream.readCString(-628477462);
					String fieldName
						= stream.readCString(2004782236);
					int intValue = 0;
					if (1 == kind)
						intValue
							= stream.readIntLeB
							(1097722201);
					hooks.operations[index] = kind;
					hooks.fieldValues[index] = intValue;
					// A class whose getClassLoader is null, such as a bootstrap class, is refused
					// with SecurityException and recorded as -2.
					if ((LoaderHelper.classForName
					     (className, 1139153791)
					     .getClassLoader())
					    == null)
						throw new SecurityException();
					hooks.fields[index]
						= (LoaderHelper.classForName
						   (className, 1139153791)
						   .getDeclaredField
						   (fieldName));
				} else if (3 == kind || 4 == kind) {
					// Kinds 3 and 4 name a method by class, name, parameter type names and return
					// type name.
					String className
						= stream.readCString(1643147663);
					String methodName
						= stream.readCString(1546159257);
					int paramCount
						= stream.readUnsignedByte
						  (-1130636365);
					String[] paramTypeNames
						= new String[paramCount];
					for (int p = 0; p < paramCount;
					     p++)
						paramTypeNames[p]
							= stream.readCString
							  (-1277878865);
					String returnTypeName
						= stream.readCString(-963464200);
					byte[][] arrays
						= new byte[paramCount][];
					// Only kind 3 carries argument data: one int-length-prefixed byte array per
					// parameter.
					if (3 == kind) {
						for (int p = 0;
						     p < paramCount;
						     p++) {
							int length
								= stream
								      .readIntLeB
								      (1097722201);
							arrays[p]
								= (new byte[length]);
							stream
								.readBytes
								(arrays[p],
								 0, length,
								 (byte) 34);
						}
					}
					hooks.operations[index] = kind;
					Class[] paramTypes
						= new Class[paramCount];
					for (int p = 0; p < paramCount;
					     p++)
						paramTypes[p]
							= (LoaderHelper.classForName
							   (paramTypeNames[p],
							    1139153791));
					Class returnType
						= (LoaderHelper.classForName
						   (returnTypeName, 1139153791));
					if ((LoaderHelper.classForName
					     (className, 1139153791)
					     .getClassLoader())
					    == null)
						throw new SecurityException();
					Method[] methods
						= (LoaderHelper.classForName
						   (className, 1139153791)
						   .getDeclaredMethods());
					Method[] methodList = methods;
					// Looks for an exact match of name, parameter types and return type. If
					// several match, the last one wins; if none does, methods[index] stays null.
					for (int m = 0;
					     m < methodList.length;
					     m++) {
						Method method
							= methodList[m];
						if ((method.getName()
						     .equals(methodName))) {
							Class[] methodParams
								= (method
								       .getParameterTypes());
							if (methodParams
								    .length
							    == paramTypes.length) {
								boolean bool
									= true;
								for (int p
									     = 0;
								     (p
								      < (paramTypes
								         .length));
								     p++) {
									// Compares Class objects by identity, so each named type must
									// resolve to the same Class the method declares.
									if (methodParams[p]
									    != paramTypes[p]) {
										bool
											= false;
										break;
									}
								}
								if (bool
								    && (returnType
									== method
										   .getReturnType()))
									hooks
										.methods
										[index]
										= method;
							}
						}
					}
					// For kind 4 the stored array holds one null slot per parameter.
					hooks.methodArguments[index] = arrays;
				}
			} catch (ClassNotFoundException classnotfoundexception) {
				// Codes by exception: -1 class not found, -2 security refusal, -3 null pointer, -4
				// any other Exception, -5 any other Throwable.
				hooks.errorCodes[index] = -1;
			} catch (SecurityException securityexception) {
				hooks.errorCodes[index] = -2;
			} catch (NullPointerException nullpointerexception) {
				hooks.errorCodes[index] = -3;
			} catch (Exception exception) {
				hooks.errorCodes[index] = -4;
			} catch (Throwable throwable) {
				hooks.errorCodes[index] = -5;
			}
		}
		// The check is queued even when some entries failed; errorCodes carries the reason for
		// each one.
		ReflectionHelper.reflectionCache.addLast(hooks, -916444154);
	}

	public static boolean hasReflectionHooks(byte b) {
		ReflectionCheck hooks
			= ((ReflectionCheck)
			   ReflectionHelper.reflectionCache.firstFromNext(1572206287));
		// Only reports whether the cache yields an entry; the entry itself is not used here.
		if (hooks == null)
			return false;
		return true;
	}

	int originY;
	float opacity;
	int width;
	int sourceY;
	float scaleY;
	float scaleX;
	int originX;
	int height;
	int clipTop;
	int sourceX;
	int clipLeft;
	static int cacheLoadState;
}
