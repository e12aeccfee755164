/*
 * Fixes the second type argument of TypedDescriptor to ArrayDescriptor and adds no members.
 */
package app.descriptors;

public interface ArrayDescriptorSet<T> extends TypedDescriptor<T, ArrayDescriptor> {
}
