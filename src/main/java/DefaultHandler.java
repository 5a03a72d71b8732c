/**
 * Declares no members, so instances carry no state or behaviour.
 */
public class DefaultHandler {
}
