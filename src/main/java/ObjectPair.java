/**
 * Holds two reassignable object references and gives pairs value semantics. Equality compares both
 * positions with null-safe equals, the hash combines both element hashes, and the text form joins
 * the elements with a comma. matchesPair, isEquivalentTo and sameElementsAs repeat the equality
 * test, describe repeats toString, and computeHash repeats hashCode, so each alias returns exactly
 * what its standard counterpart returns.
 */
public class ObjectPair {

    /**
     * Public and reassignable, and equals and hashCode read them at call time, so a pair's hash
     * changes whenever either field is replaced.
     */
    public Object first;
    public Object second;

    @Override
    public boolean equals(Object other) {
        // instanceof also accepts subclasses, so a subclass instance holding equal elements
        // compares equal to a plain pair.
        if(other == null || !(other instanceof ObjectPair)) {
            return false;
        }
        ObjectPair otherPair = (ObjectPair) other;
        // Two nulls match, and null against non-null fails; otherwise the element's own equals
        // decides. For example, ("a", null) equals ("a", null) but not ("a", "b").
        if(this.first == null) {
            if(otherPair.first != null) return false;
        } else {
            if(!this.first.equals(otherPair.first)) {
                return false;
            }
        }
        if(this.second == null) {
            if(otherPair.second != null) return false;
        } else {
            if(!this.second.equals(otherPair.second)) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String concatenation prints a null element as "null", so ("a", null) gives "a, null".
        return first + ", " + second;
    }

    @Override
    public int hashCode() {
        // A null element adds 0, and int overflow wraps silently. Weighting the second element by
        // 31 keeps order significant: element hashes 2 and 3 give 2 + 93 = 95, while the swapped
        // pair gives 3 + 62 = 65. Pairs that are equal always hash alike, as equals requires.
        int hash = 0;
        if(first != null) hash += first.hashCode();
        if(second != null) hash += 31 * second.hashCode();
        return hash;
    }

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public boolean matchesPair(Object other) {
        if(other == null || !(other instanceof ObjectPair)) {
            return false;
        }
        ObjectPair otherPair = (ObjectPair) other;
        if(this.first == null) {
            if(otherPair.first != null) return false;
        } else {
            if(!this.first.equals(otherPair.first)) {
                return false;
            }
        }
        if(this.second == null) {
            if(otherPair.second != null) return false;
        } else {
            if(!this.second.equals(otherPair.second)) return false;
        }
        return true;
    }

    public boolean isEquivalentTo(Object other) {
        if(other == null || !(other instanceof ObjectPair)) {
            return false;
        }
        ObjectPair otherPair = (ObjectPair) other;
        if(this.first == null) {
            if(otherPair.first != null) return false;
        } else {
            if(!this.first.equals(otherPair.first)) {
                return false;
            }
        }
        if(this.second == null) {
            if(otherPair.second != null) return false;
        } else {
            if(!this.second.equals(otherPair.second)) return false;
        }
        return true;
    }

    public boolean sameElementsAs(Object other) {
        if(other == null || !(other instanceof ObjectPair)) {
            return false;
        }
        ObjectPair otherPair = (ObjectPair) other;
        if(this.first == null) {
            if(otherPair.first != null) return false;
        } else {
            if(!this.first.equals(otherPair.first)) {
                return false;
            }
        }
        if(this.second == null) {
            if(otherPair.second != null) return false;
        } else {
            if(!this.second.equals(otherPair.second)) return false;
        }
        return true;
    }

    public String describe() {
        return first + ", " + second;
    }

    public int computeHash() {
        int hash = 0;
        if(first != null) hash += first.hashCode();
        if(second != null) hash += 31 * second.hashCode();
        return hash;
    }
}
