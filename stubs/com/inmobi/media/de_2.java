// Stand-in for an InMobi SDK internal type (com.inmobi.media, shrunk name de) that app.feedback.TaskRunnable passes on.
package com.inmobi.media;

public final class de_2 {
}
