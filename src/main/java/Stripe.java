public class Stripe {

	static Object definitionLoader;
}
