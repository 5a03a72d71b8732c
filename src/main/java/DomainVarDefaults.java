/**
 * The defaults of the vars of one domain: the default of each var's value type in the domain's
 * record set (StringHolder.recordMap), looked up when read; null for an id the set has no var for.
 */
public class DomainVarDefaults implements VarDefaults {

	InteractionMode domain;

	DomainVarDefaults(InteractionMode domain) {
		this.domain = domain;
	}

	@Override
	public Object getDefaultValue(int id, byte unused) {
		BaseRecordSet records = StringHolder.recordMap != null ? (BaseRecordSet) StringHolder.recordMap.get(this.domain) : null;
		ActionContext context = records != null ? records.getContext(id) : null;
		return context != null && context.valueType != null ? context.valueType.getDefaultValue((byte) 0) : null;
	}
}
