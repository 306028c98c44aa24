// Replacement for the maker's common library (com.galdarix.library): the search layer's name for
// the same background task as common.thread.BackgroundTask.
package com.galdarix.library.common.concurrent;

public abstract class BackgroundTask<Params, Progress, Result>
        extends com.galdarix.library.common.thread.BackgroundTask<Params, Progress, Result> {
}
