/**
 * Holds a definition's colour, texture, scale and two enable flags, filled from a byte stream of
 * opcodes, plus derived hue, saturation, lightness and chroma, and two static routines: one
 * refreshes scene sound emitters, the other sets widget fields from a script stack. Each opcode
 * loop reads an unsigned byte, stops at 0, and passes every other value to readPropertyWithFlag,
 * which reads that property's payload from the same buffer. Opcode 1 stores a colour and at once
 * recomputes the derived colour fields through rgbToHsl, so they follow the last colour read.
 * Defaults set by the constructor stay for any opcode that never appears.
 */
public class OverlayDefinition {
	public int scale;
	public boolean secondaryEnabled;
	public int textureId;
	public boolean primaryEnabled;
	public int hue;
	int rgbColour;
	public int saturation;
	public int lightness;
	public int chroma;
	public static long cachedValue;

	/**
	 * Opcode 1 reads a colour, 2 a texture id and 3 a scale; 4 and 5 clear primaryEnabled and
	 * secondaryEnabled; any other value changes nothing and reads no bytes.
	 */
	void readProperty(PacketBuffer buffer, int i) {
		if (i == 1) {
			this.rgbColour = buffer.readMedium((short) 26254) * 1661688963;
			this.rgbToHsl(rgbColour * -1984114133, -891706467);
		} else if (i == 2) {
			textureId = buffer.readUnsignedShort((byte) -3) * 763539651;
			// A raw 65535 is set back to the constructor's default texture value, so that id acts
			// as though opcode 2 never appeared.
			if (1507688427 * textureId == 65535) {
				textureId = -763539651;
			}
		} else if (3 == i) {
			// The unsigned short is shifted left by two before it is stored, so 16 becomes 64.
			this.scale = (buffer.readUnsignedShort((byte) -93) << 2) * -577216467;
		} else if (i == 4) {
			this.primaryEnabled = false;
		} else if (i == 5) {
			this.secondaryEnabled = false;
		}
	}

	/**
	 * Same decoding as readProperty; each opcode loop in the class dispatches here.
	 */
	void readPropertyWithFlag(PacketBuffer buffer, int i, int flag) {
		if (i == 1) {
			this.rgbColour = buffer.readMedium((short) 20666) * 1661688963;
			this.rgbToHsl(rgbColour * -1984114133, -1386096694);
		} else if (i == 2) {
			textureId = buffer.readUnsignedShort((byte) -52) * 763539651;
			if (1507688427 * textureId == 65535) {
				textureId = -763539651;
			}
		} else if (3 == i) {
			this.scale = (buffer.readUnsignedShort((byte) 0) << 2) * -577216467;
		} else if (i == 4) {
			this.primaryEnabled = false;
		} else if (i == 5) {
			this.secondaryEnabled = false;
		}
	}

	/**
	 * Colour starts at 0, the texture at the same default that opcode 2 uses for 65535, and both
	 * enable flags true until opcode 4 or 5 clears them.
	 */
	OverlayDefinition() {
		this.rgbColour = 0;
		textureId = -763539651;
		this.scale = 817912320;
		this.primaryEnabled = true;
		this.secondaryEnabled = true;
	}

