/**
 * Answers yes/no questions about a packed int of bit flags, reading ExtraBits only where its 0x37
 * bits are tested. Single-mask tests sit at the bottom and feed a few composites: isRenderable,
 * isKindW, isEnabled and isActive. The isVisible and isAllowed methods then combine those
 * composites with further masks. Every method is static and depends only on its two arguments, so
 * calls need no order and share no state. Several methods evaluate the same expression and so give
 * equal results for the same input.
 */
public class FlagChecks {

    /**
     * Bit 0x800 in Flags is a hard gate; after it, any bit of 0xB000, 0x84080 or 0x100100 is
     * enough. Otherwise ExtraBits must have no bit of 0x37, and Flags must pass isKindW or carry
     * 0x10000. Example: Flags 0x810 with ExtraBits 0 passes the gate and misses all three masks,
     * but isKindW holds through bit 0x10, so the result is true. The same Flags with ExtraBits 1
     * gives false.
     */
    static final boolean isRenderable(int Flags, int ExtraBits)
    {
        if(!hasFlagBit11B(Flags, ExtraBits))
            return false;
        
        // Single | evaluates all three tests, but each is a pure mask test, so the result matches
        // the short-circuit form.
        if((Flags & 0xB000)!=0
                | hasFlagMaskD(Flags, ExtraBits)
                | hasFlagPair(Flags, ExtraBits))
            return true;
        
        // This branch is the only place in this method that reads ExtraBits.
        return (ExtraBits & 0x37)==0 & (isKindW(Flags, ExtraBits)
                | hasFlagBit16(Flags, ExtraBits));
    }

    /**
     * Ignores ExtraBits and is true for bit 0x20 or 0x01; hasFlagGroupE tests the same mask.
     */
    static final boolean hasFlagGroupA(int Flags, int ExtraBits)
    {
        return (Flags & 0x21)!=0;
    }

    static final boolean hasFlagGroupB(int Flags, int ExtraBits)
    {
        return (Flags & 0x22)!=0;
    }

    static final boolean hasFlagGroupC(int Flags, int ExtraBits)
    {
        // True for any of bits 0x04, 0x10 or 0x20; hasFlagGroupD uses the same mask.
        return (Flags & 0x34)!=0;
    }

    /**
     * Needs both bit 0x10 and bit 0x800 in Flags; & evaluates both calls.
     */
    static final boolean isSpecialA(int Flags, int ExtraBits)
    {
        return hasFlagBit4(Flags, ExtraBits) & hasFlagBit11G(Flags, ExtraBits);
    }

    /**
     * 0x37 is the union of 0x21, 0x22 and 0x34, so this is true exactly when any of the three
     * group tests is.
     */
    static final boolean hasFlagGroupAll(int Flags, int ExtraBits)
    {
        return (Flags & 0x37)!=0;
    }

    // Holds only static checks; not meant to be instantiated.
    FlagChecks() throws Throwable
    {
        throw new Error();
    }

    static final boolean hasFlagPair(int Flags, int ExtraBits)
    {
        return (Flags & 0x100100)!=0;
    }

    /**
     * Since 544 equals 0x220, the first test needs both bit 0x200 and bit 0x20, and the second
     * needs bit 0x10 or 0x08. Flags 0x220 and Flags 0x08 are both true; Flags 0x200 alone is
     * false. isKindY, isKindZ and isKindW share this expression.
     */
    static final boolean isKindX(int Flags, int ExtraBits)
    {
        return (Flags & 0x220) == 544 | (Flags & 0x18)!=0;
    }

    static final boolean hasFlagGroupD(int Flags, int ExtraBits)
    {return (Flags & 0x34)!=0;}

    static final boolean hasFlagBit15(int Flags, int ExtraBits)
    {
        return (Flags & 0x8000)!=0;
    }

    static final boolean hasFlagMaskC(int Flags, int ExtraBits)
    {
        return (Flags & 0xC580)!=0;
    }

    static final boolean hasFlagBit4(int Flags, int ExtraBits)
    {
        return (Flags & 0x10)!=0;
    }

