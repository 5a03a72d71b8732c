/**
 * One news item: three consecutive lines of the news server's reply.
 */
public class ActiveOpExecutor {
	String title;
	String body;
	String footer;

	ActiveOpExecutor(String title, String body, String footer) {
		this.title = title;
		this.body = body;
		this.footer = footer;
	}
}
