// Stand-in for the handset's runtime (DoJa): the i-appli application base class. The host supplies
// the launch arguments and ADF parameters before creating the application, and reads the
// terminated flag.
package com.nttdocomo.ui;

import java.util.HashMap;
import java.util.Map;

public abstract class IApplication {
    private static volatile IApplication current;
    private static String[] launchArgs = new String[0];
    private static Map<String, String> adfParameters = new HashMap<>();

    private volatile boolean terminated;

    protected IApplication() {
        current = this;
    }

    public abstract void start();

    public void resume() {
    }

    public void terminate() {
        terminated = true;
    }

    public String[] getArgs() {
        return launchArgs.clone();
    }

    public String getParameter(String name) {
        return adfParameters.get(name);
    }

    public static IApplication getCurrentApp() {
        return current;
    }

    /** Stand-in only: launch arguments and ADF parameters for the next application (null = none). */
    public static void setLaunchSettings(String[] args, Map<String, String> parameters) {
        launchArgs = args == null ? new String[0] : args.clone();
        adfParameters = parameters == null ? new HashMap<>() : new HashMap<>(parameters);
        current = null;
    }

    /** Stand-in only: whether terminate() has been called. */
    public boolean isTerminated() {
        return terminated;
    }
}
