/*
 * Names the column-level changes that can be recorded, such as default, not-null, identity and
 * type changes.
 */
package evriro.gsqlparser;

public enum EAlterColumnSubType {
	SetDefault,
	DropDefault,
	DropNotNull,
	DropExpression,
	DropExpressionIfExists,
	DropIdentity,
	DropIdentityIfExists,
	SetNotNull,
	SetStatistics,
	SetOptions,
	ResetOptions,
	SetStorage,
	SetDataType,
	AddGenerated,
	AlterGenericOptions,
	AlterIdentity,
	Comment;
}
