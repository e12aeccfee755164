package app.descriptors;

/** Base of the descriptor types ArrayDescriptorSet and PropertyDescriptorSet: a value type and its descriptor kind. */
public interface TypedDescriptor<T, D> {
}
