/**
 * Holds one setting object per field and converts the core settings to and from a versioned byte
 * layout. Decoding reads a version byte and then takes one of three routes: the legacy reader
 * below 23, the inline reader for 23 to 33 (fields join at fixed versions), or no reads at all. An
 * ensure pass then gives every still-null field a default instance, and refreshComponents calls
 * one method on each core setting in a fixed order. encodeComponents writes version 33 and the
 * core settings in the order the inline reader expects. The apply and toggle methods change one
 * setting, then rerun refreshComponents.
 */
public class ClientSettings extends LinkedNode2 {
	public CheckedUpdateSetting checkedUpdateSetting;
	public ValueSetting valueSetting;
	public static final int PRIMARY_LIMIT = 245;
	public static final int SECONDARY_LIMIT = 500;
	/**
	 * Assigned only in the two constructors. getContext, getContextAt, getContextCopy,
	 * getContextLegacy and getContextAlt all return this same reference.
	 */
	GameBuild gameBuild;
	public CoreSetting coreSetting;
	public AdjustableModeSetting adjustableModeSetting;
	/**
	 * In the inline reader this is the first byte after the version for versions 23 to 28, and the
	 * second from 29 on, when adjustableModeSetting comes before it. checkedModeSecondary is built
	 * from its getModeAt value.
	 */
	public CheckedModeSetting antiAliasing;
	/**
	 * Has no byte in either layout and encodeComponents does not write it. Each decode and each
	 * ensure pass that creates it builds it from antiAliasing.getModeAt.
	 */
	public CheckedModeSetting checkedModeSecondary;
	PrimaryValueSetting primaryValueSetting;
	/**
	 * The five byte-value settings appear in the order C, D, E, A, B in the legacy layout and C,
	 * A, D, E, B in the inline layout and in encodeComponents.
	 */
	public ByteValueSetting byteValueA;
	public CountStateController storedValueSetting;
	public ThresholdSetting thresholdSetting;
	public StateSetting stateSetting;
	public RangedStateSetting rangedStateSetting;
	/**
	 * Highest version the inline reader accepts. encodeComponents writes the literal 33, equal to
	 * this, as its first byte, so its own output decodes through the inline branch with every
	 * optional field present.
	 */
	static final int VERSION_MAX = 33;
	public AltStateSetting altStateSetting;
	public LevelSetting levelSetting;
	public ShiftModeSetting shiftModeSetting;
	public AutoRetaliateSetting autoRetaliateSetting;
	public ToggleSetting toggleSetting;
	public SecondaryModeSetting secondaryModeSetting;
	public RunModeSetting runModeSetting;
	public ByteValueSetting byteValueB;
	public StateIndexSetting stateIndexSetting;
	/**
	 * In the legacy layout the stored byte is one below the value used. The inline layout and
	 * encodeComponents use the value unchanged.
	 */
	public SessionModeSetting sessionModePrimary;
	/**
	 * Never stored; it is copied from sessionModePrimary.getModeByArg whenever it is decoded or
	 * created by an ensure pass.
	 */
	public SessionModeSetting sessionModeSecondary;
	public SupplementarySetting supplementarySetting;
	public UpdateStateSetting updateStateSetting;
	public FlagSetting flagSetting;
	/**
	 * Read only from version 33 buffers. Every older buffer, legacy ones included, gets its
	 * default from the ensure pass.
	 */
	public StepSetting animationQuality;
	public ValidatedStateSetting validatedStateSetting;
	/**
	 * Copied from overridableModePrimary.getModeIndex on decode and default, and not written by
	 * encodeComponents. The constructors also set it from their value argument before anything
	 * else.
	 */
	public OverridableModeSetting overridableModeSecondary;
	public StandardSetting standardSetting;
	public ClampedModeSetting clampedModePrimary;
	public ClampedModeSetting clampedModeSecondary;
	public ModeRangeSetting modeRangeSetting;
	public WalkModeSetting walkModeSetting;
	public LowValueSetting lowValueSetting;
	public ModeSetting modeSetting;
	/**
	 * Lowest version handled by the inline reader. Versions 0 to 22 go to decodeLegacy, whose
	 * version tests run from 1 to 22.
	 */
	static final int VERSION_MIN = 23;
	public StateControllerSub5 flaggedModeSetting;
	InternalSetting internalSetting;
	public ByteValueSetting byteValueC;
	public ExtendedSetting extendedSetting;
	public ByteValueSetting byteValueD;
	public ByteValueSetting byteValueE;
	/**
	 * Built once in each constructor from the memory and processor figures and from whether the
	 * operating system strings match arm and win. Decoding and the ensure passes never touch it,
	 * and getPlatform and getPlatformAlt return it.
	 */
	WidgetBounds widgetBounds;
	public OverridableModeSetting overridableModePrimary;
	/**
	 * From here through baseModeSetting, fields are never read from or written to a buffer, and
	 * neither refresh method visits them. ensureComponents is the only method here that assigns
	 * them, always with default instances.
	 */
	public CoreSetting lightingDetail;
	public CoreSetting particles;
	public CoreSetting waterDetail;
	public CoreSetting groundBlending;
	public CoreSetting fog;
	public CoreSetting shadows;
	public CoreSetting groundDecoration;
	public CoreSetting bloom;
	public CoreSetting ambientOcclusion;
	public CoreSetting depthOfField;
	public CoreSetting spotShadows;
	public CoreSetting characterShadows;
	public CoreSetting accountInfo;
	public CoreSetting accountStore;
	public CoreSetting componentSetting;
	public CoreSetting membership;
	public CoreSetting movementFlags;
	/**
	 * Unlike its CoreSetting neighbours this field is a ByteValueSetting, and ensureComponents
	 * builds it as one.
	 */
	public ByteValueSetting sceneData;
	public CoreSetting sceneryAnimation;
	public CoreSetting modeSetting26;
	public CoreSetting indexedOption;
	public CoreSetting itemLookup;
	public CoreSetting lookupTable;
	public CoreSetting mappedValues;
	public CoreSetting sharedLookup;
	public CoreSetting statusController;
	public CoreSetting statusControllerAlt;
	public CoreSetting statusTable;
	public CoreSetting locLoadingSetting;
	public CoreSetting renderOption;
	public ModeRangeSetting textureQuality;
	public ModeRangeSetting terrainQuality;
	public ModeRangeSetting shadowQuality;
	public ModeRangeSetting drawDistance;
	public ModeRangeSetting idleAnimations;
	public ModeRangeSetting connectionState;
	public ModeRangeSetting modeOption;
	public ModeRangeSetting varpStore;
	public ModeRangeSetting stateA;
	public ValueSetting frameLimit;
	public ValueSetting direction;
	public ValueSetting buildOption;
	public ValueSetting counterOption;
	public ValueSetting countSetting;
	public ValueSetting counter;
	public ValueSetting currentTarget;
	public ValueSetting defaultState;
	public ValueSetting handlerState;
	public ValueSetting onlineStatusOption;
	public ValueSetting playerSource;
	public ValueSetting primaryOption;
	public ValueSetting renderMode;
	public ValueSetting requestQueue;
	public ValueSetting screenSetting;
	public ValueSetting scriptedOption;
	public ValueSetting seedOption;
	public ValueSetting selectOption;
	public ValueSetting selectedActionOption;
	public ValueSetting selectionOption;
	public ValueSetting sessionInfo;
	public ValueSetting sessionState;
	public ValueSetting sessionTracker;
	public ValueSetting setting;
	public ValueSetting setting32;
	public ValueSetting setting7;
	public ValueSetting statSetting;
	public ValueSetting statTable;
	public ValueSetting stateB;
	public ValueSetting stateControllerSub21;
	public ValueSetting tileFlags;
	public ValueSetting closeOption;
	public ValueSetting closeResetOption;
	// Plain value setting: its only caller sets it to any popped int.
	public ValueSetting dispatchTarget;
	public ByteValueSetting brightness;
	public ByteValueSetting colorData;
	public ByteValueSetting colourSetting;
	public ByteValueSetting localSoundVolume;
	public ByteValueSetting otherSoundVolume;
	public CountStateController countHolder;
	public CountStateController countState;
	public CheckedModeSetting accountFlags;
	public ToggleSetting flags;
	public ToggleSetting flagOption;
	public ToggleSetting mouseFlag;
	public ToggleSetting option;
	public ToggleSetting playerAggression;
	public ToggleSetting readyFlag;
	public ToggleSetting sessionWatch;
	public ToggleSetting specialFlagSetting;
	public ToggleSetting toggleOption;
	public ToggleSetting settingSlot;
	public ToggleSetting connection;
	public ValidatedStateSetting pathOption;
	public ValidatedStateSetting stateSource;
	public ModeSetting baseModeSetting;
	/**
	 * Same value as the capacity literal in encodeComponents, which then makes 41 writeByteRaw
	 * calls into that buffer.
	 */
	static final int BUFFER_SIZE = 44;

	/**
	 * The flag change goes through the setting's own setOverrideEnabled. The full refresh runs
	 * only afterwards, so it sees the new state. Any OverridableModeSetting may be passed, not
	 * only this object's fields; a null one throws NullPointerException before the refresh.
	 */
	public void toggleAndRefresh(OverridableModeSetting setting, boolean enabled) {
		setting.setOverrideEnabled(enabled, 1498048792);
		refreshComponents(1964468195);
	}

	/**
	 * Returns the reference stored by the constructor. No method in this class reassigns it.
	 */
	public GameBuild getContext() {
		return gameBuild;
	}

