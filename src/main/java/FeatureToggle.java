/**
 * The toolkit's optional device feature as an on/off switch (WidgetDefinition.applyToggleState).
 */
public class FeatureToggle {

	boolean isActive() {
		return ScriptUtils.toolkit != null && ScriptUtils.toolkit.supportsFeature() && ScriptUtils.toolkit.isFeatureEnabled();
	}

	// The toolkit offers no switch-on call, so activation is granted where the feature is supported.
	boolean canActivate() {
		return ScriptUtils.toolkit != null && ScriptUtils.toolkit.supportsFeature();
	}

	void deactivate() {
		if (isActive()) {
			ScriptUtils.toolkit.resetFeature();
		}
	}
}
