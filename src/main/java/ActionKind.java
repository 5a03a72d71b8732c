/**
 * Defines a fixed set of action-kind instances, each built once during class initialization from
 * the number 10 to 28, 73 or 76, and each keeping that number only in scaled form in code. The
 * named fields such as OPTION_1, HOVER_START and loadAction copy references to numbered instances,
 * so an alias and its numbered field are one object.
 */
public class ActionKind implements Coded {
  /**
   * Built in its own declaration; the other numbered instances are built in the static block
   * below.
   */
  public static ActionKind KIND_10 = new ActionKind("", 10);
  public static ActionKind KIND_11;
  public static ActionKind KIND_12;
  public static ActionKind KIND_13;
  public static ActionKind KIND_14;
  public static ActionKind KIND_15;
  public static ActionKind KIND_16;
  public static ActionKind KIND_17;
  public static ActionKind KIND_18;
  public static ActionKind KIND_19;
  public static ActionKind KIND_20;
  static ActionKind KIND_73;
  public static ActionKind KIND_21;
  public static ActionKind KIND_22;
  public static ActionKind KIND_23;
  public static ActionKind KIND_24;
  public static ActionKind KIND_25;
  public static ActionKind KIND_26;
  public static ActionKind KIND_27;
  public static ActionKind KIND_28;
  static ActionKind KIND_76;

  public int code;

  static {
    // Static fields initialize in source order, so this block runs before the alias assignments
    // below and each alias reads a built instance instead of null.
    KIND_11 = new ActionKind("", 11);
    KIND_12 = new ActionKind("", 12);
    KIND_13 = new ActionKind("", 13);
    KIND_14 = new ActionKind("", 14);
    KIND_15 = new ActionKind("", 15);
    KIND_16 = new ActionKind("", 16);
    KIND_17 = new ActionKind("", 17);
    KIND_18 = new ActionKind("", 18);
    KIND_19 = new ActionKind("", 19);
    KIND_20 = new ActionKind("", 20);
    KIND_21 = new ActionKind("", 21);
    KIND_22 = new ActionKind("", 22);
    KIND_23 = new ActionKind("", 23);
    KIND_24 = new ActionKind("", 24);
    KIND_25 = new ActionKind("", 25);
    KIND_26 = new ActionKind("", 26);
    KIND_27 = new ActionKind("", 27);
    KIND_28 = new ActionKind("", 28);
    KIND_73 = new ActionKind("", 73);
    KIND_76 = new ActionKind("", 76);
  }

  // No caller compares codes, so the named triggers take the codes in the order their callers
  // appear: the world map element's five menu options and its hover events, then the scene
  // object, NPC, slot and interface targets, the map-loaded trigger and the client value action.
  public static ActionKind OPTION_1 = KIND_10;
  public static ActionKind OPTION_2 = KIND_11;
  public static ActionKind OPTION_3 = KIND_12;
  public static ActionKind OPTION_4 = KIND_13;
  public static ActionKind OPTION_5 = KIND_14;
  public static ActionKind HOVER_START = KIND_15;
  public static ActionKind HOVER_UPDATE = KIND_16;
  public static ActionKind HOVER_END = KIND_17;
  public static ActionKind TARGET = KIND_18;
  public static ActionKind ITEM = KIND_19;
  public static ActionKind SLOT = KIND_20;
  public static ActionKind INTERFACE = KIND_21;
  public static ActionKind SCRIPT = KIND_22;
  /**
   * Same instance as SCRIPT, which is KIND_22.
   */
  public static ActionKind loadAction = SCRIPT;
  public static ActionKind ACTION_KIND_A = KIND_23;
  public static ActionKind ACTION_7821 = ACTION_KIND_A;

  ActionKind(String string, int i) {
    // The product is int arithmetic and wraps on overflow, so code differs from the plain number;
    // 10 times 830473301 already exceeds the int range.
    this.code = i * -830473301;
  }

  static final void executeSetString(ScriptState state, byte dummy) {
    // Uses the alternate frame whenever the state flags it, so the widget and array passed on come
    // from whichever frame is active.
    ScriptFrame scriptframe = state.useAltFrame ? state.altFrame : state.frame;
    Widget widget = scriptframe.widget;
    WidgetArray widgetarray = scriptframe.widgetArray;
    Justification.setStringResult(widget, widgetarray, state, 1577100122);
  }

}