    static final boolean hasFlagBit11(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

    /**
     * ?: binds looser than |, so the three leading tests form one condition: bit 0x10000, isKindW
     * or isActive gives true. Failing that, ExtraBits with any 0x37 bit gives false, and otherwise
     * isRenderable decides. isActive can only hold when ExtraBits has a 0x37 bit, while
     * isRenderable's last branch needs none.
     */
    static final boolean isVisibleX(int Flags, int ExtraBits)
    {
        return ((Flags & 0x10000)!=0)|isKindW(Flags, ExtraBits)
                |
                isActive(Flags, ExtraBits) 
                    ? 
                    true : (ExtraBits & 0x37)==0 
                            ? isRenderable(Flags, ExtraBits) 
                                : false;

    }
    /**
     * True for bit 0x40000, any bit of 0x100100, or isRenderable; isAllowedF, U, W and AB compute
     * the same result.
     */
    static final boolean isVisibleY(int Flags, int ExtraBits)
    {	
        return ((Flags & 0x40000)!=0)|hasFlagPair(Flags, ExtraBits)
                |
                isRenderable(Flags, ExtraBits) ? true : false;
    }
    /**
     * 0x70000 covers bits 0x10000, 0x20000 and 0x40000. Because group A and isEnabled are also
     * accepted, isAllowedB, J and M give the same result.
     */
    static final boolean isVisibleZ(int Flags, int ExtraBits)
    {	
        return ((Flags & 0x70000)!=0)|hasFlagGroupA(Flags, ExtraBits)
                |
                isEnabled(Flags, ExtraBits) ? true : false;
    }

    static final boolean hasFlagMaskD(int Flags, int ExtraBits)
    {
        return (Flags & 0x84080)!=0;
    }

    /**
     * Needs bit 0x800 plus any Flags bit of 0x37, since the three groups together cover exactly
     * 0x37. Example: Flags 0x801 is true through group A, while Flags 0x800 alone is false.
     */
    static final boolean isEnabled(int Flags, int ExtraBits)
    {
        return (hasFlagGroupA(Flags, ExtraBits) | hasFlagGroupB(Flags, ExtraBits)
                | hasFlagGroupC(Flags, ExtraBits)) & hasFlagBit11K(Flags, ExtraBits);
    }

    /**
     * True only when Flags has bit 0x800 and ExtraBits has a 0x37 bit. Flags must also have
     * 0x2000, pass isKindW, or have 0x10000. isActiveAlt and isActiveB group the same operands
     * differently, which does not change the result for | and &.
     */
    static final boolean isActive(int Flags, int ExtraBits)
    {
        return (
                ((Flags & 0x2000)!=0)
                        | (isKindW(Flags, ExtraBits)
                                | hasFlagBit16(Flags, ExtraBits))) & hasBit11AndGroupB(Flags, ExtraBits);
    }

    static final boolean isActiveAlt(int Flags, int ExtraBits)
    {
        return (((Flags & 0x2000)!=0)|isKindW(Flags, ExtraBits)|hasFlagBit16(Flags, ExtraBits))
                & hasBit11AndGroupB(Flags, ExtraBits);
    }

    /**
     * neverB returns false, and false & x is false, so this returns false for every input;
     * isAllowedN and isAllowedO match it.
     */
    static final boolean isAllowedA(int Flags, int ExtraBits)
    {
        return neverB(Flags, ExtraBits) & hasFlagBit11(Flags, ExtraBits);
    }

    /**
     * Mixes both arguments: bit 0x800 must be in Flags, and a bit of 0x37 must be in ExtraBits
     * rather than Flags. Flags 0x800 with ExtraBits 0x02 is true; with ExtraBits 0x40 it is false.
     */
    static final boolean hasBit11AndGroup(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)==0 ? false : (ExtraBits&0x37)!=0;
    }

    /**
     * || short-circuits, so isEnabled runs only when no bit of 0x70000 or 0x21 is set; the result
     * equals the plain OR.
     */
    static final boolean isAllowedB(int Flags, int ExtraBits)
    {
        return  (((Flags & 0x70000)!=0)| hasFlagGroupA(Flags,ExtraBits)) ||
        isEnabled(Flags,ExtraBits)?
            		true:false;
    }

