/**
 * Decodes NPC types from their archive (128 files a group) and keeps the last 64 in a cache.
 * Models are read from the second archive.
 */
public class NpcDefinitionLoader {

   Archive archive;
   Archive modelArchive;
   NodeCache definitionCache;

   public NpcDefinitionLoader(GameBuild gameBuild, Language language, boolean membersWorld, Archive archive, Archive modelArchive) {
      this.definitionCache = new NodeCache(64);
      this.archive = archive;
      this.modelArchive = modelArchive;
   }

   /**
    * Returns the type for id, from the cache if present, else decoded from the archive. An id
    * with no archive data still yields a default type, and that default is cached too.
    */
   public NpcDefinition getDefinition(int id, int unused) {
      NpcDefinition definition;
      synchronized(this.definitionCache) {
         definition = (NpcDefinition)this.definitionCache.get((long)id);
      }

      if(definition != null) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.archive) {
            data = this.archive.readEntry(id >>> 7, id & 0x7f, 0);
         }

         definition = new NpcDefinition();
         definition.id = id;
         definition.loader = this;
         if(data != null) {
            definition.decode(new PacketBuffer(data), 0);
         }

         synchronized(this.definitionCache) {
            this.definitionCache.store(definition, (long)id);
         }
         return definition;
      }
   }

   /**
    * Turns cached types older than maxAge into soft references.
    */
   public void prune(int maxAge, byte unused) {
      synchronized(this.definitionCache) {
         this.definitionCache.prune(maxAge, 0);
      }
   }

   public void reset(short unused) {
      synchronized(this.definitionCache) {
         this.definitionCache.reset(0);
      }
   }

   public void reset(int unused) {
      this.reset((short) 0);
   }

   /**
    * Drops the types that are only softly held.
    */
   public void close(int unused) {
      synchronized(this.definitionCache) {
         this.definitionCache.clearUnused((byte) 1);
      }
   }
}
