public interface MenuAction {

	void sendActionOne(int code);

	void sendActionTwo();

	void sendActionThree();

	void sendActionFour();
}
