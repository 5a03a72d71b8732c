/**
 * Four render mode instances that hold no data, so they are told apart only by identity.
 */
public class RenderMode2 {
	static final RenderMode2 BATCHED = new RenderMode2();
	static final RenderMode2 IMMEDIATE = new RenderMode2();
	static final RenderMode2 SUSPENDED = new RenderMode2();
	static final RenderMode2 HARDWARE = new RenderMode2();

	RenderMode2() {
	}
}
