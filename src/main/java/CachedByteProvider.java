/**
 * All methods pass the id to the owner's source and differ only in the byte argument;
 * getBytesWithFlag ignores flag.
 */
class CachedByteProvider implements ByteProvider {

    @Override
    public byte[] getBytesById(int id) {
        return this.owner.source.readBytes(id, ((byte) -24));
    }

    @Override
    public byte[] getBytesByIndex(int id) {
        return this.owner.source.readBytes(id, ((byte) -84));
    }

    @Override
    public byte[] getBytesWithFlag(int id, int flag) {
        return this.owner.source.readBytes(id, ((byte) -14));
    }

    @Override
    public byte[] getBytes(int id) {
        return this.owner.source.readBytes(id, ((byte) -6));
    }

    @Override
    public byte[] getBytesRaw(int id) {
        return this.owner.source.readBytes(id, ((byte) -82));
    }


    AudioVoice owner;

    CachedByteProvider(AudioVoice owner) {
        super();
        this.owner = owner;
    }
}
