/**
 * Base for one named shader parameter, built from a TextureDefinition whose kind, name, suffix,
 * slot index and value type it copies. Subclasses decide how a per-pass location is found and
 * returned through loadLocation, initLocation, getLocation and getAlternateLocation.
 */
public abstract class ShaderParameter extends NamedNode {
   IndexedKind kind;
   String name;
   int slotIndex;
   IndexedKind valueType;
   String suffix;

   /**
    * Only INDEXED parameters have a slot index; any other kind throws ShaderIllegalArgumentException
    * carrying the kind name in lower case.
    */
   public int getSlotIndex(int var1) {
      if(IndexedKind.INDEXED != this.kind) {
         throw new ShaderIllegalArgumentException(this, this.kind.toString().toLowerCase());
      } else {
         return -1407624199 * this.slotIndex;
      }
   }

   public abstract boolean loadLocation(int var1);

   @Override
   public String toString() {
      // The result is the kind, a space and the name, with " : " and the suffix added only when
      // the suffix is neither null nor empty.
      String var1 = this.kind.toString() + " " + this.name;
      if(this.suffix != null && !"".equals(this.suffix)) {
         var1 = var1 + " : " + this.suffix;
      }

      return var1;
   }

   /**
    * getName(int) and getName() both return the name; GlslShaderParameter passes it to its uniform
    * lookup.
    */
   String getName(int var1) {
      return this.name;
   }

   ShaderParameter(TextureDefinition var1) {
      this.kind = var1.kind;
      this.name = var1.primaryText;
      this.suffix = var1.secondaryText;
      this.slotIndex = 514114979 * var1.extraValue;
      this.valueType = var1.subKind;
   }

   public IndexedKind getValueType(int var1) {
      return this.valueType;
   }

   public IndexedKind getKind(int var1) {
      return this.kind;
   }

   public abstract int getLocation(int var1);

   /**
    * Returns the same text as toString.
    */
   public String describe() {
      return this.toString();
   }

   String getName() {
      return this.name;
   }

   public IndexedKind getKind() {
      return this.kind;
   }

   public IndexedKind getValueType() {
      return this.valueType;
   }

   public abstract int getAlternateLocation(int var1);

   /**
    * Same check and result as getSlotIndex.
    */
   public int getSlotIndexChecked() {
      if(IndexedKind.INDEXED != this.kind) {
         throw new ShaderIllegalArgumentException(this, this.kind.toString().toLowerCase());
      } else {
         return -1407624199 * this.slotIndex;
      }
   }

   /**
    * Same check and result as getSlotIndex.
    */
   public int getSlotIndexStrict() {
      if(IndexedKind.INDEXED != this.kind) {
         throw new ShaderIllegalArgumentException(this, this.kind.toString().toLowerCase());
      } else {
         return -1407624199 * this.slotIndex;
      }
   }

   public abstract boolean initLocation(int var1);
}
