// Stands in for a Firebase Installations internal task (shrunk name a; its registration step) that
// app.pdf.tasks.UiTaskRunner kind 4 calls; Firebase is not started here.
package com.google.firebase.installations;

public final class a_2 {
    public void c(boolean forceRefresh) {
    }
}