	/**
	 * Only the low 24 bits of colour are used, as red, green and blue; each is divided by 256, so
	 * a full 255 channel becomes about 0.996.
	 */
	void rgbToHsl(int colour, int f) {
		double red = (colour >> 16 & 0xFF) / 256.0;
		double green = (colour >> 8 & 0xFF) / 256.0;
		double blue = (colour & 0xFF) / 256.0;
		double min = red;
		if (green < min) {
			min = green;
		}
		if (blue < min) {
			min = blue;
		}
		double max = red;
		if (green > max) {
			max = green;
		}
		if (blue > max) {
			max = blue;
		}
		double h = 0.0;
		double s = 0.0;
		// Lightness is the midpoint of max and min; for a grey, min equals max, so saturation and
		// hue stay 0.
		double l = (max + min) / 2.0;
		if (min != max) {
			// Saturation divides the spread by max+min when lightness is below half and by
			// 2-max-min otherwise, which keeps it within 0 to 1.
			if (l < 0.5) {
				s = (max - min) / (max + min);
			}
			if (l >= 0.5) {
				s = (max - min) / (2.0 - max - min);
			}
			// Red at max starts the hue sector from 0, green from 2 and blue from 4; dividing by 6
			// afterwards maps the six sectors onto 0 to 1.
			if (max == red) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = 2.0 + (blue - red) / (max - min);
			} else if (max == blue) {
				h = 4.0 + (red - green) / (max - min);
			}
		}
		h /= 6.0;
		// Both values are scaled by 256 and clamped to 0..255; pure red 0xFF0000 gives lightness
		// 127 and saturation 256, clamped to 255.
		this.saturation = -1674670209 * (int) (256.0 * s);
		this.lightness = -1717001403 * (int) (256.0 * l);
		if (this.saturation * 92352639 < 0) {
			this.saturation = 0;
		} else if (this.saturation * 92352639 > 255) {
			this.saturation = -1839140991;
		}
		if (this.lightness * 1348827021 < 0) {
			this.lightness = 0;
		} else if (1348827021 * this.lightness > 255) {
			this.lightness = 251306427;
		}
		// Chroma is 512·s·l at or below half lightness and 512·s·(1-l) above it, so pure red, with
		// s 1 and l about 0.498, gives 255.
		if (l > 0.5) {
			this.chroma = 1300648329 * (int) ((1.0 - l) * s * 512.0);
		} else {
			this.chroma = 1300648329 * (int) (512.0 * (s * l));
		}
		// A chroma below 1, as every grey produces, is raised to 1 so the hue product that follows
		// has a nonzero factor.
		if (this.chroma * -1764395847 < 1) {
			this.chroma = 1300648329;
		}
		// Hue is chroma times the 0-to-1 sector fraction: pure green has h of 2/6, so with chroma
		// 255 the hue is 85.
		this.hue = -1546155107 * (int) (-1764395847 * this.chroma * h);
	}

	/**
	 * Stops only at a 0 opcode byte; every other opcode is decoded by readPropertyWithFlag, which
	 * reads that opcode's payload so the next byte read is the next opcode.
	 */
	void readOpcodes(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.readPropertyWithFlag(buffer, opcode, -1430980785);
		}
	}

	/**
	 * Same loop as readOpcodes.
	 */
	void readOpcodes2(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.readPropertyWithFlag(buffer, opcode, -1430980785);
		}
	}

	/**
	 * Same decoding as readProperty.
	 */
	void readOpcode(PacketBuffer buffer, int i) {
		if (i == 1) {
			this.rgbColour = buffer.readMedium((short) 15238) * 1661688963;
			this.rgbToHsl(rgbColour * -1984114133, 1125598965);
		} else if (i == 2) {
			textureId = buffer.readUnsignedShort((byte) -98) * 763539651;
			if (1507688427 * textureId == 65535) {
				textureId = -763539651;
			}
		} else if (3 == i) {
			this.scale = (buffer.readUnsignedShort((byte) -99) << 2) * -577216467;
		} else if (i == 4) {
			this.primaryEnabled = false;
		} else if (i == 5) {
			this.secondaryEnabled = false;
		}
	}

	/**
	 * Same loop as readOpcodes.
	 */
	void readOpcodesLoop(PacketBuffer buffer, int flag) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.readPropertyWithFlag(buffer, opcode, -1430980785);
		}
	}

	/**
	 * Handles three emitter collections against the given bounds: loc effects are passed on
	 * unchanged, while emitters of the other two first have their movement state, sound and extent
	 * recomputed before SortKey.updateSpriteEffect sees them.
	 */
	public static void updateSceneOverlays(int leftX, int rightX, int bottomY, int topY, int flag) {
		for (SoundEmitter effect = (SoundEmitter) SoundEmitter.locEffects.firstFromNext(1293101934); effect != null; effect = (SoundEmitter) SoundEmitter.locEffects.stepCursorNext(-1582428384)) {
			SortKey.updateSpriteEffect(effect, leftX, rightX, bottomY, topY, (byte) -94);
		}
		// Second collection: emitters tied to effect.loc, whose movement state is derived again on
		// every call.
		for (SoundEmitter effect = (SoundEmitter) SoundEmitter.npcEffects.firstFromNext(1464487527); effect != null; effect = (SoundEmitter) SoundEmitter.npcEffects.stepCursorNext(409938543)) {
			// 0: no animation, 1: other animation, 2 and 3: one of the two movement sets
			int state = 1;
			AnimationSequence sequence = effect.loc.getCurrentSequence((byte) -31);
			int animation = effect.loc.animController.getSequenceId(-2143470246);
			// A finished controller or a sequence id of -1 gives state 0; a running animation
			// outside the run and crawl sets stays at 1.
			if (animation != -1 && !effect.loc.animController.finished) {
				if (animation == sequence.runSeq * -1991782699 || sequence.runBackSeq * -2072304315 == animation || sequence.runLeftSeq * -1467726663 == animation || -862588423 * sequence.runRightSeq == animation) {
					state = 2;
				} else if (animation == sequence.crawlSeq * -2101463867 || animation == sequence.crawlBackSeq * -119979771 || sequence.crawlLeftSeq * 2082824807 == animation || animation == -1351354327 * sequence.crawlRightSeq) {
					state = 3;
				}
			} else {
				state = 0;
			}
			// Work happens only when the derived state differs from the recorded one.
			if (state != effect.state * -946623193) {
				int animationSequenceId = NamedNodeTable.getMovementAnimation(effect.loc, 1368751234);
				NpcDefinition npcDef = effect.loc.definition;
				// A definition with variantIds is resolved through ScopeKind.filterA; a null
				// result takes the branch that clears the sprite id.
				if (npcDef.variantIds != null) {
					npcDef = npcDef.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
				}
				if (npcDef != null && animationSequenceId != -1) {
					if (animationSequenceId != effect.spriteId * -849176407) {
						boolean update = false;
						// While a voice plays, each call lowers frameDuration and leaves the state
						// unrecorded, so later calls come back here until the duration runs out;
						// then fadeOutOrStop(100) is called, the voice is handed to the audio
						// manager and cleared.
						if (effect.voice != null) {
							effect.frameDuration -= 1136104960;
							if (-1338969629 * effect.frameDuration <= 0) {
								effect.voice.fadeOutOrStop(100, (byte) -121);
								Audio.audioManager.registerVoice(effect.voice, (byte) 106);
								effect.voice = null;
								update = true;
							}
						} else {
							update = true;
						}
						// Only then are the new duration, sprite id and state recorded together.
						if (update) {
							effect.frameDuration = npcDef.frameDuration * 1616853191;
							effect.spriteId = animationSequenceId * 1543065;
							effect.state = state * -841289065;
						}
					} else {
						// The sprite id already matches, so the voice is left alone; the state is
						// recorded and the duration refreshed from the definition.
						effect.state = state * -841289065;
						effect.frameDuration = npcDef.frameDuration * 1616853191;
					}
				} else {
					// With no definition or no movement animation the sprite id is cleared but the
					// state is still recorded, so the same state does not re-enter this branch.
					effect.spriteId = -1543065;
					effect.state = state * -841289065;
				}
			}
			// On x and z the extent runs from the position to the position plus the width shifted
			// left by 8, so x 1024 with width 2 gives 1024 to 1536.
			Vector3 position = effect.loc.getTransform().position;
			effect.startX = (int) position.x * 1998776385;
			effect.endX = ((int) position.x + (effect.loc.getWidth((short) 7681) << 8)) * 788486445;
			effect.startY = (int) position.z * 1172009389;
			effect.endY = ((int) position.z + (effect.loc.getWidth((short) 7681) << 8)) * 1965197313;
			effect.plane = effect.loc.plane * 1193561905;
			SortKey.updateSpriteEffect(effect, leftX, rightX, bottomY, topY, (byte) -77);
		}
		// Third collection: emitters tied to effect.npc, found by a bucket scan; the steps mirror
		// the loop above, but the duration comes from effect.npc itself and there is no variant or
		// null-definition path.
		for (SoundEmitter effect = (SoundEmitter) SoundEmitter.npcEffectsByIndex.startNodeScan(-1503807004); effect != null; effect = (SoundEmitter) SoundEmitter.npcEffectsByIndex.nextNodeInBuckets(528960290)) {
			int state = 1;
			AnimationSequence sequence = effect.npc.getCurrentSequence((byte) -48);
			int animation = effect.npc.animController.getSequenceId(510385195);
			if (-1 != animation && !effect.npc.animController.finished) {
				if (-1991782699 * sequence.runSeq == animation || -2072304315 * sequence.runBackSeq == animation || -1467726663 * sequence.runLeftSeq == animation || sequence.runRightSeq * -862588423 == animation) {
					state = 2;
				} else if (sequence.crawlSeq * -2101463867 == animation || sequence.crawlBackSeq * -119979771 == animation || animation == 2082824807 * sequence.crawlLeftSeq || -1351354327 * sequence.crawlRightSeq == animation) {
					state = 3;
				}
			} else {
				state = 0;
			}
			if (state != effect.state * -946623193) {
				int animationSequenceId = AnimationResolverAlt.getMovementAnimation(effect.npc, (byte) -1);
				if (animationSequenceId != effect.spriteId * -849176407) {
					boolean reset = false;
					if (effect.voice != null) {
						effect.frameDuration -= 1136104960;
						if (effect.frameDuration * -1338969629 <= 0) {
							effect.voice.fadeOutOrStop(100, (byte) -95);
							Audio.audioManager.registerVoice(effect.voice, (byte) 21);
							effect.voice = null;
							reset = true;
						}
					} else {
						reset = true;
					}
					if (reset) {
						effect.frameDuration = effect.npc.frameDuration * 1866065029;
						effect.spriteId = animationSequenceId * 1543065;
						effect.state = state * -841289065;
					}
				} else {
					effect.frameDuration = effect.npc.frameDuration * 1866065029;
					effect.state = -841289065 * state;
				}
			}
			Vector3 vector3 = effect.npc.getTransform().position;
			effect.startX = (int) vector3.x * 1998776385;
			effect.endX = ((int) vector3.x + (effect.npc.getWidth((short) 7681) << 8)) * 788486445;
			effect.startY = (int) vector3.z * 1172009389;
			effect.endY = ((int) vector3.z + (effect.npc.getWidth((short) 7681) << 8)) * 1965197313;
			effect.plane = 1193561905 * effect.npc.plane;
			SortKey.updateSpriteEffect(effect, leftX, rightX, bottomY, topY, (byte) -93);
		}
	}

	static final void setPositionFromStack(Widget widget, WidgetArray array, ScriptState script, short flag) {
		// The top of the stack goes to mapIconRotation and the value beneath it to mapSceneId, so
		// a script pushes the scene id first.
		widget.mapIconRotation = script.intStack[(script.intStackSize -= 1577301031) * 2028895127] * -2014045409;
		widget.mapSceneId = script.intStack[(script.intStackSize -= 1577301031) * 2028895127] * 1301628947;
	}
}
