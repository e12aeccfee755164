/*
 * Fixes the second type argument of TypedDescriptor to PropertyDescriptor and adds no members.
 */
package app.descriptors;

public interface PropertyDescriptorSet<T> extends TypedDescriptor<T, PropertyDescriptor> {
}
