// Stand-in for Firebase's component container (com.google.firebase.components.ComponentContainer, under the shrunk
// package the code names; Firebase is not in this build).
package components;

public interface ComponentContainer {
}