    /**
     * Same shape as isAllowedB but with group B (0x22). Flags 0x02 without 0x800 is true here but
     * false in isAllowedB.
     */
    static final boolean isAllowedC(int Flags, int ExtraBits)
    {
        return  (((Flags & 0x70000)!=0)
                | hasFlagGroupB(Flags,ExtraBits)) ||
                isEnabled(Flags,ExtraBits)?
                        true:false;
    }

/**
 * Group C (0x34) variant of the same shape; isAllowedP and isAllowedQ share this expression.
 */
static final boolean isAllowedD(int Flags, int ExtraBits)
{
    return (((Flags & 0x70000)!=0)|hasFlagGroupC(Flags, ExtraBits)) ||
            isEnabled(Flags, ExtraBits)?
                    true:false;
}

    /**
     * Reaches the same result as isVisibleX. The second ?: returns false when ExtraBits has a 0x37
     * bit and otherwise defers to isRenderable, with the test written the other way round.
     */
    static final boolean isVisibleW(int Flags, int ExtraBits)
    {
        return (((Flags & 0x10000)!=0)|isKindW(Flags, ExtraBits))
                ||
                isActive(Flags, ExtraBits) ?
                        true : ((ExtraBits & 0x37)!=0) ? false : isRenderable(Flags, ExtraBits) ?
                                true : false;
    }

/**
 * By De Morgan this is false only when both tests fail, so it equals hasFlagMaskD || isRenderable,
 * as do isAllowedR, S, T and X.
 */
static final boolean isAllowedE(int Flags, int ExtraBits)
{
    return !hasFlagMaskD(Flags, ExtraBits) && !isRenderable(Flags, ExtraBits)?
            false : true;
}

/**
 * The ! applies to the whole parenthesized OR. By De Morgan the result is true for bit 0x40000,
 * any bit of 0x100100, or isRenderable.
 */
static final boolean isAllowedF(int Flags, int ExtraBits)
{
    return !
            (((Flags & 0x40000)!=0)| hasFlagPair(Flags, ExtraBits)) 
            && !isRenderable(Flags, ExtraBits)?
                            false : true;
}

/**
 * Both operands are false for every input, neverB directly and isAllowedA through neverB, so this
 * returns false; isAllowedL, Y and Z match it.
 */
static final boolean isAllowedG(int Flags, int ExtraBits)
{
    return neverB(Flags, ExtraBits)||isAllowedA(Flags, ExtraBits)?
            true : false;
}

    static final boolean hasFlagMaskE(int Flags, int ExtraBits)
    {
        return (Flags & 0x180)!=0;
    }

    static final boolean hasFlagBit5(int Flags, int ExtraBits)
    {
        return (Flags & 0x20)!=0;
    }

    static final boolean hasFlagBit10(int Flags, int ExtraBits)
    {
        return (Flags & 0x400)!=0;
    }

    static final boolean hasFlagMaskF(int Flags, int ExtraBits)
    {
        return (Flags & 0x84080)!=0;
    }

/**
 * 1<<11 is 0x800. isRenderable itself needs 0x800, so the result is true exactly when Flags has
 * bit 0x800 or 0x8000. isAllowedV, AC, AD and AE compute the same.
 */
static final boolean isAllowedH(int Flags, int ExtraBits)
{
    return  (((Flags & (1<<11))!=0)|hasFlagBit15(Flags, ExtraBits))
            || isRenderable(Flags, ExtraBits) ?
                    true : false;
}

    static final boolean hasFlagGroupE(int Flags, int ExtraBits)
    {
        return (Flags & 0x21)!=0;
    }

    static final boolean hasFlagGroupF(int Flags, int ExtraBits)
    {
        return (Flags & 0x22)!=0;
    }

    /**
     * Returns false regardless of its arguments; neverB, neverC and neverD do the same.
     */
    static final boolean neverA(int Flags, int ExtraBits)
    {
        return false;
    }

    static final boolean neverB(int Flags, int ExtraBits)
    {
        return false;
    }

    static final boolean isKindY(int Flags, int ExtraBits)
    {
        return (Flags & 0x220) == 544 | (Flags & 0x18)!=0;
    }

