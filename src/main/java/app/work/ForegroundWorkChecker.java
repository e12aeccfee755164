/*
 * Loads a work spec by id from the WorkDatabase and registers it with the processor only when the
 * spec exists and has constraints. Registration stores the spec by id, adds it to a collection,
 * and passes that collection on. All three steps run inside one synchronized block, so other
 * holders of the same lock never see a partial update.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import model.WorkSpec;
import model.WorkSpecDaoImpl;

public final class ForegroundWorkChecker implements Runnable {

    public final androidx.work.impl.foreground.a_2 processor;
    public final WorkDatabase database;
    public final String workSpecId;

    public ForegroundWorkChecker(androidx.work.impl.foreground.a_2 processor, WorkDatabase database, String workSpecId) {
        this.processor = processor;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkSpec workSpec = ((WorkSpecDaoImpl) this.database.n()).getWorkSpec(this.workSpecId);
        if (workSpec == null || !workSpec.hasConstraints()) {
            return;
        }

        synchronized (this.processor.d) {
            this.processor.g.put(this.workSpecId, workSpec);
            this.processor.h.add(workSpec);
            this.processor.i.c(this.processor.h);
        }
    }
}
