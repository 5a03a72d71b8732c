/**
 * Finds a scene entity at a stored world position. It first subtracts the position from
 * getPlayerPosition from the stored position and checks the result against the scene's bounds. It
 * then runs one of four layer lookups, chosen by the client value at this locator's slot. The
 * getMatchingInterface methods also require the entity's loc id to equal expectedType. index and
 * expectedType are stored encoded and decoded when read.
 */
public class InterfaceLocator {

	int index;
	WorldPosition origin;
	int expectedType;
	
	/**
	 * getStoredValue, getMode and getCurrentValue all read the same client slot.
	 */
	int getStoredValue() {
		return client.valuesArray[index * 179377741];
	}

	SceneEntity findInterfaceAt(short guard) {
		int z = origin.plane * -819817863;
		WorldPosition pos = client.sceneMap.getPlayerPosition((byte) -70);
		// The offset is measured from the position returned by getPlayerPosition. For example,
		// origin localX 40 and position localX 32 give x 8.
		int x = origin.localX * 1532636785 - 1532636785 * pos.localX;
		int y = origin.localY * -438699449 - -438699449 * pos.localY;
		// A negative offset, or one at or beyond the scene's width or height, yields null without
		// a lookup.
		if (x >= 0 && y >= 0 && x < client.sceneMap.getWidth(-694697540) && y < client.sceneMap.getHeight((byte) -51)) {
			// Mode values 0 to 3 select a layer lookup; any other value yields null.
			switch (getMode(2083313234)) {
				case 0:
					return (SceneEntity)client.sceneMap.getLayer((byte) -82).lookupA(z, x, y, -1263208661);
					
				case 1:
					return (SceneEntity)client.sceneMap.getLayer((byte) 6).lookupB(z, x, y, 1374157292);
					
				case 2:
					return (SceneEntity)client.sceneMap.getLayer((byte) -25).lookupC(z, x, y, client.lookupFilter, 1612811886);
					
				case 3:
					return (SceneEntity)client.sceneMap.getLayer((byte) 103).lookupD(z, x, y,  -318436199);
					
				default:
					return null;
	
			}
		} else {
			return null;
		}
	}

	int getMode(int guard) {
		return client.valuesArray[index * 179377741];
	}

	/**
	 * The slot and the type are stored encoded.
	 */
	public InterfaceLocator(WorldPosition position, int slot, int ignored, int type) {
		origin = position;
		index = -349826427 * slot;
		expectedType = type * 185016525;
	}

	public SceneEntity getMatchingInterfaceDefault() {
		SceneEntity result = findInterfaceAt((short)18166);
		// A non-null result is cast to LocEntity, so a lookup returning another entity type
		// throws. The result is kept only if its loc id equals the decoded expectedType.
		return result == null ? null : ((LocEntity) result).getLocId(1897387931) != expectedType * -241316859 ? null : result;
	}

	/**
	 * Follows the same offset, bounds check and mode switch as findInterfaceAt.
	 */
	SceneEntity findInterfaceAtOrigin() {
		int z = origin.plane * -819817863;
		WorldPosition pos = client.sceneMap.getPlayerPosition((byte) 4);
		int x = origin.localX * 1532636785 - 1532636785 * pos.localX;
		int y = origin.localY * -438699449 - -438699449 * pos.localY;
		if (x >= 0 && y >= 0 && x < client.sceneMap.getWidth(-1740902456) && y < client.sceneMap.getHeight((byte) -25)) {
			switch (getMode(2078435789)) {
				case 0:
					return (SceneEntity)client.sceneMap.getLayer((byte) 50).lookupA(z, x, y, -1616588354);
					
				case 1:
					return (SceneEntity)client.sceneMap.getLayer((byte) -61).lookupB(z, x, y, -552806170);
					
				case 2:
					return (SceneEntity)client.sceneMap.getLayer((byte) -73).lookupC(z, x, y, client.lookupFilter, 1519134290);
					
				case 3:
					return (SceneEntity)client.sceneMap.getLayer((byte) 24).lookupD(z, x, y,  429091662);
					
				default:
					return null;
	
			}
		} else {
			return null;
		}
	}

    /**
     * Returns the same result as getMatchingInterfaceDefault.
     */
    public SceneEntity getMatchingInterface(int guard) {
	    SceneEntity copy = findInterfaceAt((short) 20672);
	    if (copy == null) {
	        return null;
	    }
	    return ((LocEntity) copy).getLocId(1614586627) != expectedType * -241316859 ? null : copy;
	}

    int getCurrentValue() {
        return client.valuesArray[index * 179377741];
    }

}