    /**
     * Same test as hasBit11AndGroup, written with 1<<11. isActive calls this one, which is what
     * ties isActive to ExtraBits.
     */
    static final boolean  hasBit11AndGroupB(int Flags, int ExtraBits)
    {
        return ((Flags & (1<<11)) == 0) ?false:(ExtraBits & 0x37)!=0;
    }

static final boolean hasFlagBit16(int Flags, int ExtraBits)
{
    return  (Flags & 0x10000)!=0;
}

/**
 * True for bit 0x20000 or 0x40000, bit 0x10, or isRenderable. isSpecialA also needs 0x10, so it
 * only repeats a case the second operand already covers. isAllowedK and isAllowedAA share this
 * expression.
 */
static final boolean isAllowedI(int Flags, int ExtraBits)
{
    return ((Flags & 0x60000)!=0)|hasFlagBit4(Flags,ExtraBits)
    		|
            isRenderable(Flags,ExtraBits)
            |
            isSpecialA(Flags, ExtraBits) ?
                      		true:false;    
}

static final boolean hasFlagMaskG(int Flags, int ExtraBits)
{
    return (Flags & 0x84080)!=0;
}

static final boolean isKindZ(int Flags, int ExtraBits)
{

    return (Flags & 0x220) == 544 | (Flags & 0x18)!=0;
}

static final boolean isAllowedJ(int Flags, int ExtraBits)
{
  return  (((Flags & 0x70000)!=0)| hasFlagGroupA(Flags,ExtraBits)) ||
  			isEnabled(Flags,ExtraBits)?
  					true:false;
}

static final boolean hasFlagMaskH(int Flags, int ExtraBits)
{
    return  (Flags & 0x84080)!=0;
}

