/**
 * Abstract base for entities that are rendered with a transform and projection, fed from a
 * PacketBuffer, and given volume and rate settings. The static factory picks a concrete subclass
 * from a ToggleState.
 */
public abstract class TrackedEntity extends DualNode {
   public int index;

   public abstract void render(FileBlock block, Matrix3x4 transform, Matrix4 projection);

   public abstract void renderWithLayer(FileBlock block, Matrix3x4 transform, Matrix4 projection, int layer);

   TrackedEntity(int index) {
      // The index is stored multiplied by a constant. int multiplication wraps on overflow, so the
      // stored value need not equal the argument.
      this.index = index * 243988763;
   }

   public abstract void bindSource(PacketBuffer src, int traits);

   public abstract void setVolume(float volume);

   public abstract void update(FileBlock block, Matrix3x4 transform, Matrix4 projection);

   public abstract void process(FileBlock block, Matrix3x4 transform, Matrix4 projection);

   public abstract void attach(PacketBuffer src);

   public abstract void setRate(float speed, byte traits);

   /**
    * Returns null for any state other than OFF or ON, including a null state, so
    * callers must check the result.
    */
   public static TrackedEntity create(int index, ToggleState state, PacketBuffer source) {
      // The state is compared by reference, so a null state reaches the final branch without
      // throwing.
      if (state == ToggleState.OFF) {
         return new PrimaryRenderNode(index, source);
      } else if (ToggleState.ON == state) {
         return new SecondaryRenderNode(index, source);
      } else {
         return null;
      }
   }
}
