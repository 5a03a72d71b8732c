/**
 * Defines the mode built as modeDefault (index 0), whose resolvers return -1 for an empty value
 * type, and a helper that writes the settings string into the hosting page's document.cookie
 * through script evaluation.
 */
final class DefaultInteractionMode extends InteractionMode
{

  @Override
  Object resolveAlt(ActionContext actree, int i)
  {
    return ValueType.emptyValueType == actree.valueType?-1:
        actree.valueType.getDefaultValue((byte) 8);
  }

  @Override
  Object resolveSecond(ActionContext actree)
  {
    return ValueType.emptyValueType == actree.valueType?-1:actree.valueType.getDefaultValue((byte) 30);
  }

  @Override
  Object resolveValue(ActionContext actree)
  {
    return ValueType.emptyValueType == actree.valueType ? -1 : actree.valueType.getDefaultValue((byte) 23);
  }


  @Override
  Object resolveThird(ActionContext actree)
  {
    return ValueType.emptyValueType == actree.valueType ? -1 : actree.valueType.getDefaultValue((byte) 89);
  }


  DefaultInteractionMode(ShiftLevel shiftLevel, int index, boolean flagA, boolean flagB)
  {
    super(shiftLevel, index, flagA, flagB);
  }

  // Stores the settings string as a browser cookie through the hosting page; failures are ignored.
  static void setCookie(String cookie, int param) {
		// Set before the platform check, so a fullscreen client, which never writes the browser
		// cookie, still keeps the new value in memory.
		client.cookieValue = cookie;

		if (AppletClientBase.currentPlatformType((byte) 30) != PlatformType.STATE_FULLSCREEN) {
			try {
				String page = NamedNodeTable.applet.getParameter(Orientation2.orientation5246.code);
				String domain = NamedNodeTable.applet.getParameter(Orientation2.orientation5247.code);
				String fullCookie = "" + page + "settings=" + cookie + "; version=1; path=/; domain=" + domain;

				// An empty string deletes the cookie: an expiry in the past plus Max-Age=0 makes
				// the browser drop it.
				if (cookie.length() == 0) {
					fullCookie += "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				} else {
					// Non-empty cookies last 1095 days: 86400000 ms per day times 1095 is added to
					// the adjusted clock for Expires, and 86400 s times 1095 gives Max-Age
					// 94,608,000.
					fullCookie += "; Expires=" + CustomInteractionMode.formatCookieDate(TimeClock.getAdjustedTimeAt(-770386843) + 86400000L * 1095L) + "; Max-Age=" + 86400L * 1095L;
				}

				AppletBridge.evaluateScript(NamedNodeTable.applet, "document.cookie=\"" + fullCookie + "\"", 1688589709);
			} catch (Throwable throwable) {
				return;
			}
		}
	}
}