    static final boolean hasFlagBit11B(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

    static final boolean hasFlagPairB(int Flags, int ExtraBits)
    {
        return (Flags & 0x100100)!=0;
    }

    static final boolean hasFlagPairC(int Flags, int ExtraBits)
    {
        return (Flags & 0x100100)!=0;
    }

    static final boolean hasFlagBit11C(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

    static final boolean neverC(int Flags, int ExtraBits)
    {return false;}

    static final boolean hasFlagMaskI(int Flags, int ExtraBits)
    {
        return  (Flags & 0x84080)!=0;
    }

    static final boolean hasFlagBit15B(int Flags, int ExtraBits)
    {
        return (Flags & 0x8000)!=0;
    }

    static final boolean hasFlagMaskJ(int Flags, int ExtraBits)
    {
        return (Flags & 0xC580)!=0;
    }

    static final boolean hasFlagGroupAllB(int Flags, int ExtraBits)
    {
        return (Flags & 0x37)!=0;
    }

    /**
     * Flags 0x18 is true through the second test even without 0x220. Flags 0x20 alone is false,
     * since the first test also needs 0x200.
     */
    static final boolean isKindW(int Flags, int ExtraBits)
    {
        return (Flags & 0x220) == 544 | (Flags & 0x18)!=0;
    }

    static final boolean hasFlagBit16B(int Flags, int ExtraBits)
    {
        return (Flags & 0x10000)!=0;
    }

    static final boolean isAllowedK(int Flags, int ExtraBits)
    {
        return
        		((Flags & 0x60000)!=0)| hasFlagBit4(Flags,ExtraBits)
        		|
                isRenderable(Flags,ExtraBits)
                    | isSpecialA(Flags,ExtraBits) ?
                             true:false;
}

    static final boolean hasFlagBit11D(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

static final boolean hasBit11AndGroupC(int Flags, int ExtraBits)
{
    return (Flags & 0x800)==0 ? false: (ExtraBits & 0x37)!=0;
}

static final boolean hasBit11AndGroupD(int Flags, int ExtraBits)
{
    return (Flags & 0x800)==0 ? false : (ExtraBits & 0x37)!=0;
}

    static final boolean hasFlagPairD(int Flags, int ExtraBits)
    {
        return (Flags & 0x100100)!=0;
    }

    static final boolean hasFlagBit11E(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

    static final boolean hasFlagBit11F(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

    static final boolean hasFlagMaskK(int Flags, int ExtraBits)
    {
        return (Flags & 0x84080)!=0;
    }

    static final boolean hasFlagBit11G(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

    static final boolean hasFlagBit11H(int Flags, int ExtraBits)
    {
        return (Flags & 0x800)!=0;
    }

static final boolean isAllowedL(int Flags, int ExtraBits)
{
    return neverB(Flags, ExtraBits)||isAllowedA(Flags, ExtraBits);
}

static final boolean isAllowedM(int Flags, int ExtraBits)
{
    return
    		(((Flags & 0x70000)!=0)| hasFlagGroupA(Flags,ExtraBits)) ||
                    isEnabled(Flags,ExtraBits) ?
    			true:false;
}

    static final boolean isActiveB(int Flags, int ExtraBits)
    {
        return (
                ((Flags & 0x2000)!=0)|isKindW(Flags, ExtraBits)
                        | hasFlagBit16(Flags, ExtraBits)) & hasBit11AndGroupB(Flags, ExtraBits);
        
    }

static final boolean isAllowedN(int Flags, int ExtraBits)
{
      return neverB(Flags, ExtraBits) & hasFlagBit11( Flags, ExtraBits);  
}

static final boolean isAllowedO(int Flags, int ExtraBits)
{
	return neverB(Flags, ExtraBits) & hasFlagBit11(Flags, ExtraBits);
}

static final boolean isSpecialB(int Flags, int ExtraBits)
{
	return hasFlagBit4(Flags, ExtraBits)& hasFlagBit11G(Flags, ExtraBits);
}

static final boolean isSpecialC(int Flags, int ExtraBits)
{
	return hasFlagBit4(Flags, ExtraBits)& hasFlagBit11G(Flags, ExtraBits);
}

    static final boolean hasFlagBit16C(int Flags, int ExtraBits)
    {return (Flags & 0x10000)!=0;}

static final boolean isAllowedP(int Flags, int ExtraBits)
{
  return (((Flags & 0x70000)!=0) | hasFlagGroupC(Flags,ExtraBits)) || isEnabled(Flags,ExtraBits) 
          ?
          true: false;
}

    static final boolean hasFlagBit11I(int Flags, int ExtraBits)
    {return (Flags & 0x800)!=0;}

    static final boolean hasFlagBit11J(int Flags, int ExtraBits)
    {return (Flags & 0x800)!=0;}

static final boolean isAllowedQ(int Flags, int ExtraBits)
{
    return (((Flags & 0x70000)!=0)|hasFlagGroupC(Flags,ExtraBits)) ||
			isEnabled(Flags, ExtraBits) ? 
  				true:false;
}

/**
 * Same chain as isVisibleX and isVisibleU: the leading OR first, then the ExtraBits 0x37 test,
 * then isRenderable.
 */
static final boolean isVisibleV(int Flags, int ExtraBits)
{
	return ((Flags & 0x10000)!=0)|isKindW(Flags,ExtraBits)
			|
			isActive(Flags,ExtraBits) ?
					true : (ExtraBits & 0x37)!=0 ?
							false : isRenderable(Flags,ExtraBits) ?
									true:false;

}

    static final boolean neverD(int Flags, int ExtraBits)
    {return false;}
    
static final boolean isVisibleU(int Flags, int ExtraBits)
{
    return ((Flags&0x10000)!=0)|isKindW(Flags,ExtraBits)
    		|
    		isActive(Flags, ExtraBits) ?
    				true : (ExtraBits & 0x37)!=0 ?
    						false : isRenderable(Flags,ExtraBits) ?
	    							true:false;
}

/**
 * Example: Flags 0x80 is true through mask 0x84080 alone, without bit 0x800, while Flags 0x800
 * still needs isRenderable to pass.
 */
static final boolean isAllowedR(int Flags, int ExtraBits)
{
    return  hasFlagMaskD(Flags, ExtraBits)|
  	        isRenderable(Flags, ExtraBits)
  		    ? 
  	      	true : false;
}

    static final boolean isAllowedS(int Flags, int ExtraBits)
    {return !hasFlagMaskD(Flags, ExtraBits)&&
            !isRenderable(Flags, ExtraBits)?
          false : true;}

    static final boolean hasFlagBit11K(int Flags, int ExtraBits)
    {return (Flags & 0x800)!=0;}

static final boolean isAllowedT(int Flags, int ExtraBits)
{
    return hasFlagMaskD(Flags, ExtraBits)|| isRenderable(Flags, ExtraBits)?
  		    true : false;
}

static final boolean isAllowedU(int Flags, int ExtraBits)
{
    return ((Flags & 0x40000)!=0)|hasFlagPair(Flags, ExtraBits)
            |
            isRenderable(Flags, ExtraBits) ? true : false;
}

static final boolean isAllowedV(int Flags, int ExtraBits)
{
	    return  ((Flags & 0x800)!=0)|hasFlagBit15(Flags, ExtraBits)
	                    |
	    			isRenderable(Flags,ExtraBits)? 
	    	    			true:false;
}

static final boolean isAllowedW(int Flags, int ExtraBits)
{
    return ((Flags & 0x40000)!=0)|hasFlagPair(Flags, ExtraBits)
    			|
    			isRenderable(Flags,ExtraBits)? 
    	    	    				true:false;
}

static final boolean isAllowedX(int Flags, int ExtraBits)
{
    return hasFlagMaskD(Flags, ExtraBits)|
            isRenderable(Flags, ExtraBits)?
          		true: false;
}

    static final boolean hasFlagBit16D(int Flags, int ExtraBits)
    {return (Flags & 0x10000)!=0;}

    static final boolean isAllowedY(int Flags, int ExtraBits)
    {
    	    return neverB(Flags, ExtraBits)||isAllowedA(Flags, ExtraBits) ?
    			true: false;
    }

static final boolean isAllowedZ(int Flags, int ExtraBits)
{
  return neverB(Flags, ExtraBits)||isAllowedA(Flags, ExtraBits) ?
			true: false;
}

    /**
     * Bits 0x80 and 0x100; hasFlagMaskE and hasFlagMaskM use the same mask.
     */
    static final boolean hasFlagMaskL(int Flags, int ExtraBits)
    {return (Flags & 0x180)!=0; }

    static final boolean hasFlagMaskM(int Flags, int ExtraBits)
    {return (Flags & 0x180)!=0;}

    static final boolean hasFlagBit5B(int Flags, int ExtraBits)
    {return (Flags & 0x20)!=0;}

    static final boolean hasFlagBit10B(int Flags, int ExtraBits)
    {return (Flags & 0x400)!=0;}

    static final boolean hasFlagBit10C(int Flags, int ExtraBits)
    {return (Flags & 0x400)!=0;}

    static final boolean hasFlagBit10D(int Flags, int ExtraBits)
    {return (Flags & 0x400)!=0;}

    static final boolean hasFlagBit10E(int Flags, int ExtraBits)
    {return (Flags & 0x400)!=0;}

static final boolean isAllowedAA(int Flags, int ExtraBits)
{
    return
    		((Flags & 0x60000)!=0)| hasFlagBit4(Flags,ExtraBits)
    		|
            isRenderable(Flags,ExtraBits)
                | isSpecialA(Flags,ExtraBits) ?
                         true:false;
}

    static final boolean isAllowedAB(int Flags, int ExtraBits)
    {
        return ((Flags & 0x40000)!=0)|hasFlagPair(Flags, ExtraBits)
                |
                isRenderable(Flags, ExtraBits) ? true : false;
    }

    /**
     * Flags 0x8000 gives true without 0x800. Flags 0x10 gives false, since neither bit is set and
     * isRenderable needs 0x800.
     */
    static final boolean isAllowedAC(int Flags, int ExtraBits)
    {
        return ((Flags & (1<<11))!=0)|hasFlagBit15(Flags, ExtraBits)
                |
                isRenderable(Flags,ExtraBits)? 
                        true:false;
    }

    static final boolean isAllowedAD(int Flags, int ExtraBits)
    {
        return ((Flags & (1<<11))!=0)|hasFlagBit15(Flags, ExtraBits)
                |
                isRenderable(Flags,ExtraBits)? 
                        true:false;
    }

    static final boolean hasFlagBit11L(int Flags, int ExtraBits)
    {return (Flags & 0x800)!=0;}

    static final boolean isAllowedAE(int Flags, int ExtraBits)
    {
   		 return  ((Flags & (1<<11))!=0)|hasFlagBit15(Flags, ExtraBits)
                 |
                 isRenderable(Flags, ExtraBits) ? 
                		 true : false;
    }

}
