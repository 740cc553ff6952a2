/** Stand-in for the maker's yyviewsdklibrary (not available): replaces its BackgroundExecutor (one shared worker thread). */
package com.brabevel.yyviewsdklibrary.Dialog.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable r) {
        if (r != null) EXECUTOR.execute(r);
    }
}