	// Versions below VERSION_MIN use the legacy layout; versions above VERSION_MAX fall back to defaults.
	void decodeComponents(PacketBuffer buffer, int arg) {
		// A null buffer, or one whose data is null, skips every read. It takes the final else
		// branch, so not even the version byte is consumed.
		if (buffer != null && buffer.data != null) {
			// The first byte selects the route. For example, 20 goes to decodeLegacy, 23 and 33 go
			// to the inline reader below, and 34 gets defaults only.
			int version = buffer.readUnsignedByte(-1130636365);
			if (version < VERSION_MIN) {
				try {
					decodeLegacy(buffer, version, 16711935);
				} catch (Exception exception) {
					// Any Exception from the legacy reader rebuilds every field with defaults.
					// This also discards fields decodeLegacy had already assigned before it
					// failed. An Error is not caught and leaves the method.
					ensureComponents(true, true, (byte) 8);
				}
				// Runs after both success and failure. It fills any setting the legacy layout did
				// not supply, such as animationQuality or internalSetting. Because forceSecondary is
				// true, the five byte values and secondaryModeSetting are always rebuilt with
				// defaults here, even when decodeLegacy read them.
				ensureComponents(false, true, (byte) 8);
			} else if (version > VERSION_MAX) {
				// A version above the accepted range is not parsed. No further bytes are read and
				// every settings field except gameBuild and widgetBounds gets a default.
				ensureComponents(true, true, (byte) 8);
			} else {
				// Fields are read strictly in sequence with no lengths or tags, and each
				// conditional matches the version at which that field joined. Reading a field
				// under the wrong version test moves every later field onto the wrong byte.
				if (version >= 29) {
					adjustableModeSetting = new AdjustableModeSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				antiAliasing = new CheckedModeSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 31) {
					primaryValueSetting = new PrimaryValueSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				// Consumes no byte. encodeComponents writes nothing for it either, so each decode
				// rebuilds it from antiAliasing.
				checkedModeSecondary = new CheckedModeSetting(antiAliasing.getModeAt(-1779340083), this);
				checkedUpdateSetting = new CheckedUpdateSetting(buffer.readUnsignedByte(-1130636365), this);
				coreSetting = new CoreSetting(buffer.readUnsignedByte(-1130636365), this);
				thresholdSetting = new ThresholdSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 27) {
					rangedStateSetting = new RangedStateSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				stateIndexSetting = new StateIndexSetting(buffer.readUnsignedByte(-1130636365), this);
				altStateSetting = new AltStateSetting(buffer.readUnsignedByte(-1130636365), this);
				runModeSetting = new RunModeSetting(buffer.readUnsignedByte(-1130636365), this);
				shiftModeSetting = new ShiftModeSetting(buffer.readUnsignedByte(-1130636365), this);
				autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
				toggleSetting = new ToggleSetting(buffer.readUnsignedByte(-1130636365), this);
				levelSetting = new LevelSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 33) {
					// Only a version 33 buffer carries this byte. A version 32 buffer goes
					// straight from levelSetting to modeRangeSetting.
					animationQuality = new StepSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				if (version >= 24) {
					modeRangeSetting = new ModeRangeSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				extendedSetting = new ExtendedSetting(buffer.readUnsignedByte(-1130636365), this);
				sessionModePrimary = new SessionModeSetting(buffer.readUnsignedByte(-1130636365), this);
				// Also consumes no byte. overridableModeSecondary and clampedModeSecondary below
				// are likewise copied from the primary just read.
				sessionModeSecondary = new SessionModeSetting(sessionModePrimary.getModeByArg(-832027874), this);
				supplementarySetting = new SupplementarySetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 25) {
					updateStateSetting = new UpdateStateSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				flagSetting = new FlagSetting(buffer.readUnsignedByte(-1130636365), this);
				// For versions 23 to 25 only, the read position is adjusted before walkModeSetting
				// is read, by the same amount decodeLegacy uses twice. Versions 26 to 33 read
				// straight on.
				if (version <= 25) {
					buffer.position -= 384389743;
				}
				walkModeSetting = new WalkModeSetting(buffer.readUnsignedByte(-1130636365), this);
				overridableModePrimary = new OverridableModeSetting(buffer.readUnsignedByte(-1130636365), this);
				overridableModeSecondary =
																			 new OverridableModeSetting(overridableModePrimary.getModeIndex(-1998680269), this);
				// Read and dropped. encodeComponents writes a literal 0 at the matching slot
				// between overridableModePrimary and standardSetting, and removing either side
				// would shift standardSetting and every field after it.
				buffer.readUnsignedByte(-1130636365);
				standardSetting = new StandardSetting(buffer.readUnsignedByte(-1130636365), this);
				clampedModePrimary = new ClampedModeSetting(buffer.readUnsignedByte(-1130636365), this);
				clampedModeSecondary =
																			 new ClampedModeSetting(clampedModePrimary.getModeValue(593423932), this);
				storedValueSetting = new CountStateController(buffer.readUnsignedByte(-1130636365), this);
				validatedStateSetting = new ValidatedStateSetting(buffer.readUnsignedByte(-1130636365), this);
				lowValueSetting = new LowValueSetting(buffer.readUnsignedByte(-1130636365), this);
				valueSetting = new ValueSetting(buffer.readUnsignedByte(-1130636365), this);
				modeSetting = new ModeSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 26) {
					// flaggedModeSetting joins at 26, internalSetting at 28 and stateSetting at
					// 30. A version 27 buffer therefore reads flaggedModeSetting, then goes
					// directly to byteValueC.
					flaggedModeSetting = new StateControllerSub5(buffer.readUnsignedByte(-1130636365), this);
				}
				if (version >= 28) {
					internalSetting = new InternalSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				if (version >= 30) {
					stateSetting = new StateSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				// The trailing six are read in the order C, A, D, E, B, then secondaryModeSetting,
				// which is the order encodeComponents writes them.
				byteValueC = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueA = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueD = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueE = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueB = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				secondaryModeSetting = new SecondaryModeSetting(buffer.readUnsignedByte(-1130636365), this);
				// forceSecondary is true for versions 23 to 31, so the six values just read are
				// replaced by defaults. For 32 and 33 they are kept. Fields a version lacks, such
				// as stateSetting at version 29, keep their existing instance, or get a default if
				// null as on a new object.
				ensureComponents(false, version < 32, (byte) 8);
			}
		} else {
			// No data: every settings field except gameBuild and widgetBounds gets a default
			// instance.
			ensureComponents(true, true, (byte) 8);
		}
		// Runs on every route, including the defaults-only ones, after an ensure pass has filled
		// all core fields. Calling it before that pass would throw NullPointerException on a new
		// object.
		refreshComponents(1971642120);
	}

	/**
	 * Gives each settings field a default instance when it is null, or when forceAll is true.
	 * forceSecondary also forces the last six fields. Each derived secondary comes after its
	 * primary, so it copies that primary's final value, whether read or default.
	 */
	void ensureComponents(boolean forceAll, boolean forceSecondary, byte tag) {
		// adjustableModeSetting is absent after decoding any version below 29, so this is where
		// those versions get it.
		if (forceAll || adjustableModeSetting == null) {
			adjustableModeSetting = new AdjustableModeSetting(this);
		}
		if (forceAll || antiAliasing == null) {
			antiAliasing = new CheckedModeSetting(this);
		}
		if (forceAll || primaryValueSetting == null) {
			primaryValueSetting = new PrimaryValueSetting(this);
		}
		// Only replaced when null or forced. If antiAliasing alone was null and just got a
		// default, an existing checkedModeSecondary keeps its old value rather than following the
		// new default.
		if (forceAll || checkedModeSecondary == null) {
			checkedModeSecondary =
					new CheckedModeSetting(antiAliasing.getModeAt(-2102841366), this);
		}
		if (forceAll || checkedUpdateSetting == null) {
			checkedUpdateSetting = new CheckedUpdateSetting(this);
		}
		if (forceAll || coreSetting == null) {
			coreSetting = new CoreSetting(this);
		}
		if (forceAll || thresholdSetting == null) {
			thresholdSetting = new ThresholdSetting(this);
		}
		if (forceAll || rangedStateSetting == null) {
			rangedStateSetting = new RangedStateSetting(this);
		}
		if (forceAll || stateIndexSetting == null) {
			stateIndexSetting = new StateIndexSetting(this);
		}
		if (forceAll || altStateSetting == null) {
			altStateSetting = new AltStateSetting(this);
		}
		if (forceAll || runModeSetting == null) {
			runModeSetting = new RunModeSetting(this);
		}
		if (forceAll || shiftModeSetting == null) {
			shiftModeSetting = new ShiftModeSetting(this);
		}
		if (forceAll || autoRetaliateSetting == null) {
			autoRetaliateSetting = new AutoRetaliateSetting(this);
		}
		if (forceAll || toggleSetting == null) {
			toggleSetting = new ToggleSetting(this);
		}
		if (forceAll || levelSetting == null) {
			levelSetting = new LevelSetting(this);
		}
		// animationQuality is set here for every version except 33. flaggedModeSetting below does
		// the same below 26, internalSetting below 28 and stateSetting below 30.
		if (forceAll || animationQuality == null) {
			animationQuality = new StepSetting(this);
		}
		if (forceAll || modeRangeSetting == null) {
			modeRangeSetting = new ModeRangeSetting(this);
		}
		if (forceAll || extendedSetting == null) {
			extendedSetting = new ExtendedSetting(this);
		}
		if (forceAll || sessionModePrimary == null) {
			sessionModePrimary = new SessionModeSetting(this);
		}
		if (forceAll || sessionModeSecondary == null) {
			sessionModeSecondary = new SessionModeSetting(sessionModePrimary.getModeByArg(-587450192), this);
		}
		if (forceAll || supplementarySetting == null) {
			supplementarySetting = new SupplementarySetting(this);
		}
		if (forceAll || updateStateSetting == null) {
			updateStateSetting = new UpdateStateSetting(this);
		}
		if (forceAll || flagSetting == null) {
			flagSetting = new FlagSetting(this);
		}
		if (forceAll || walkModeSetting == null) {
			walkModeSetting = new WalkModeSetting(this);
		}
		if (forceAll || overridableModePrimary == null) {
			overridableModePrimary = new OverridableModeSetting(this);
		}
		if (forceAll || overridableModeSecondary == null) {
			overridableModeSecondary =
					new OverridableModeSetting(overridableModePrimary.getModeIndex(-595277276), this);
		}
		if (forceAll || standardSetting == null) {
			standardSetting = new StandardSetting(this);
		}
		if (forceAll || clampedModePrimary == null) {
			clampedModePrimary = new ClampedModeSetting(this);
		}
		if (forceAll || clampedModeSecondary == null) {
			clampedModeSecondary =
					new ClampedModeSetting(clampedModePrimary.getModeValue(1641212771), this);
		}
		if (forceAll || storedValueSetting == null) {
			storedValueSetting = new CountStateController(this);
		}
		if (forceAll || validatedStateSetting == null) {
			validatedStateSetting = new ValidatedStateSetting(this);
		}
		if (forceAll || lowValueSetting == null) {
			lowValueSetting = new LowValueSetting(this);
		}
		if (forceAll || valueSetting == null) {
			valueSetting = new ValueSetting(this);
		}
		if (forceAll || modeSetting == null) {
			modeSetting = new ModeSetting(this);
		}
		if (forceAll || flaggedModeSetting == null) {
			flaggedModeSetting = new StateControllerSub5(this);
		}
		if (forceAll || internalSetting == null) {
			internalSetting = new InternalSetting(this);
		}
		if (forceAll || stateSetting == null) {
			stateSetting = new StateSetting(this);
		}
		// No decoder assigns these. After construction each keeps the instance created on its
		// first null check unless a later call passes forceAll true.
		if (forceAll || lightingDetail == null) {
			lightingDetail = new CoreSetting(this);
		}
		if (forceAll || particles == null) {
			particles = new CoreSetting(this);
		}
		if (forceAll || waterDetail == null) {
			waterDetail = new CoreSetting(this);
		}
		if (forceAll || groundBlending == null) {
			groundBlending = new CoreSetting(this);
		}
		if (forceAll || fog == null) {
			fog = new CoreSetting(this);
		}
		if (forceAll || shadows == null) {
			shadows = new CoreSetting(this);
		}
		if (forceAll || groundDecoration == null) {
			groundDecoration = new CoreSetting(this);
		}
		if (forceAll || bloom == null) {
			bloom = new CoreSetting(this);
		}
		if (forceAll || ambientOcclusion == null) {
			ambientOcclusion = new CoreSetting(this);
		}
		if (forceAll || depthOfField == null) {
			depthOfField = new CoreSetting(this);
		}
		if (forceAll || spotShadows == null) {
			spotShadows = new CoreSetting(this);
		}
		if (forceAll || characterShadows == null) {
			characterShadows = new CoreSetting(this);
		}
		if (forceAll || accountInfo == null) {
			accountInfo = new CoreSetting(this);
		}
		if (forceAll || accountStore == null) {
			accountStore = new CoreSetting(this);
		}
		if (forceAll || componentSetting == null) {
			componentSetting = new CoreSetting(this);
		}
		if (forceAll || membership == null) {
			membership = new CoreSetting(this);
		}
		if (forceAll || movementFlags == null) {
			movementFlags = new CoreSetting(this);
		}
		if (forceAll || sceneData == null) {
			sceneData = new ByteValueSetting(this);
		}
		if (forceAll || sceneryAnimation == null) {
			sceneryAnimation = new CoreSetting(this);
		}
		if (forceAll || modeSetting26 == null) {
			modeSetting26 = new CoreSetting(this);
		}
		if (forceAll || indexedOption == null) {
			indexedOption = new CoreSetting(this);
		}
		if (forceAll || itemLookup == null) {
			itemLookup = new CoreSetting(this);
		}
		if (forceAll || lookupTable == null) {
			lookupTable = new CoreSetting(this);
		}
		if (forceAll || mappedValues == null) {
			mappedValues = new CoreSetting(this);
		}
		if (forceAll || sharedLookup == null) {
			sharedLookup = new CoreSetting(this);
		}
		if (forceAll || statusController == null) {
			statusController = new CoreSetting(this);
		}
		if (forceAll || statusControllerAlt == null) {
			statusControllerAlt = new CoreSetting(this);
		}
		if (forceAll || statusTable == null) {
			statusTable = new CoreSetting(this);
		}
		if (forceAll || locLoadingSetting == null) {
			locLoadingSetting = new CoreSetting(this);
		}
		if (forceAll || renderOption == null) {
			renderOption = new CoreSetting(this);
		}
		if (forceAll || textureQuality == null) {
			textureQuality = new ModeRangeSetting(this);
		}
		if (forceAll || terrainQuality == null) {
			terrainQuality = new ModeRangeSetting(this);
		}
		if (forceAll || shadowQuality == null) {
			shadowQuality = new ModeRangeSetting(this);
		}
		if (forceAll || drawDistance == null) {
			drawDistance = new ModeRangeSetting(this);
		}
		if (forceAll || idleAnimations == null) {
			idleAnimations = new ModeRangeSetting(this);
		}
		if (forceAll || connectionState == null) {
			connectionState = new ModeRangeSetting(this);
		}
		if (forceAll || modeOption == null) {
			modeOption = new ModeRangeSetting(this);
		}
		if (forceAll || varpStore == null) {
			varpStore = new ModeRangeSetting(this);
		}
		if (forceAll || stateA == null) {
			stateA = new ModeRangeSetting(this);
		}
		if (forceAll || frameLimit == null) {
			frameLimit = new ValueSetting(this);
		}
		if (forceAll || direction == null) {
			direction = new ValueSetting(this);
		}
		if (forceAll || buildOption == null) {
			buildOption = new ValueSetting(this);
		}
		if (forceAll || counterOption == null) {
			counterOption = new ValueSetting(this);
		}
		if (forceAll || countSetting == null) {
			countSetting = new ValueSetting(this);
		}
		if (forceAll || counter == null) {
			counter = new ValueSetting(this);
		}
		if (forceAll || currentTarget == null) {
			currentTarget = new ValueSetting(this);
		}
		if (forceAll || defaultState == null) {
			defaultState = new ValueSetting(this);
		}
		if (forceAll || handlerState == null) {
			handlerState = new ValueSetting(this);
		}
		if (forceAll || onlineStatusOption == null) {
			onlineStatusOption = new ValueSetting(this);
		}
		if (forceAll || playerSource == null) {
			playerSource = new ValueSetting(this);
		}
		if (forceAll || primaryOption == null) {
			primaryOption = new ValueSetting(this);
		}
		if (forceAll || renderMode == null) {
			renderMode = new ValueSetting(this);
		}
		if (forceAll || requestQueue == null) {
			requestQueue = new ValueSetting(this);
		}
		if (forceAll || screenSetting == null) {
			screenSetting = new ValueSetting(this);
		}
		if (forceAll || scriptedOption == null) {
			scriptedOption = new ValueSetting(this);
		}
		if (forceAll || seedOption == null) {
			seedOption = new ValueSetting(this);
		}
		if (forceAll || selectOption == null) {
			selectOption = new ValueSetting(this);
		}
		if (forceAll || selectedActionOption == null) {
			selectedActionOption = new ValueSetting(this);
		}
		if (forceAll || selectionOption == null) {
			selectionOption = new ValueSetting(this);
		}
		if (forceAll || sessionInfo == null) {
			sessionInfo = new ValueSetting(this);
		}
		if (forceAll || sessionState == null) {
			sessionState = new ValueSetting(this);
		}
		if (forceAll || sessionTracker == null) {
			sessionTracker = new ValueSetting(this);
		}
		if (forceAll || setting == null) {
			setting = new ValueSetting(this);
		}
		if (forceAll || setting32 == null) {
			setting32 = new ValueSetting(this);
		}
		if (forceAll || setting7 == null) {
			setting7 = new ValueSetting(this);
		}
		if (forceAll || statSetting == null) {
			statSetting = new ValueSetting(this);
		}
		if (forceAll || statTable == null) {
			statTable = new ValueSetting(this);
		}
		if (forceAll || stateB == null) {
			stateB = new ValueSetting(this);
		}
		if (forceAll || stateControllerSub21 == null) {
			stateControllerSub21 = new ValueSetting(this);
		}
		if (forceAll || tileFlags == null) {
			tileFlags = new ValueSetting(this);
		}
		if (forceAll || closeOption == null) {
			closeOption = new ValueSetting(this);
		}
		if (forceAll || closeResetOption == null) {
			closeResetOption = new ValueSetting(this);
		}
		if (forceAll || dispatchTarget == null) {
			dispatchTarget = new ValueSetting(this);
		}
		if (forceAll || brightness == null) {
			brightness = new ByteValueSetting(this);
		}
		if (forceAll || colorData == null) {
			colorData = new ByteValueSetting(this);
		}
		if (forceAll || colourSetting == null) {
			colourSetting = new ByteValueSetting(this);
		}
		if (forceAll || localSoundVolume == null) {
			localSoundVolume = new ByteValueSetting(this);
		}
		if (forceAll || otherSoundVolume == null) {
			otherSoundVolume = new ByteValueSetting(this);
		}
		if (forceAll || countHolder == null) {
			countHolder = new CountStateController(this);
		}
		if (forceAll || countState == null) {
			countState = new CountStateController(this);
		}
		if (forceAll || accountFlags == null) {
			accountFlags = new CheckedModeSetting(this);
		}
		if (forceAll || flags == null) {
			flags = new ToggleSetting(this);
		}
		if (forceAll || flagOption == null) {
			flagOption = new ToggleSetting(this);
		}
		if (forceAll || mouseFlag == null) {
			mouseFlag = new ToggleSetting(this);
		}
		if (forceAll || option == null) {
			option = new ToggleSetting(this);
		}
		if (forceAll || playerAggression == null) {
			playerAggression = new ToggleSetting(this);
		}
		if (forceAll || readyFlag == null) {
			readyFlag = new ToggleSetting(this);
		}
		if (forceAll || sessionWatch == null) {
			sessionWatch = new ToggleSetting(this);
		}
		if (forceAll || specialFlagSetting == null) {
			specialFlagSetting = new ToggleSetting(this);
		}
		if (forceAll || toggleOption == null) {
			toggleOption = new ToggleSetting(this);
		}
		if (forceAll || settingSlot == null) {
			settingSlot = new ToggleSetting(this);
		}
		if (forceAll || connection == null) {
			connection = new ToggleSetting(this);
		}
		if (forceAll || pathOption == null) {
			pathOption = new ValidatedStateSetting(this);
		}
		if (forceAll || stateSource == null) {
			stateSource = new ValidatedStateSetting(this);
		}
		if (forceAll || baseModeSetting == null) {
			baseModeSetting = new ModeSetting(this);
		}
		// These six also honour forceSecondary. A call with false and true replaces them even when
		// set, while every earlier field is created only if null.
		if (forceAll || forceSecondary || byteValueC == null) {
			byteValueC = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueA == null) {
			byteValueA = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueD == null) {
			byteValueD = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueE == null) {
			byteValueE = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueB == null) {
			byteValueB = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || secondaryModeSetting == null) {
			secondaryModeSetting = new SecondaryModeSetting(this);
		}
	}

	/**
	 * Reads the layout used below version 23, which orders fields differently and stores some
	 * settings in another form. Fields are assigned as they are read, so an exception part way
	 * leaves earlier ones set for the caller to replace. Settings it never assigns, such as
	 * adjustableModeSetting and animationQuality, are left for the caller's ensure pass.
	 */
	void decodeLegacy(PacketBuffer buffer, int version, int extra) {
		coreSetting = new CoreSetting(buffer.readUnsignedByte(-1130636365), this);
		// The position is adjusted here, after coreSetting, and again after shiftModeSetting. Both
		// adjustments change where every later read lands, so they must stay at these points.
		buffer.position -= 384389743;
		// The stored byte plus one becomes the setting's value: a stored 0 gives 1 and a stored 4
		// gives 5.
		sessionModePrimary = new SessionModeSetting(buffer.readUnsignedByte(-1130636365) + 1, this);
		shiftModeSetting = new ShiftModeSetting(buffer.readUnsignedByte(-1130636365), this);
		buffer.position -= 384389743;
		// For version 12 and above this value is replaced by the later read from the version 12
		// slot.
		autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
		stateIndexSetting = new StateIndexSetting(buffer.readUnsignedByte(-1130636365), this);
		// Read and dropped. No setting takes the byte between stateIndexSetting and flagSetting.
		buffer.readUnsignedByte(-1130636365);
		flagSetting = new FlagSetting(buffer.readUnsignedByte(-1130636365), this);
		// levelSetting takes the larger of two bytes, and the second exists only from version 17.
		// At version 18 with bytes 3 and 7 the result is 7. At version 16 with a first byte of 5,
		// levelB stays 0 and the result is 5.
		int levelA = buffer.readUnsignedByte(-1130636365);
		int levelB = 0;
		if (version >= 17) {
			levelB = buffer.readUnsignedByte(-1130636365);
		}
		levelSetting = new LevelSetting(levelA > levelB ? levelA : levelB, this);
		// Both flags start true. A flag becomes false only when its byte is read and is not 1.
		boolean flagA = true;
		boolean flagB = true;
		// Versions 2 to 16 read one flag byte, 17 and up read two, and versions 0 and 1 read a
		// flag byte and drop the next. For every version below 17, flagB therefore stays true.
		if (version >= 2) {
			flagA = buffer.readUnsignedByte(-1130636365) == 1;
			if (version >= 17) {
				flagB = buffer.readUnsignedByte(-1130636365) == 1;
			}
		} else {
			flagA = buffer.readUnsignedByte(-1130636365) == 1;
			buffer.readUnsignedByte(-1130636365);
		}
		// Bitwise OR, so the result is 1 unless both flags are false. Below version 17 it is 1
		// whatever was stored. At version 18, bytes 0 and 2 make both false and give 0.
		toggleSetting = new ToggleSetting(flagA | flagB ? 1 : 0, this);
		standardSetting = new StandardSetting(buffer.readUnsignedByte(-1130636365), this);
		altStateSetting = new AltStateSetting(buffer.readUnsignedByte(-1130636365), this);
		antiAliasing = new CheckedModeSetting(buffer.readUnsignedByte(-1130636365), this);
		secondaryModeSetting = new SecondaryModeSetting(buffer.readUnsignedByte(-1130636365), this);
		byteValueC = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		// Before version 20 no byte exists for byteValueD, so it takes byteValueC.getByteValueAt
		// instead. byteValueB does the same from byteValueE before version 21.
		if (version >= 20) {
			byteValueD = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		} else {
			byteValueD = new ByteValueSetting(byteValueC.getByteValueAt(1997942690), this);
		}
		byteValueE = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		byteValueA = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		if (version >= 21) {
			byteValueB = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		} else {
			byteValueB = new ByteValueSetting(byteValueE.getByteValueAt(1080830200), this);
		}
		// From version 1, two unsigned shorts are read and discarded. A version 0 buffer has
		// neither.
		if (version >= 1) {
			buffer.readUnsignedShort((byte) -21);
			buffer.readUnsignedShort((byte) -83);
		}
		// Only versions 3, 4 and 5 carry this dropped byte. If version 6 or later consumed it,
		// clampedModePrimary would read the wrong byte.
		if (version >= 3 && version < 6) {
			buffer.readUnsignedByte(-1130636365);
		}
		if (version >= 4) {
			extendedSetting = new ExtendedSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		// Read and discarded for every legacy version, version 0 included.
		buffer.readIntLeB(1097722201);
		// From here each setting joins at one version, ascending from 6 to 22. Versions 17, 20 and
		// 21 are skipped because they were handled above, and version 8 adds only a dropped byte.
		if (version >= 6) {
			clampedModePrimary = new ClampedModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 7) {
			modeSetting = new ModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 8) {
			buffer.readUnsignedByte(-1130636365);
		}
		if (version >= 9) {
			thresholdSetting = new ThresholdSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 10) {
			checkedUpdateSetting = new CheckedUpdateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 11) {
			storedValueSetting = new CountStateController(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 12) {
			autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 13) {
			runModeSetting = new RunModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 14) {
			overridableModePrimary = new OverridableModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 15) {
			lowValueSetting = new LowValueSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 16) {
			walkModeSetting = new WalkModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 18) {
			validatedStateSetting = new ValidatedStateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 19) {
			supplementarySetting = new SupplementarySetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 22) {
			valueSetting = new ValueSetting(buffer.readUnsignedByte(-1130636365), this);
		}
	}

	/**
	 * Hands value to the controller's refreshState first and only then runs the full refresh, so
	 * the refresh sees the changed state. The controller need not be one of this object's fields;
	 * applySettingB and applySettingC follow the same two steps.
	 */
	public void applySetting(StateController stateController, int value, int extra) {
		stateController.refreshState(value, -1989148550);
		refreshComponents(1865891971);
	}

	/**
	 * Calls one method on each of the 43 core settings, in the order the inline reader decodes
	 * them, with the four derived secondaries included. Every one of those fields must be
	 * non-null. The fields from lightingDetail on are not visited.
	 */
	void refreshComponents(int tag) {
		adjustableModeSetting.adjustMode((short) 10714);
		antiAliasing.validateModeWithCheck((byte) 44);
		primaryValueSetting.clampState(471686407);
		checkedModeSecondary.validateModeWithCheck((byte) 6);
		checkedUpdateSetting.updateWithCheck((byte) -74);
		coreSetting.validate(455157920);
		thresholdSetting.refreshThresholdsWithFlag((byte) -43);
		rangedStateSetting.clampStateToRange((byte) 90);
		stateIndexSetting.clampState((byte) 48);
		altStateSetting.updateState(-1655872340);
		runModeSetting.resetRunMode(1119108104);
		shiftModeSetting.resetShiftMode(1471662400);
		autoRetaliateSetting.clampAutoRetaliate(-295199352);
		toggleSetting.refreshStateWithArg(1553257161);
		levelSetting.validate(1936066061);
		animationQuality.clampStepB(1540505173);
		modeRangeSetting.clampModeRange((byte) 36);
		extendedSetting.validate(-1217393200);
		sessionModePrimary.clampModeWithSession((byte) 1);
		sessionModeSecondary.clampModeWithSession((byte) 1);
		supplementarySetting.validate(-463758459);
		updateStateSetting.clampStateForUpdate(-1405847498);
		flagSetting.validateFlag(951820971);
		walkModeSetting.resetWalkMode(1347038829);
		overridableModePrimary.validateMode(-1499811392);
		overridableModeSecondary.validateMode(666237009);
		standardSetting.validate(-1866456235);
		clampedModePrimary.clampModeChecked((short) -20903);
		clampedModeSecondary.clampModeChecked((short) -22974);
		storedValueSetting.resetIfInvalid((byte) -27);
		validatedStateSetting.validateStateWith(-1982710134);
		lowValueSetting.clampLowValue((byte) 31);
		valueSetting.onUpdate(2041877679);
		modeSetting.clampModeWithArg(1097547974);
		flaggedModeSetting.reevaluateModeWithArg(-1651172366);
		internalSetting.validate(1629418497);
		stateSetting.validateState(-590404038);
		byteValueC.clampByteValue(-434028531);
		byteValueA.clampByteValue(-434028531);
		byteValueD.clampByteValue(-434028531);
		byteValueE.clampByteValue(-434028531);
		byteValueB.clampByteValue(-434028531);
		secondaryModeSetting.adjustMode((byte) -97);
	}

	/**
	 * Calls the same 43 methods on the same fields in the same order as refreshComponents,
	 * differing only in the integer arguments passed. It has the same need for non-null core
	 * fields.
	 */
	void refreshDefaults() {
		adjustableModeSetting.adjustMode((short) 31538);
		antiAliasing.validateModeWithCheck((byte) 29);
		primaryValueSetting.clampState(1013418537);
		checkedModeSecondary.validateModeWithCheck((byte) -84);
		checkedUpdateSetting.updateWithCheck((byte) 23);
		coreSetting.validate(1209980934);
		thresholdSetting.refreshThresholdsWithFlag((byte) -74);
		rangedStateSetting.clampStateToRange((byte) 89);
		stateIndexSetting.clampState((byte) 48);
		altStateSetting.updateState(-563105181);
		runModeSetting.resetRunMode(1319493202);
		shiftModeSetting.resetShiftMode(-203879494);
		autoRetaliateSetting.clampAutoRetaliate(-295199352);
		toggleSetting.refreshStateWithArg(1430279717);
		levelSetting.validate(1440316541);
		animationQuality.clampStepB(1949371700);
		modeRangeSetting.clampModeRange((byte) -21);
		extendedSetting.validate(544220969);
		sessionModePrimary.clampModeWithSession((byte) 1);
		sessionModeSecondary.clampModeWithSession((byte) 1);
		supplementarySetting.validate(777084442);
		updateStateSetting.clampStateForUpdate(-1274603010);
		flagSetting.validateFlag(457373374);
		walkModeSetting.resetWalkMode(601919949);
		overridableModePrimary.validateMode(-1460251313);
		overridableModeSecondary.validateMode(1603736533);
		standardSetting.validate(-1307569803);
		clampedModePrimary.clampModeChecked((short) -13657);
		clampedModeSecondary.clampModeChecked((short) -18912);
		storedValueSetting.resetIfInvalid((byte) -103);
		validatedStateSetting.validateStateWith(1179609141);
		lowValueSetting.clampLowValue((byte) 20);
		valueSetting.onUpdate(-329803769);
		modeSetting.clampModeWithArg(1198318097);
		flaggedModeSetting.reevaluateModeWithArg(500667058);
		internalSetting.validate(1629418497);
		stateSetting.validateState(1914846251);
		byteValueC.clampByteValue(-434028531);
		byteValueA.clampByteValue(-434028531);
		byteValueD.clampByteValue(-434028531);
		byteValueE.clampByteValue(-434028531);
		byteValueB.clampByteValue(-434028531);
		secondaryModeSetting.adjustMode((byte) -45);
	}

	/**
	 * Fills the 43 core settings with the same null-or-forced rule and ordering as
	 * ensureComponents, with forceExtra acting on the last six as forceSecondary does there.
	 * Fields from lightingDetail on are left as they are, possibly null.
	 */
	void ensureMissingComponents(boolean forceAll, boolean forceExtra) {
		if (forceAll || adjustableModeSetting == null) {
			adjustableModeSetting = new AdjustableModeSetting(this);
		}
		if (forceAll || antiAliasing == null) {
			antiAliasing = new CheckedModeSetting(this);
		}
		if (forceAll || primaryValueSetting == null) {
			primaryValueSetting = new PrimaryValueSetting(this);
		}
		if (forceAll || checkedModeSecondary == null) {
			checkedModeSecondary =
					new CheckedModeSetting(antiAliasing.getModeAt(-764979223), this);
		}
		if (forceAll || checkedUpdateSetting == null) {
			checkedUpdateSetting = new CheckedUpdateSetting(this);
		}
		if (forceAll || coreSetting == null) {
			coreSetting = new CoreSetting(this);
		}
		if (forceAll || thresholdSetting == null) {
			thresholdSetting = new ThresholdSetting(this);
		}
		if (forceAll || rangedStateSetting == null) {
			rangedStateSetting = new RangedStateSetting(this);
		}
		if (forceAll || stateIndexSetting == null) {
			stateIndexSetting = new StateIndexSetting(this);
		}
		if (forceAll || altStateSetting == null) {
			altStateSetting = new AltStateSetting(this);
		}
		if (forceAll || runModeSetting == null) {
			runModeSetting = new RunModeSetting(this);
		}
		if (forceAll || shiftModeSetting == null) {
			shiftModeSetting = new ShiftModeSetting(this);
		}
		if (forceAll || autoRetaliateSetting == null) {
			autoRetaliateSetting = new AutoRetaliateSetting(this);
		}
		if (forceAll || toggleSetting == null) {
			toggleSetting = new ToggleSetting(this);
		}
		if (forceAll || levelSetting == null) {
			levelSetting = new LevelSetting(this);
		}
		if (forceAll || animationQuality == null) {
			animationQuality = new StepSetting(this);
		}
		if (forceAll || modeRangeSetting == null) {
			modeRangeSetting = new ModeRangeSetting(this);
		}
		if (forceAll || extendedSetting == null) {
			extendedSetting = new ExtendedSetting(this);
		}
		if (forceAll || sessionModePrimary == null) {
			sessionModePrimary = new SessionModeSetting(this);
		}
		if (forceAll || sessionModeSecondary == null) {
			sessionModeSecondary =
					new SessionModeSetting(sessionModePrimary.getModeByArg(1374315596), this);
		}
		if (forceAll || supplementarySetting == null) {
			supplementarySetting = new SupplementarySetting(this);
		}
		if (forceAll || updateStateSetting == null) {
			updateStateSetting = new UpdateStateSetting(this);
		}
		if (forceAll || flagSetting == null) {
			flagSetting = new FlagSetting(this);
		}
		if (forceAll || walkModeSetting == null) {
			walkModeSetting = new WalkModeSetting(this);
		}
		if (forceAll || overridableModePrimary == null) {
			overridableModePrimary = new OverridableModeSetting(this);
		}
		if (forceAll || overridableModeSecondary == null) {
			overridableModeSecondary =
					new OverridableModeSetting(overridableModePrimary.getModeIndex(-38026741), this);
		}
		if (forceAll || standardSetting == null) {
			standardSetting = new StandardSetting(this);
		}
		if (forceAll || clampedModePrimary == null) {
			clampedModePrimary = new ClampedModeSetting(this);
		}
		if (forceAll || clampedModeSecondary == null) {
			clampedModeSecondary =
					new ClampedModeSetting(clampedModePrimary.getModeValue(1466208598), this);
		}
		if (forceAll || storedValueSetting == null) {
			storedValueSetting = new CountStateController(this);
		}
		if (forceAll || validatedStateSetting == null) {
			validatedStateSetting = new ValidatedStateSetting(this);
		}
		if (forceAll || lowValueSetting == null) {
			lowValueSetting = new LowValueSetting(this);
		}
		if (forceAll || valueSetting == null) {
			valueSetting = new ValueSetting(this);
		}
		if (forceAll || modeSetting == null) {
			modeSetting = new ModeSetting(this);
		}
		if (forceAll || flaggedModeSetting == null) {
			flaggedModeSetting = new StateControllerSub5(this);
		}
		if (forceAll || internalSetting == null) {
			internalSetting = new InternalSetting(this);
		}
		if (forceAll || stateSetting == null) {
			stateSetting = new StateSetting(this);
		}
		// forceExtra replaces these six even when they are already set.
		if (forceAll || forceExtra || byteValueC == null) {
			byteValueC = new ByteValueSetting(this);
		}
		if (forceAll || forceExtra || byteValueA == null) {
			byteValueA = new ByteValueSetting(this);
		}
		if (forceAll || forceExtra || byteValueD == null) {
			byteValueD = new ByteValueSetting(this);
		}
		if (forceAll || forceExtra || byteValueE == null) {
			byteValueE = new ByteValueSetting(this);
		}
		if (forceAll || forceExtra || byteValueB == null) {
			byteValueB = new ByteValueSetting(this);
		}
		if (forceAll || forceExtra || secondaryModeSetting == null) {
			secondaryModeSetting = new SecondaryModeSetting(this);
		}
	}

	/**
	 * Returns the same gameBuild reference as getContext.
	 */
	public GameBuild getContextAt(int i) {
		return gameBuild;
	}

	/**
	 * Builds the platform description, then gives every settings field a default instance. The
	 * result can be encoded or refreshed at once, although this constructor does not run a refresh
	 * itself.
	 */
	public ClientSettings(GameBuild gameBuild, int value) {
		this.gameBuild = gameBuild;
		// osArch is lowercased before the search, so arm matches in any case. osName must start
		// with win in lowercase.
		widgetBounds =
				new WidgetBounds(-197065905 * AppletClientBase.maxMemoryMb, 1217222285 * AppletClientBase.processorCount,
						SystemInfo.osArch.toLowerCase().indexOf("arm") != -1,
						AppletClientBase.osName.startsWith("win"));
		overridableModeSecondary = new OverridableModeSetting(value, this);
		// forceAll true gives every settings field except gameBuild and widgetBounds a default
		// instance.
		ensureComponents(true, true, (byte) 8);
	}

	/**
	 * Follows the same version branches, field order, ensure calls and final refresh as
	 * decodeComponents. A layout change has to be made in both methods for them to read buffers
	 * alike.
	 */
	void decodeComponentsChecked(PacketBuffer buffer) {
		if (buffer != null && buffer.data != null) {
			int version = buffer.readUnsignedByte(-1130636365);
			if (version < VERSION_MIN) {
				try {
					decodeLegacy(buffer, version, 16711935);
				} catch (Exception exception) {
					ensureComponents(true, true, (byte) 8);
				}
				ensureComponents(false, true, (byte) 8);
			} else if (version > VERSION_MAX) {
				ensureComponents(true, true, (byte) 8);
			} else {
				if (version >= 29) {
					adjustableModeSetting = new AdjustableModeSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				antiAliasing = new CheckedModeSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 31) {
					primaryValueSetting = new PrimaryValueSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				checkedModeSecondary = new CheckedModeSetting(antiAliasing.getModeAt(-865111725), this);
				checkedUpdateSetting = new CheckedUpdateSetting(buffer.readUnsignedByte(-1130636365), this);
				coreSetting = new CoreSetting(buffer.readUnsignedByte(-1130636365), this);
				thresholdSetting = new ThresholdSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 27) {
					rangedStateSetting = new RangedStateSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				stateIndexSetting = new StateIndexSetting(buffer.readUnsignedByte(-1130636365), this);
				altStateSetting = new AltStateSetting(buffer.readUnsignedByte(-1130636365), this);
				runModeSetting = new RunModeSetting(buffer.readUnsignedByte(-1130636365), this);
				shiftModeSetting = new ShiftModeSetting(buffer.readUnsignedByte(-1130636365), this);
				autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
				toggleSetting = new ToggleSetting(buffer.readUnsignedByte(-1130636365), this);
				levelSetting = new LevelSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 33) {
					animationQuality = new StepSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				if (version >= 24) {
					modeRangeSetting = new ModeRangeSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				extendedSetting = new ExtendedSetting(buffer.readUnsignedByte(-1130636365), this);
				sessionModePrimary = new SessionModeSetting(buffer.readUnsignedByte(-1130636365), this);
				sessionModeSecondary = new SessionModeSetting(sessionModePrimary.getModeByArg(313223706), this);
				supplementarySetting = new SupplementarySetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 25) {
					updateStateSetting = new UpdateStateSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				flagSetting = new FlagSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version <= 25) {
					buffer.position -= 384389743;
				}
				walkModeSetting = new WalkModeSetting(buffer.readUnsignedByte(-1130636365), this);
				overridableModePrimary = new OverridableModeSetting(buffer.readUnsignedByte(-1130636365), this);
				overridableModeSecondary = new OverridableModeSetting(overridableModePrimary.getModeIndex(-273013849), this);
				buffer.readUnsignedByte(-1130636365);
				standardSetting = new StandardSetting(buffer.readUnsignedByte(-1130636365), this);
				clampedModePrimary = new ClampedModeSetting(buffer.readUnsignedByte(-1130636365), this);
				clampedModeSecondary = new ClampedModeSetting(clampedModePrimary.getModeValue(1069953073), this);
				storedValueSetting = new CountStateController(buffer.readUnsignedByte(-1130636365), this);
				validatedStateSetting = new ValidatedStateSetting(buffer.readUnsignedByte(-1130636365), this);
				lowValueSetting = new LowValueSetting(buffer.readUnsignedByte(-1130636365), this);
				valueSetting = new ValueSetting(buffer.readUnsignedByte(-1130636365), this);
				modeSetting = new ModeSetting(buffer.readUnsignedByte(-1130636365), this);
				if (version >= 26) {
					flaggedModeSetting = new StateControllerSub5(buffer.readUnsignedByte(-1130636365), this);
				}
				if (version >= 28) {
					internalSetting = new InternalSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				if (version >= 30) {
					stateSetting = new StateSetting(buffer.readUnsignedByte(-1130636365), this);
				}
				byteValueC = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueA = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueD = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueE = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				byteValueB = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
				secondaryModeSetting = new SecondaryModeSetting(buffer.readUnsignedByte(-1130636365), this);
				// As in decodeComponents, versions below 32 get defaults for the trailing six read
				// just above.
				ensureComponents(false, version < 32, (byte) 8);
			}
		} else {
			ensureComponents(true, true, (byte) 8);
		}
		refreshComponents(2082514023);
	}

	/**
	 * Fills only the 43 core settings, with the same rule and ordering as ensureMissingComponents.
	 * Fields from lightingDetail on are left alone.
	 */
	void ensureComponentsForced(boolean forceAll, boolean forceSecondary) {
		if (forceAll || adjustableModeSetting == null) {
			adjustableModeSetting = new AdjustableModeSetting(this);
		}
		if (forceAll || antiAliasing == null) {
			antiAliasing = new CheckedModeSetting(this);
		}
		if (forceAll || primaryValueSetting == null) {
			primaryValueSetting = new PrimaryValueSetting(this);
		}
		// Must come after antiAliasing is ensured, since it copies that value.
		if (forceAll || checkedModeSecondary == null) {
			checkedModeSecondary =
					new CheckedModeSetting(antiAliasing.getModeAt(-940289572), this);
		}
		if (forceAll || checkedUpdateSetting == null) {
			checkedUpdateSetting = new CheckedUpdateSetting(this);
		}
		if (forceAll || coreSetting == null) {
			coreSetting = new CoreSetting(this);
		}
		if (forceAll || thresholdSetting == null) {
			thresholdSetting = new ThresholdSetting(this);
		}
		if (forceAll || rangedStateSetting == null) {
			rangedStateSetting = new RangedStateSetting(this);
		}
		if (forceAll || stateIndexSetting == null) {
			stateIndexSetting = new StateIndexSetting(this);
		}
		if (forceAll || altStateSetting == null) {
			altStateSetting = new AltStateSetting(this);
		}
		if (forceAll || runModeSetting == null) {
			runModeSetting = new RunModeSetting(this);
		}
		if (forceAll || shiftModeSetting == null) {
			shiftModeSetting = new ShiftModeSetting(this);
		}
		if (forceAll || autoRetaliateSetting == null) {
			autoRetaliateSetting = new AutoRetaliateSetting(this);
		}
		if (forceAll || toggleSetting == null) {
			toggleSetting = new ToggleSetting(this);
		}
		if (forceAll || levelSetting == null) {
			levelSetting = new LevelSetting(this);
		}
		if (forceAll || animationQuality == null) {
			animationQuality = new StepSetting(this);
		}
		if (forceAll || modeRangeSetting == null) {
			modeRangeSetting = new ModeRangeSetting(this);
		}
		if (forceAll || extendedSetting == null) {
			extendedSetting = new ExtendedSetting(this);
		}
		if (forceAll || sessionModePrimary == null) {
			sessionModePrimary = new SessionModeSetting(this);
		}
		if (forceAll || sessionModeSecondary == null) {
			sessionModeSecondary =
					new SessionModeSetting(sessionModePrimary.getModeByArg(1925901134), this);
		}
		if (forceAll || supplementarySetting == null) {
			supplementarySetting = new SupplementarySetting(this);
		}
		if (forceAll || updateStateSetting == null) {
			updateStateSetting = new UpdateStateSetting(this);
		}
		if (forceAll || flagSetting == null) {
			flagSetting = new FlagSetting(this);
		}
		if (forceAll || walkModeSetting == null) {
			walkModeSetting = new WalkModeSetting(this);
		}
		if (forceAll || overridableModePrimary == null) {
			overridableModePrimary = new OverridableModeSetting(this);
		}
		if (forceAll || overridableModeSecondary == null) {
			overridableModeSecondary =
					new OverridableModeSetting(overridableModePrimary.getModeIndex(-444589974), this);
		}
		if (forceAll || standardSetting == null) {
			standardSetting = new StandardSetting(this);
		}
		if (forceAll || clampedModePrimary == null) {
			clampedModePrimary = new ClampedModeSetting(this);
		}
		if (forceAll || clampedModeSecondary == null) {
			clampedModeSecondary =
					new ClampedModeSetting(clampedModePrimary.getModeValue(-126165759), this);
		}
		if (forceAll || storedValueSetting == null) {
			storedValueSetting = new CountStateController(this);
		}
		if (forceAll || validatedStateSetting == null) {
			validatedStateSetting = new ValidatedStateSetting(this);
		}
		if (forceAll || lowValueSetting == null) {
			lowValueSetting = new LowValueSetting(this);
		}
		if (forceAll || valueSetting == null) {
			valueSetting = new ValueSetting(this);
		}
		if (forceAll || modeSetting == null) {
			modeSetting = new ModeSetting(this);
		}
		if (forceAll || flaggedModeSetting == null) {
			flaggedModeSetting = new StateControllerSub5(this);
		}
		if (forceAll || internalSetting == null) {
			internalSetting = new InternalSetting(this);
		}
		if (forceAll || stateSetting == null) {
			stateSetting = new StateSetting(this);
		}
		if (forceAll || forceSecondary || byteValueC == null) {
			byteValueC = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueA == null) {
			byteValueA = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueD == null) {
			byteValueD = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueE == null) {
			byteValueE = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueB == null) {
			byteValueB = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || secondaryModeSetting == null) {
			secondaryModeSetting = new SecondaryModeSetting(this);
		}
	}

	/**
	 * Same null-or-forced filling of the 43 core settings as ensureComponentsForced.
	 * forceSecondary governs only the last six.
	 */
	void ensureComponentsSecondary(boolean forceAll, boolean forceSecondary) {
		if (forceAll || adjustableModeSetting == null) {
			adjustableModeSetting = new AdjustableModeSetting(this);
		}
		if (forceAll || antiAliasing == null) {
			antiAliasing = new CheckedModeSetting(this);
		}
		if (forceAll || primaryValueSetting == null) {
			primaryValueSetting = new PrimaryValueSetting(this);
		}
		// Derives from antiAliasing, ensured on the previous step.
		if (forceAll || checkedModeSecondary == null) {
			checkedModeSecondary =
					new CheckedModeSetting(antiAliasing.getModeAt(-215630796), this);
		}
		if (forceAll || checkedUpdateSetting == null) {
			checkedUpdateSetting = new CheckedUpdateSetting(this);
		}
		if (forceAll || coreSetting == null) {
			coreSetting = new CoreSetting(this);
		}
		if (forceAll || thresholdSetting == null) {
			thresholdSetting = new ThresholdSetting(this);
		}
		if (forceAll || rangedStateSetting == null) {
			rangedStateSetting = new RangedStateSetting(this);
		}
		if (forceAll || stateIndexSetting == null) {
			stateIndexSetting = new StateIndexSetting(this);
		}
		if (forceAll || altStateSetting == null) {
			altStateSetting = new AltStateSetting(this);
		}
		if (forceAll || runModeSetting == null) {
			runModeSetting = new RunModeSetting(this);
		}
		if (forceAll || shiftModeSetting == null) {
			shiftModeSetting = new ShiftModeSetting(this);
		}
		if (forceAll || autoRetaliateSetting == null) {
			autoRetaliateSetting = new AutoRetaliateSetting(this);
		}
		if (forceAll || toggleSetting == null) {
			toggleSetting = new ToggleSetting(this);
		}
		if (forceAll || levelSetting == null) {
			levelSetting = new LevelSetting(this);
		}
		if (forceAll || animationQuality == null) {
			animationQuality = new StepSetting(this);
		}
		if (forceAll || modeRangeSetting == null) {
			modeRangeSetting = new ModeRangeSetting(this);
		}
		if (forceAll || extendedSetting == null) {
			extendedSetting = new ExtendedSetting(this);
		}
		if (forceAll || sessionModePrimary == null) {
			sessionModePrimary = new SessionModeSetting(this);
		}
		if (forceAll || sessionModeSecondary == null) {
			sessionModeSecondary =
					new SessionModeSetting(sessionModePrimary.getModeByArg(-884142869), this);
		}
		if (forceAll || supplementarySetting == null) {
			supplementarySetting = new SupplementarySetting(this);
		}
		if (forceAll || updateStateSetting == null) {
			updateStateSetting = new UpdateStateSetting(this);
		}
		if (forceAll || flagSetting == null) {
			flagSetting = new FlagSetting(this);
		}
		if (forceAll || walkModeSetting == null) {
			walkModeSetting = new WalkModeSetting(this);
		}
		if (forceAll || overridableModePrimary == null) {
			overridableModePrimary = new OverridableModeSetting(this);
		}
		if (forceAll || overridableModeSecondary == null) {
			overridableModeSecondary =
					new OverridableModeSetting(overridableModePrimary.getModeIndex(1060790045), this);
		}
		if (forceAll || standardSetting == null) {
			standardSetting = new StandardSetting(this);
		}
		if (forceAll || clampedModePrimary == null) {
			clampedModePrimary = new ClampedModeSetting(this);
		}
		if (forceAll || clampedModeSecondary == null) {
			clampedModeSecondary =
					new ClampedModeSetting(clampedModePrimary.getModeValue(471336373), this);
		}
		if (forceAll || storedValueSetting == null) {
			storedValueSetting = new CountStateController(this);
		}
		if (forceAll || validatedStateSetting == null) {
			validatedStateSetting = new ValidatedStateSetting(this);
		}
		if (forceAll || lowValueSetting == null) {
			lowValueSetting = new LowValueSetting(this);
		}
		if (forceAll || valueSetting == null) {
			valueSetting = new ValueSetting(this);
		}
		if (forceAll || modeSetting == null) {
			modeSetting = new ModeSetting(this);
		}
		if (forceAll || flaggedModeSetting == null) {
			flaggedModeSetting = new StateControllerSub5(this);
		}
		if (forceAll || internalSetting == null) {
			internalSetting = new InternalSetting(this);
		}
		if (forceAll || stateSetting == null) {
			stateSetting = new StateSetting(this);
		}
		if (forceAll || forceSecondary || byteValueC == null) {
			byteValueC = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueA == null) {
			byteValueA = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueD == null) {
			byteValueD = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueE == null) {
			byteValueE = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || byteValueB == null) {
			byteValueB = new ByteValueSetting(this);
		}
		if (forceAll || forceSecondary || secondaryModeSetting == null) {
			secondaryModeSetting = new SecondaryModeSetting(this);
		}
	}

	/**
	 * Returns the platform description built in the constructor; getPlatformAlt returns the same
	 * object.
	 */
	public WidgetBounds getPlatform(int i) {
		return widgetBounds;
	}

	/**
	 * Reads the same legacy layout as decodeLegacy, with the same order, version tests and derived
	 * values. A caller must still run an ensure pass afterwards, because adjustableModeSetting,
	 * animationQuality and other newer settings stay unassigned.
	 */
	void decodeV2(PacketBuffer buffer, int version) {
		coreSetting = new CoreSetting(buffer.readUnsignedByte(-1130636365), this);
		buffer.position -= 384389743;
		sessionModePrimary = new SessionModeSetting(buffer.readUnsignedByte(-1130636365) + 1, this);
		shiftModeSetting = new ShiftModeSetting(buffer.readUnsignedByte(-1130636365), this);
		buffer.position -= 384389743;
		autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
		stateIndexSetting = new StateIndexSetting(buffer.readUnsignedByte(-1130636365), this);
		buffer.readUnsignedByte(-1130636365);
		flagSetting = new FlagSetting(buffer.readUnsignedByte(-1130636365), this);
		int levelA = buffer.readUnsignedByte(-1130636365);
		int levelB = 0;
		if (version >= 17) {
			levelB = buffer.readUnsignedByte(-1130636365);
		}
		// Same larger-of-two rule: below version 17 only levelA counts.
		levelSetting = new LevelSetting(levelA > levelB ? levelA : levelB, this);
		boolean flagA = true;
		boolean flagB = true;
		if (version >= 2) {
			flagA = buffer.readUnsignedByte(-1130636365) == 1;
			if (version >= 17) {
				flagB = buffer.readUnsignedByte(-1130636365) == 1;
			}
		} else {
			flagA = buffer.readUnsignedByte(-1130636365) == 1;
			buffer.readUnsignedByte(-1130636365);
		}
		// As in decodeLegacy, any version below 17 yields 1 here.
		toggleSetting = new ToggleSetting(flagA | flagB ? 1 : 0, this);
		standardSetting = new StandardSetting(buffer.readUnsignedByte(-1130636365), this);
		altStateSetting = new AltStateSetting(buffer.readUnsignedByte(-1130636365), this);
		antiAliasing = new CheckedModeSetting(buffer.readUnsignedByte(-1130636365), this);
		secondaryModeSetting = new SecondaryModeSetting(buffer.readUnsignedByte(-1130636365), this);
		byteValueC = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		if (version >= 20) {
			byteValueD = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		} else {
			// Without the version 20 byte, byteValueD copies byteValueC's value rather than
			// reading one.
			byteValueD = new ByteValueSetting(byteValueC.getByteValueAt(1366409561), this);
		}
		byteValueE = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		byteValueA = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		if (version >= 21) {
			byteValueB = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		} else {
			byteValueB = new ByteValueSetting(byteValueE.getByteValueAt(1465023498), this);
		}
		if (version >= 1) {
			buffer.readUnsignedShort((byte) -119);
			buffer.readUnsignedShort((byte) -88);
		}
		// The dropped byte exists only for versions 3 to 5.
		if (version >= 3 && version < 6) {
			buffer.readUnsignedByte(-1130636365);
		}
		if (version >= 4) {
			extendedSetting = new ExtendedSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		buffer.readIntLeB(1097722201);
		if (version >= 6) {
			clampedModePrimary = new ClampedModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 7) {
			modeSetting = new ModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 8) {
			buffer.readUnsignedByte(-1130636365);
		}
		if (version >= 9) {
			thresholdSetting = new ThresholdSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 10) {
			checkedUpdateSetting = new CheckedUpdateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 11) {
			storedValueSetting = new CountStateController(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 12) {
			autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 13) {
			runModeSetting = new RunModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 14) {
			overridableModePrimary = new OverridableModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 15) {
			lowValueSetting = new LowValueSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 16) {
			walkModeSetting = new WalkModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 18) {
			validatedStateSetting = new ValidatedStateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 19) {
			supplementarySetting = new SupplementarySetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 22) {
			valueSetting = new ValueSetting(buffer.readUnsignedByte(-1130636365), this);
		}
	}

	/**
	 * Reads the legacy layout step for step like decodeLegacy and decodeV2. It leaves newer
	 * settings unassigned for a later ensure pass.
	 */
	void decodeV3(PacketBuffer buffer, int version) {
		coreSetting = new CoreSetting(buffer.readUnsignedByte(-1130636365), this);
		buffer.position -= 384389743;
		sessionModePrimary = new SessionModeSetting(buffer.readUnsignedByte(-1130636365) + 1, this);
		shiftModeSetting = new ShiftModeSetting(buffer.readUnsignedByte(-1130636365), this);
		buffer.position -= 384389743;
		autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
		stateIndexSetting = new StateIndexSetting(buffer.readUnsignedByte(-1130636365), this);
		buffer.readUnsignedByte(-1130636365);
		flagSetting = new FlagSetting(buffer.readUnsignedByte(-1130636365), this);
		int levelA = buffer.readUnsignedByte(-1130636365);
		int levelB = 0;
		if (version >= 17) {
			levelB = buffer.readUnsignedByte(-1130636365);
		}
		// levelSetting is the maximum of the two level bytes, with levelB 0 below version 17.
		levelSetting = new LevelSetting(levelA > levelB ? levelA : levelB, this);
		boolean flagA = true;
		boolean flagB = true;
		if (version >= 2) {
			flagA = buffer.readUnsignedByte(-1130636365) == 1;
			if (version >= 17) {
				flagB = buffer.readUnsignedByte(-1130636365) == 1;
			}
		} else {
			flagA = buffer.readUnsignedByte(-1130636365) == 1;
			buffer.readUnsignedByte(-1130636365);
		}
		// Result is 0 only when both flags were read and neither byte was 1, which needs version
		// 17 or above.
		toggleSetting = new ToggleSetting(flagA | flagB ? 1 : 0, this);
		standardSetting = new StandardSetting(buffer.readUnsignedByte(-1130636365), this);
		altStateSetting = new AltStateSetting(buffer.readUnsignedByte(-1130636365), this);
		antiAliasing = new CheckedModeSetting(buffer.readUnsignedByte(-1130636365), this);
		secondaryModeSetting = new SecondaryModeSetting(buffer.readUnsignedByte(-1130636365), this);
		byteValueC = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		if (version >= 20) {
			byteValueD = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		} else {
			byteValueD = new ByteValueSetting(byteValueC.getByteValueAt(1013930456), this);
		}
		byteValueE = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		byteValueA = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		if (version >= 21) {
			byteValueB = new ByteValueSetting(buffer.readUnsignedByte(-1130636365), this);
		} else {
			// Before version 21 byteValueB copies byteValueE's value instead of reading a byte.
			byteValueB = new ByteValueSetting(byteValueE.getByteValueAt(2024409535), this);
		}
		if (version >= 1) {
			buffer.readUnsignedShort((byte) -106);
			buffer.readUnsignedShort((byte) -99);
		}
		// Consuming this byte outside versions 3 to 5 would shift extendedSetting and everything
		// after it.
		if (version >= 3 && version < 6) {
			buffer.readUnsignedByte(-1130636365);
		}
		if (version >= 4) {
			extendedSetting = new ExtendedSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		buffer.readIntLeB(1097722201);
		if (version >= 6) {
			clampedModePrimary = new ClampedModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 7) {
			modeSetting = new ModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 8) {
			buffer.readUnsignedByte(-1130636365);
		}
		if (version >= 9) {
			thresholdSetting = new ThresholdSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 10) {
			checkedUpdateSetting = new CheckedUpdateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 11) {
			storedValueSetting = new CountStateController(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 12) {
			autoRetaliateSetting = new AutoRetaliateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 13) {
			runModeSetting = new RunModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 14) {
			overridableModePrimary = new OverridableModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 15) {
			lowValueSetting = new LowValueSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 16) {
			walkModeSetting = new WalkModeSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 18) {
			validatedStateSetting = new ValidatedStateSetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 19) {
			supplementarySetting = new SupplementarySetting(buffer.readUnsignedByte(-1130636365), this);
		}
		if (version >= 22) {
			valueSetting = new ValueSetting(buffer.readUnsignedByte(-1130636365), this);
		}
	}

	/**
	 * Same order as applySetting: the controller's refreshState first, then the full refresh.
	 */
	public void applySettingB(StateController stateController, int value) {
		stateController.refreshState(value, -1989148550);
		refreshComponents(1850582245);
	}

	/**
	 * Same two steps as applySetting and applySettingB, so the refresh runs after the change is
	 * applied.
	 */
	public void applySettingC(StateController stateController, int value) {
		stateController.refreshState(value, -1989148550);
		refreshComponents(1854886592);
	}

	/**
	 * Changes the override flag first, then runs the full refresh, like toggleAndRefresh.
	 */
	public void toggleFlagA(OverridableModeSetting setting, boolean enabled) {
		setting.setOverrideEnabled(enabled, 234962181);
		refreshComponents(1936607575);
	}

	/**
	 * Same flag-then-refresh sequence as toggleFlagA.
	 */
	public void toggleFlagB(OverridableModeSetting setting, boolean enabled) {
		setting.setOverrideEnabled(enabled, 539847273);
		refreshComponents(1829172407);
	}

	/**
	 * Writes the version, then 40 values: one for each of the 39 core settings that has its own
	 * byte, plus a placeholder 0, in the order the inline reader consumes them. The four derived
	 * secondaries are left out because decoding rebuilds them from their primaries. Fields from
	 * lightingDetail on are never written.
	 */
	public PacketBuffer encodeComponents(int tag) {
		// The capacity literal equals BUFFER_SIZE, and 41 writeByteRaw calls follow.
		PacketBuffer buffer = new PacketBuffer(44);
		// Writing 33 sends decoding to the inline branch, where every optional field is read.
		// Because 33 is not below 32, the trailing six are kept rather than reset.
		buffer.writeByteRaw(33, 1302373931);
		buffer.writeByteRaw(adjustableModeSetting.getModeValueWithArg(-2054347957), 1302373931);
		buffer.writeByteRaw(antiAliasing.getModeAt(-1539959172), 1302373931);
		buffer.writeByteRaw(primaryValueSetting.getPrimaryValue((byte) -30), 1302373931);
		buffer.writeByteRaw(checkedUpdateSetting.getStateValueFor(-847041351), 1302373931);
		buffer.writeByteRaw(coreSetting.getValue((byte) 120), 1302373931);
		buffer.writeByteRaw(thresholdSetting.getStateValueFor(275826953), 1302373931);
		buffer.writeByteRaw(rangedStateSetting.getStateValueFor(397715595), 1302373931);
		buffer.writeByteRaw(stateIndexSetting.getStateIndex(829462458), 1302373931);
		buffer.writeByteRaw(altStateSetting.getStateAlt((byte) -12), 1302373931);
		buffer.writeByteRaw(runModeSetting.getModeIndex(-226919829), 1302373931);
		buffer.writeByteRaw(shiftModeSetting.getShiftLevel(2041804340), 1302373931);
		buffer.writeByteRaw(autoRetaliateSetting.getAutoRetaliateLevel(380615821), 1302373931);
		buffer.writeByteRaw(toggleSetting.getStateValueFor(-1659872419), 1302373931);
		buffer.writeByteRaw(levelSetting.getValue(-785047995), 1302373931);
		buffer.writeByteRaw(animationQuality.getStepValue((byte) -11), 1302373931);
		buffer.writeByteRaw(modeRangeSetting.getModeValue(1968832531), 1302373931);
		buffer.writeByteRaw(extendedSetting.getValue(345792387), 1302373931);
		buffer.writeByteRaw(sessionModePrimary.getModeByArg(355007174), 1302373931);
		buffer.writeByteRaw(supplementarySetting.getValue(-688533310), 1302373931);
		buffer.writeByteRaw(updateStateSetting.getStateValueFor(1288983949), 1302373931);
		buffer.writeByteRaw(flagSetting.getFlagValue(936841246), 1302373931);
		buffer.writeByteRaw(walkModeSetting.getWalkModeIndex(-1164142932), 1302373931);
		buffer.writeByteRaw(overridableModePrimary.getModeIndex(1355672783), 1302373931);
		// Placeholder for the byte the inline reader drops after overridableModePrimary. Without
		// it, standardSetting and every later field would be read one slot early.
		buffer.writeByteRaw(0, 1302373931);
		buffer.writeByteRaw(standardSetting.getValue(-2064200845), 1302373931);
		buffer.writeByteRaw(clampedModePrimary.getModeValue(1635552991), 1302373931);
		buffer.writeByteRaw(storedValueSetting.getStoredValue(-2137178337), 1302373931);
		buffer.writeByteRaw(validatedStateSetting.getStateAlt((byte) 2), 1302373931);
		buffer.writeByteRaw(lowValueSetting.getRawValue((byte) 37), 1302373931);
		buffer.writeByteRaw(valueSetting.getValue(1599433590), 1302373931);
		buffer.writeByteRaw(modeSetting.getModeByArg(574187537), 1302373931);
		buffer.writeByteRaw(flaggedModeSetting.reevaluateModeWithArgGetter((byte) -69), 1302373931);
		buffer.writeByteRaw(internalSetting.getValue((byte) -73), 1302373931);
		buffer.writeByteRaw(stateSetting.getStateValue((byte) -24), 1302373931);
		buffer.writeByteRaw(byteValueC.getByteValueAt(780656738), 1302373931);
		buffer.writeByteRaw(byteValueA.getByteValueAt(882312587), 1302373931);
		buffer.writeByteRaw(byteValueD.getByteValueAt(744699169), 1302373931);
		buffer.writeByteRaw(byteValueE.getByteValueAt(898942910), 1302373931);
		buffer.writeByteRaw(byteValueB.getByteValueAt(2124558360), 1302373931);
		buffer.writeByteRaw(secondaryModeSetting.getModeByArg(-2072532161), 1302373931);
		return buffer;
	}

	/**
	 * Builds the same platform description as the other constructor, then fills the settings from
	 * buffer through decodeComponents, which also runs the refresh pass. A null buffer or null
	 * data yields defaults.
	 */
	public ClientSettings(PacketBuffer buffer, GameBuild gameBuild, int value) {
		this.gameBuild = gameBuild;
		// osArch is searched without lowercasing here, so only a lowercase arm matches. osName
		// must start with lowercase win, as in the other constructor.
		widgetBounds =
				new WidgetBounds(AppletClientBase.maxMemoryMb * -197065905, 1217222285 * AppletClientBase.processorCount,
						SystemInfo.osArch.indexOf("arm") != -1, AppletClientBase.osName.startsWith("win"));
		// Set before decoding, so this value lasts only when a legacy buffer decodes without an
		// exception. The inline branch rebuilds the field from overridableModePrimary, and the
		// defaults routes pass forceAll true.
		overridableModeSecondary = new OverridableModeSetting(value, this);
		decodeComponents(buffer, -1621512631);
	}

	/**
	 * Returns the stored reference itself, not a copy, like getContext.
	 */
	public GameBuild getContextCopy() {
		return gameBuild;
	}

	/**
	 * Same flag-then-refresh sequence as toggleAndRefresh.
	 */
	public void setFlagAndRefresh(OverridableModeSetting setting, boolean enabled, int extra) {
		setting.setOverrideEnabled(enabled, 671953001);
		refreshComponents(1948765829);
	}

	/**
	 * Returns the same gameBuild reference as getContext.
	 */
	public GameBuild getContextLegacy() {
		return gameBuild;
	}

	/**
	 * Returns the same gameBuild reference as getContext.
	 */
	public GameBuild getContextAlt() {
		return gameBuild;
	}

	/**
	 * Returns the same widgetBounds object as getPlatform.
	 */
	public WidgetBounds getPlatformAlt() {
		return widgetBounds;
	}

	/**
	 * Writes the encoded settings into a login block: a length byte, then the bytes.
	 */
	public void writeSettings(PacketBuffer buffer, byte b) {
		// Encodes afresh on each call, so the block reflects the settings at that moment.
		PacketBuffer block = encodeComponents(-1056423747);
		// The length written and the byte count copied come from block.position through the same
		// expression, so the prefix matches the bytes that follow.
		buffer.writeByteRaw(block.position * -1961774223, 1302373931);
		buffer.writeBytes(block.data, 0, block.position * -1961774223, 1517109777);
	}
}
