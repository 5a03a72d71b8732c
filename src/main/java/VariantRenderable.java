/**
 * Extends the decorated record with one more int, variant, and reports VARIANT from all four kind
 * and layer getters. Its reader decodes a decorated record through
 * ToggleState.decodeObjectDefinition and casts it, so that call must yield a DecoratedRenderable,
 * then reads one signed short for variant. Every inherited field is multiplied by a constant
 * before the constructor applies its own multipliers, and variant is stored multiplied as well.
 */
public class VariantRenderable extends DecoratedRenderable {
   public int variant;

   @Override
   public ScriptFlagType getLayer(byte guard) {
      return ScriptFlagType.VARIANT;
   }

   @Override
   public ScriptFlagType getKind() {
      return ScriptFlagType.VARIANT;
   }

   VariantRenderable(ObjectType objectType, Justification justification, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int offsetX, int offsetY, int angleX, int angleY, int scaleX, int scaleY, int variant) {
      super(objectType, justification, value1, value2, value3, value4, value5, value6, value7, offsetX, offsetY, angleX, angleY, scaleX, scaleY);
      this.variant = -1801472429 * variant;
   }

   @Override
   public ScriptFlagType getLayer() {
      return ScriptFlagType.VARIANT;
   }

   @Override
   public ScriptFlagType getKind2() {
      return ScriptFlagType.VARIANT;
   }

   public static MapRegionData readVariantRenderable(PacketBuffer buffer) {
      DecoratedRenderable base = (DecoratedRenderable)ToggleState.decodeObjectDefinition(buffer, 586481787);
      int variant = buffer.readSignedShortA((byte)0);
      return new VariantRenderable(base.objectType, base.justification, 1692985189 * base.value1, base.value2 * -1643264885, base.width * -1625577375, base.height * -827947683, base.value5 * -172735191, base.value6 * -1299627293, base.value7 * 3864871, base.offsetX * -708703943, base.offsetY * -1914247917, base.angleX * -2062337967, base.angleY * -321972857, base.scaleX * 2076464147, base.scaleY * 1894694105, variant);
   }
}
