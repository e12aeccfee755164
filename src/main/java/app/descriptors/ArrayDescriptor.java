package app.descriptors;

/** The descriptor kind of ArrayDescriptorSet. */
public interface ArrayDescriptor {
}
