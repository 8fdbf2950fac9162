/*
 * The KeyData.KeyMaterialType proto enum: what kind of key material a serialized key holds.
 */
package proto;

public enum KeyMaterialTypeProto { SYMMETRIC }
