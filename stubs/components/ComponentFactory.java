// Stand-in for Firebase's component factory (com.google.firebase.components.ComponentFactory, under the shrunk
// package the code names; Firebase is not in this build).
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
