public class NodeListHolder {

	static LinkedNodeList linkedNodes;
}
