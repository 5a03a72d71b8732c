/**
 * A fixed table of interface strings, one instance each, made when the class loads. The static
 * fields form the table, and text is the only state of an entry. Every lookup method ignores its
 * language and dummy arguments and returns the stored text, so callers get the same string
 * whichever method they use. Several entries are prefixes or suffixes that callers join to a name
 * or number, which is why their spaces matter.
 */
public class ChatPropertySet {

	/**
	 * The trailing space lets a following word be appended directly, as in "Access primary " plus
	 * a name.
	 */
	static ChatPropertySet ACCESS_PRIMARY = new ChatPropertySet("Access primary ");
	static ChatPropertySet ACCESS_SECONDARY = new ChatPropertySet("Access secondary ");
	static ChatPropertySet attackLabel = new ChatPropertySet("Attack");
	static ChatPropertySet friendLabel = new ChatPropertySet("Friend");
	static ChatPropertySet ownLabel = new ChatPropertySet("Own");
	static ChatPropertySet otherLabel = new ChatPropertySet("Other");
	/**
	 * Same trailing-space rule: "level " plus 3 gives "level 3".
	 */
	static ChatPropertySet levelLabel = new ChatPropertySet("level ");
	/**
	 * thousandsLabel and thousandsSuffix hold the same "K", and the two millions entries hold the
	 * same "M".
	 */
	static ChatPropertySet thousandsLabel = new ChatPropertySet("K");
	static ChatPropertySet millionsLabel = new ChatPropertySet("M");
	static ChatPropertySet thousandsSuffix = new ChatPropertySet("K");
	static ChatPropertySet millionsSuffix = new ChatPropertySet("M");
	static ChatPropertySet primaryOption = new ChatPropertySet("Primary");
	static ChatPropertySet extraOption = new ChatPropertySet("Extra");
	static ChatPropertySet fallbackOption = new ChatPropertySet("Fallback");
	/**
	 * The leading space goes after a count: 4 plus this gives "4 more options".
	 */
	static ChatPropertySet moreOptions = new ChatPropertySet(" more options");
	/**
	 * Spaces on both sides, so two texts joined through it read "A -> B".
	 */
	static ChatPropertySet targetSeparator = new ChatPropertySet(" -> ");
	static ChatPropertySet menuTitle = new ChatPropertySet("Menu");
	static ChatPropertySet loadingMessage = new ChatPropertySet("Loading");
	static ChatPropertySet loadingText = new ChatPropertySet("Loading");
	static ChatPropertySet initialMessage = new ChatPropertySet("Initial message");
	static ChatPropertySet resetPrompt = new ChatPropertySet("Reset");
	static ChatPropertySet friendListFull = new ChatPropertySet("Friend list full");
	/**
	 * Appended straight after a name: "X is already in friends list".
	 */
	static ChatPropertySet alreadyInFriendsList = new ChatPropertySet(" is already in friends list");
	/**
	 * With friendSuffix, it wraps a name: "Friend " + "X" + " is already a friend".
	 */
	static ChatPropertySet friendPrefix = new ChatPropertySet("Friend ");
	static ChatPropertySet friendSuffix = new ChatPropertySet(" is already a friend");
	/**
	 * With ignoreSuffix, it wraps a name the same way: "Ignored player X is on the ignore list".
	 */
	static ChatPropertySet ignorePrefix = new ChatPropertySet("Ignored player ");
	static ChatPropertySet ignoreSuffix = new ChatPropertySet(" is on the ignore list");
	/**
	 * cannotAddSelf and selfAddMessage hold the same text, as do loadingMessage and loadingText.
	 */
	static ChatPropertySet cannotAddSelf = new ChatPropertySet("Cannot add self");
	static ChatPropertySet selfAddMessage = new ChatPropertySet("Cannot add self");
	/**
	 * The leading space goes after a name: "X logged in", "X logged out".
	 */
	static ChatPropertySet LOGGED_IN = new ChatPropertySet(" logged in");
	static ChatPropertySet LOGGED_OUT = new ChatPropertySet(" logged out");
	static ChatPropertySet instance = new ChatPropertySet("Instance");
	static ChatPropertySet defaultInstance = new ChatPropertySet("Default instance");
	static ChatPropertySet propertySet = new ChatPropertySet("Property set");
	static ChatPropertySet defaultSet = new ChatPropertySet("Default set");
	static ChatPropertySet chatProperties = new ChatPropertySet("Chat properties");
	static ChatPropertySet chatProps = new ChatPropertySet("Walk here");
	// Chat lines are lower-cased before these are sought, so they are lower case; the colon keeps
	// primary1 from matching the start of primary10 and primary11.
	static ChatPropertySet primaryPrefix0 = new ChatPropertySet("primary0:");
	static ChatPropertySet primaryPrefix1 = new ChatPropertySet("primary1:");
	static ChatPropertySet primaryPrefix2 = new ChatPropertySet("primary2:");
	static ChatPropertySet primaryPrefix3 = new ChatPropertySet("primary3:");
	static ChatPropertySet primaryPrefix4 = new ChatPropertySet("primary4:");
	static ChatPropertySet primaryPrefix5 = new ChatPropertySet("primary5:");
	static ChatPropertySet primaryPrefix6 = new ChatPropertySet("primary6:");
	static ChatPropertySet primaryPrefix7 = new ChatPropertySet("primary7:");
	static ChatPropertySet primaryPrefix8 = new ChatPropertySet("primary8:");
	static ChatPropertySet primaryPrefix9 = new ChatPropertySet("primary9:");
	static ChatPropertySet primaryPrefix10 = new ChatPropertySet("primary10:");
	static ChatPropertySet primaryPrefix11 = new ChatPropertySet("primary11:");
	/**
	 * The secondary set stops at 4 and keeps the same lower-case, colon-ended form.
	 */
	static ChatPropertySet secondaryPrefix0 = new ChatPropertySet("secondary0:");
	static ChatPropertySet secondaryPrefix1 = new ChatPropertySet("secondary1:");
	static ChatPropertySet secondaryPrefix2 = new ChatPropertySet("secondary2:");
	static ChatPropertySet secondaryPrefix3 = new ChatPropertySet("secondary3:");
	static ChatPropertySet secondaryPrefix4 = new ChatPropertySet("secondary4:");

	/**
	 * Set once by the constructor. The shown code never changes it, and each entry is shared by
	 * all callers.
	 */
	String text;

	ChatPropertySet(String text) {
		this.text = text;
	}

	/**
	 * The table holds English text only, so every language gets the same string.
	 */
	public String getText(Language language, int dummy) {
		return this.text;
	}

	/**
	 * The same as getText, as are the six lookups that follow.
	 */
	public String getLocalizedText(Language language, int dummy) {
		return this.text;
	}

	public String translate(Language language, int dummy) {
		return this.text;
	}

	public String getString(Language language, int dummy) {
		return this.text;
	}

	public String getProperty(Language language, int dummy) {
		return this.text;
	}

	public String get(Language language, int dummy) {
		return this.text;
	}

	public String resolve(Language language, int dummy) {
		return this.text;
	}

	public String format(Language language, int dummy) {
		return this.text;
	}
}
