/**
 * Owns a table of render-state objects indexed by slot and keeps at most one of them active,
 * tracked in currentState. setState switches slots: it resets the old object, then sets wireframe,
 * depth test and scale on the new one. It skips any work that the saved slot and parameters show
 * is already done. The apply methods bind a texture on the active object and report false when
 * there is none. The constructor fills slots 1 to 9, and slots 8 and 9 fall back to other slots'
 * objects when their own are not valid.
 */
public class RenderStateManager {

   /**
    * Last paramA passed to the active state's setScale; together with savedY it lets setState skip
    * a repeated call.
    */
   int savedX;
   RenderState[] renderStates;
   EnvMapTextures envMapTextures;
   RenderStateNone renderStateNone;
   /**
    * 0 means no state; otherwise it holds a slot index, with the sign bit set when the slot was
    * chosen with bypassCheck.
    */
   int currentState;
   GlToolkit glContext;
   int savedY;

   void setState(int stateSlot, int paramA, int paramB, boolean bypassCheck, boolean enableCheck) {
      // A false result from isSupported turns enableCheck off, whatever the caller passed.
      enableCheck &= this.glContext.isSupported();
      // Without that support, slots 4, 8 and 9 fall back to slot 2; for slot 4, paramA is first
      // copied into paramB, so slot 4 with (3, 7) becomes slot 2 with (3, 3).
      if(!enableCheck && (stateSlot == 4 || stateSlot == 8 || stateSlot == 9)) {
         if(stateSlot == 4) {
            paramB = paramA;
         }

         stateSlot = 2;
      }

      if(stateSlot != 0 && bypassCheck) {
         // The flag makes the same slot with and without bypassCheck count as different states, so
         // switching between them resets and reconfigures the object; slot 5 becomes 0x80000005,
         // and masking with Integer.MAX_VALUE gives index 5 back.
         stateSlot |= Integer.MIN_VALUE;
      }

      if(this.currentState != stateSlot) {
         // Slot 0 has no object, so it is never reset or configured.
         if(this.currentState != 0) {
            this.renderStates[this.currentState & Integer.MAX_VALUE].reset();
         }

         if(stateSlot != 0) {
            this.renderStates[stateSlot & Integer.MAX_VALUE].setWireframe(bypassCheck);
            this.renderStates[stateSlot & Integer.MAX_VALUE].setDepthTest(bypassCheck);
            this.renderStates[stateSlot & Integer.MAX_VALUE].setScale(paramA, paramB);
         }

         this.currentState = stateSlot;
         this.savedX = paramA;
         this.savedY = paramB;
      } else if(this.currentState != 0) {
         this.renderStates[this.currentState & Integer.MAX_VALUE].setDepthTest(bypassCheck);
         if(this.savedX != paramA || this.savedY != paramB) {
            this.renderStates[this.currentState & Integer.MAX_VALUE].setScale(paramA, paramB);
            this.savedX = paramA;
            this.savedY = paramB;
         }
      }

   }

   /**
    * applyToModel and applyToScene do exactly the same.
    */
   boolean applyToFrame(Texture tex, int textureType) {
      if(this.currentState == 0) {
         return false;
      }
      this.renderStates[this.currentState & Integer.MAX_VALUE].bindTexture(tex, textureType);
      return true;
   }

   boolean isSlotActive(int stateSlot) {
      // Indexes without masking, so it needs a plain slot number; isSlotAvailable and
      // isSlotEnabled do the same.
      return this.renderStates[stateSlot].isValid();
   }

   RenderStateManager(GlToolkit context) {
      this.savedX = 0;
      this.savedY = 0;
      this.currentState = 0;
      this.glContext = context;
      // One EnvMapTextures instance is shared by slots 2, 4, 5, 8 and 9.
      this.envMapTextures = new EnvMapTextures(context);
      this.renderStates = new RenderState[16];
      this.renderStates[1] = new RenderStateDepth(context);
      this.renderStates[2] = new SphereMapState(context, this.envMapTextures);
      this.renderStates[4] = new RenderStateBlend(context, this.envMapTextures);
      this.renderStates[5] = new RenderStateAlpha(context, this.envMapTextures);
      this.renderStates[6] = new RenderStateStencil(context);
      this.renderStates[7] = new RenderStateFilter(context);
      this.renderStates[3] = this.renderStateNone = new RenderStateNone(context);
      this.renderStates[8] = new RenderStateTexture(context, this.envMapTextures);
      this.renderStates[9] = new RenderStateFog(context, this.envMapTextures);
      // Checked before slot 9, so slot 9 can fall back to whatever slot 8 now holds, possibly slot
      // 4's object, which then serves all three slots.
      if(!this.renderStates[8].isValid()) {
         this.renderStates[8] = this.renderStates[4];
      }

      if(!this.renderStates[9].isValid()) {
         this.renderStates[9] = this.renderStates[8];
      }

   }

   boolean isSlotAvailable(int stateSlot) {
      return this.renderStates[stateSlot].isValid();
   }

   boolean isSlotEnabled(int stateSlot) {
      return this.renderStates[stateSlot].isValid();
   }

   boolean applyToModel(Texture tex, int textureType) {
      if(this.currentState == 0) {
         return false;
      }
      this.renderStates[this.currentState & Integer.MAX_VALUE].bindTexture(tex, textureType);
      return true;
   }

   boolean applyToScene(Texture tex, int textureType) {
      if(this.currentState == 0) {
         return false;
      }
      this.renderStates[this.currentState & Integer.MAX_VALUE].bindTexture(tex, textureType);
      return true;
   }
}
