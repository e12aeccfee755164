package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for play-services-base's internal zaad (the pending task-completion sources of an API call),
 * under the shrunk name the code calls; play-services-base is not among the served libraries.
 */
public final class zaad {
    public final Map<TaskCompletionSource<?>, Boolean> b = Collections.synchronizedMap(new WeakHashMap<>());
}
