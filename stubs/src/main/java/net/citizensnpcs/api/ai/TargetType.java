// Stand-in for the Citizens 2 API's TargetType (what a navigator is heading for).
package net.citizensnpcs.api.ai;

public enum TargetType {
	ENTITY, LOCATION
}
