/**
 * An input event waiting in client.inputEvents; the active input handler tests it as its context.
 */
public class InputEvent extends LinkedNode2 implements RequirementContext {
}
