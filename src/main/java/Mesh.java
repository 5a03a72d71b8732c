/**
 * A model read from the models archive (layout in ModelData2). The second argument is the
 * provider the loader passes along; decoding does not consult it.
 */
public class Mesh extends ModelData2 {

	Mesh(PacketBuffer buffer, Object provider) {
		super(buffer);
	}
}
