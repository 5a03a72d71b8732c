/**
 * Holds one package-visible static DefaultHandler reference, null until some code assigns it.
 */
public class HandlerHolder {

	static DefaultHandler handler;
}
