package app.descriptors;

/** The descriptor kind of PropertyDescriptorSet. */
public interface PropertyDescriptor {
}
