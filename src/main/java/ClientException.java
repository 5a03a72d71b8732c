/**
 * Holds no exception logic, only one static Font3 field, tooltipFont.
 */
public class ClientException {

	static Font3 tooltipFont;
}
